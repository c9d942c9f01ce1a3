/*
 * Availability chart settings with a percent Y axis set from 0 to 100; the other axis limits match
 * STI_ART_Properties.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STI_A_Properties extends Properties 
{

	public STI_A_Properties()
	{
		this.setProperty("REPORT_NAME", "STI_AVAILABILITY");
		this.setProperty("REPORT_TYPE", "8");
		this.setProperty("HELP_PAGE", "stirepag");
		this.setProperty("LEGEND_NAME", "AVAILABILITY");
		this.setProperty("X_AXIS_TITLE", "TIME");
		this.setProperty("X_MINIMUM", "-1");
		this.setProperty("X_MAXIMUM", "-1");
		this.setProperty("Y_AXIS_TITLE", "PERCENT");
		this.setProperty("Y_MINIMUM", "0");			
		this.setProperty("Y_MAXIMUM", "100");
	}

	/**
	 * Sets no keys itself, so getProperty answers only from the given defaults.
	 */
	public STI_A_Properties(Properties properties)
	{
		super(properties);
	}
}
