/*
 * Fixed chart settings for the synthetic transaction investigator report: its name, type, help
 * page, an empty legend name, and the axis titles and bounds.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STI_S_Properties extends Properties {
	public STI_S_Properties() {
		setProperty("REPORT_NAME",		"SYNTHETIC_TRANSACTION_INVESTIGATOR");
		setProperty("REPORT_TYPE",		"1111");
		setProperty("HELP_PAGE",		"stirepstrtt");
		setProperty("LEGEND_NAME",		"");
		setProperty("X_AXIS_TITLE",		"TIME");
		setProperty("X_MINIMUM",		"-1");
		setProperty("X_MAXIMUM",		"-1");	
		setProperty("Y_AXIS_TITLE",		"SECONDS");
		setProperty("Y_MINIMUM",		"0");
		setProperty("Y_MAXIMUM",		"-1");		
	}
	
	/**
	 * Sets no entries itself, so getProperty lookups fall back to the given defaults.
	 */
	public STI_S_Properties(Properties defaults) {
		super(defaults);
	}	
}
