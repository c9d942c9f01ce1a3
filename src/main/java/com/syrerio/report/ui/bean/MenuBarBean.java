package com.syrerio.report.ui.bean;

import java.util.ArrayList;

/**
 * This interface must be implemented by all Beans used to contain information for the display of
 * a Tab Navigation Bar
 */
public interface MenuBarBean {

	/**
	 * returns the <code>ArrayList</code> of Tab titles as already populated upon construction
	 * @return ArrayList	The list of Strings for the titles of the tabs
	 */
	public ArrayList getMenuNames();
	 
	 
	/**
	 * Returns the <code>ArrayList</code> of links, one for each tab.
	 * @return ArrayList	The list of links of the tabs
	 */
	public ArrayList getLinks();

	// check whether the tab at the given index belongs to the given graph name
	public boolean isTabSelected(String graphName, int index);
}
