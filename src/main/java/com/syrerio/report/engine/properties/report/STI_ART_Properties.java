/*
 * Average response time chart settings: name, type, help page, legend, axis titles and limits, all
 * as strings.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STI_ART_Properties extends Properties 
{

	public STI_ART_Properties()
	{
		this.setProperty("REPORT_NAME", "STI_AVERAGE_RESPONSE_TIME");
		this.setProperty("REPORT_TYPE", "8");
		this.setProperty("HELP_PAGE", "stirepavrt");
		this.setProperty("LEGEND_NAME", "AVERAGE_RESPONSE_TIME");
		this.setProperty("X_AXIS_TITLE", "TIME");
		this.setProperty("X_MINIMUM", "-1");
		this.setProperty("X_MAXIMUM", "-1");
		this.setProperty("Y_AXIS_TITLE", "SECONDS");
		this.setProperty("Y_MINIMUM", "0");			
		this.setProperty("Y_MAXIMUM", "-1");
	}

	/**
	 * Sets no keys: the given Properties only serve as defaults, which getProperty consults but
	 * Hashtable get does not.
	 */
	public STI_ART_Properties(Properties properties)
	{
		super(properties);
	}
}
