/*
 * Builds the tab menu for a summary report page: five localized menu labels, five graph names and
 * five query-string links. These are held in parallel lists, so the same index in each list refers
 * to one tab. The constructor fills the links first, then the labels and graph names.
 * isTabSelected uses graphNames to test whether a graph name belongs to a given tab position.
 */
package com.syrerio.report.ui.bean;

import com.syrerio.xtela.core.task.Task;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

public class STISummaryBean implements MenuBarBean {
	private ArrayList links;
	private ArrayList menuNames;
	private ArrayList graphNames;
	private Locale locale;
		
	/**
	 * If any bundle key is missing, getString throws MissingResourceException, so construction
	 * fails instead of producing a partial menu.
	 */
	public STISummaryBean(Locale locale){
		this.locale = locale;
		setLinks();
		setMenuNames();
	}
	

	private void setMenuNames() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.report.resources.ReportResourceBundle", locale);
		menuNames = new ArrayList();
		menuNames.add(bundle.getString("STI_SUCCESSRATE"));
		menuNames.add(bundle.getString("STI_PERF")); 
		menuNames.add(bundle.getString("STI_PERF_PEREP"));
		menuNames.add(bundle.getString("STI_TOP5SLOWEST"));
		menuNames.add(bundle.getString("STISUMMARY_SELECT_TIMEINTERVAL"));
		
		graphNames = new ArrayList();
		graphNames.add("STITS_SUCCESSRATE");
		graphNames.add("STITS_PERF");
		graphNames.add("STITS_PERF_PEREP");
		graphNames.add("STITS_TOP5SLOWEST");
		graphNames.add("RESET_TIME");
	}

	public boolean isTabSelected(String graphName, int index) {
		// indexOf returns -1 for a name not in the list, so an unknown name never matches a real
		// tab index; for example, STITS_PERF matches only index 1.
		if(graphNames.indexOf(graphName) == index) return true;
		return false;
	}


	private void setLinks() {
		String task = "ViewReportsTask";
        links = new ArrayList();
		StringBuffer sb = new StringBuffer();
		// Produces "?task=ViewReportsTask&graphName=STITS_SUCCESSRATE&appType=" followed by
		// Task.STMTASK. Each link must sit at the same index as its graph name in graphNames.
		sb.append("?task=").append(task).append("&").append("graphName").append("=").append("STITS_SUCCESSRATE").append("&").append("appType").append("=").append(Task.STMTASK);
		String successrate_link = sb.toString();
		links.add(successrate_link);	
			
		sb = new StringBuffer();	
		sb.append("?task=").append(task).append("&").append("graphName").append("=").append("STITS_PERF").append("&").append("appType").append("=").append(Task.STMTASK);
		String perf_link = sb.toString();	
		links.add(perf_link);
			
		sb = new StringBuffer();
		// Only the per-endpoint performance tab goes to ChooseEndpointTask, so its link starts
		// with "?task=ChooseEndpointTask".
		task = "ChooseEndpointTask";
		sb.append("?task=").append(task).append("&").append("graphName").append("=").append("STITS_PERF_PEREP").append("&").append("appType").append("=").append(Task.STMTASK);
		String perf_perep_link = sb.toString();									
		links.add(perf_perep_link);
			
		sb = new StringBuffer();
		// The task is set back to ViewReportsTask because the previous link changed it.
		task = "ViewReportsTask";
		sb.append("?task=").append(task).append("&").append("graphName").append("=").append("STITS_TOP5SLOWEST").append("&").append("appType").append("=").append(Task.STMTASK);	
		String top5slowest_link = sb.toString();									
		links.add(top5slowest_link);
			
		sb = new StringBuffer();
		task = "ViewReportsTask";
		// The fifth tab passes RESET_TIME as its graph name, which matches the last entry in
		// graphNames.
		sb.append("?task=").append(task).append("&").append("graphName").append("=").append("RESET_TIME").append("&").append("appType").append("=").append(Task.STMTASK);
		String reset_time_link = sb.toString();		
		links.add(reset_time_link);	
	}
	
	/* (non-Javadoc)
	 * @see com.syrerio.report.ui.bean.MenuBarBean#getLinks()
	 */
	public ArrayList getLinks() {
		// Returns the list itself, so a caller's changes show up in later calls and in menu order.
		return links;
	}

	/* (non-Javadoc)
	 * @see com.syrerio.report.ui.bean.MenuBarBean#getMenuNames()
	 */
	public ArrayList getMenuNames() {
		return menuNames;
	}

}
