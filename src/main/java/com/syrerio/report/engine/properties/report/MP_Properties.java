/*
 * Plot report settings: name, type, empty help page, legend and Y title, and axis limits; the
 * second constructor only installs defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class MP_Properties extends Properties 
{

	public MP_Properties()
	{
		this.setProperty("REPORT_NAME", "SYNTHETIC_TRANSACTION_INVESTIGATOR");
		this.setProperty("REPORT_TYPE", "0");
		this.setProperty("HELP_PAGE", "");
		this.setProperty("LEGEND_NAME", "");
		this.setProperty("X_AXIS_TITLE", "TIME");
		// Limits are numeric strings, so ReportProperties.getInteger reads X_MINIMUM as -1.
		this.setProperty("X_MINIMUM", "-1");
		this.setProperty("X_MAXIMUM", "-1");
		this.setProperty("Y_AXIS_TITLE", "");
		this.setProperty("Y_MINIMUM", "0");			
		this.setProperty("Y_MAXIMUM", "-1");
	}

	public MP_Properties(Properties properties)
	{
		super(properties);
	}
}
