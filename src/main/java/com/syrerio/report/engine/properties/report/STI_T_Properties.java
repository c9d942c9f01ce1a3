/*
 * Report name, type and help page for the STI transaction detail report, with no axis settings.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STI_T_Properties extends Properties {
	public STI_T_Properties() {
		setProperty("REPORT_NAME",		"STI_TRANSACTION_DETAIL");
		setProperty("REPORT_TYPE",		"2222");
		setProperty("HELP_PAGE",		"stireptdt");	
	}
	
	/**
	 * Adds no entries, so lookups fall back to the given defaults.
	 */
	public STI_T_Properties(Properties defaults) {
		super(defaults);
	}	
}
