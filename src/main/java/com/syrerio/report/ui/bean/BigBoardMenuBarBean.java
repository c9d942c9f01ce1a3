package com.syrerio.report.ui.bean;

import com.syrerio.xtela.core.task.Task;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

public class BigBoardMenuBarBean implements MenuBarBean
{
	
	private ArrayList menuNames = null;
	private ArrayList graphNames = null;
	private ArrayList links = null;
	private Locale locale;
	/**
	 * Constructor for the class. Calls the private methods
	 * setLinks and setMenuNames to set the links of the Tabs and their titles
	 * @param locale	the Locale that provides the language of the returned tab names
	 */
    public BigBoardMenuBarBean(Locale locale)
	{
		this.locale = locale;
		// Links are built before titles; both lists share one tab order, so index 0 is the task
		// board, 1 the endpoint board and 2 the reset-time board.
		setLinks();
		setMenuNames();
	}

	// This method populates the menuNames ArrayList with Strings corresponding to the 3 titles on the
	// Master Tabs, and the graphNames ArrayList with the graph name of each tab
	private void setMenuNames()
	{
		// Tab titles come from the report bundle in the caller's locale; a missing key throws
		// MissingResourceException from the constructor.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("com.syrerio.report.resources.ReportResourceBundle", locale);
		menuNames = new ArrayList();
		menuNames.add(resourceBundle.getString("TASK_BIG_BOARD")); // TASK_BIG_BOARD
		menuNames.add(resourceBundle.getString("ENDPOINT_BIG_BOARD"));   // ENDPOINT_BIG_BOARD
		menuNames.add(resourceBundle.getString("BIGBOARD_SELECT_TIMEINTERVAL"));// TIME AND RESET BIG_BOARD
		// These names must stay in the same order as menuNames and links, because isTabSelected
		// compares a graph name's position here with a tab index.
		graphNames = new ArrayList();
		graphNames.add("TASK_BIG_BOARD"); // TASK_BIG_BOARD
		graphNames.add("ENDPOINT_BIG_BOARD");   // ENDPOINT_BIG_BOARD
		graphNames.add("RESETTIME_BIG_BOARD");   // RESETTIME_BIG_BOARD
    }

	// check whether the tab at the given index belongs to the given graph name
	public boolean isTabSelected(String graphName, int index)
	{
		//using graphNames
		int i = graphNames.indexOf(graphName); 
		// An unknown graph name gives -1 from indexOf, so no tab in the range 0 to 2 is selected.
		if (i == index)
		return true;
		else
		return false;
	}

	/**
	 * returns the ArrayList of Tab titles as already populated upon construction
	 * @return ArrayList	The list of Strings for the titles of the tabs
	 */
	public ArrayList getMenuNames()
    {
    	// The list itself is returned, so changes made by a caller are seen by later calls.
    	return menuNames;
    }

	/**
	 * This method populates the ArrayList called links with 3 strings of format:<BR>
	 * <code>?task=ViewReportsTask&graphName=X&appType=</code><br>
	 * X is the graph name of the tab and appType is the STI task type.
	 */
    private void setLinks()
	{
		String task = "ViewReportsTask";

		links = new ArrayList();
		// The graphName values match graphNames entry for entry; for example the first link reads
		// ?task=ViewReportsTask&graphName=TASK_BIG_BOARD&appType= followed by Task.STMTASK.
		String link1 = new StringBuffer().append("?")
                              .append("task").append("=").append(task)
                              .append("&")
                              .append("graphName").append("=").append("TASK_BIG_BOARD")
                              .append("&")
                              .append("appType").append("=").append(Task.STMTASK)
                              .toString(); 
		links.add(link1);

		String link2 = new StringBuffer().append("?")
                              .append("task").append("=").append(task)
                              .append("&")
                              .append("graphName").append("=").append("ENDPOINT_BIG_BOARD")
                              .append("&")
                              .append("appType").append("=").append(Task.STMTASK)
                              .toString(); 
		links.add(link2);
		
		String link3 = new StringBuffer().append("?")
                              .append("task").append("=").append(task)
                              .append("&")
                              .append("graphName").append("=").append("RESETTIME_BIG_BOARD")
                              .append("&")
                              .append("appType").append("=").append(Task.STMTASK)
                              .toString(); 
        links.add(link3);
    }

	/**
	 * Returns the list of links already populated by the constructor
	 * @return ArrayList The list of links of the tabs
	 */
	public ArrayList getLinks()
	{
		return links;
	}	
}
