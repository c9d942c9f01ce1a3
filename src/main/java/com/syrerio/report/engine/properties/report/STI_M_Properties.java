/*
 * Multi-transaction round-trip time chart settings; its REPORT_NAME matches the key under which
 * ReportProperties stores an MP_Properties instance.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STI_M_Properties extends Properties 
{

	public STI_M_Properties()
	{
		this.setProperty("REPORT_NAME", "SYNTHETIC_TRANSACTION_INVESTIGATOR");
		this.setProperty("REPORT_TYPE", "3333");
		this.setProperty("HELP_PAGE", "stirepmtrtt");
		this.setProperty("LEGEND_NAME", "ROUND_TRIP_TIME");
		this.setProperty("X_AXIS_TITLE", "TIME");
		this.setProperty("X_MINIMUM", "-1");
		this.setProperty("X_MAXIMUM", "-1");
		this.setProperty("Y_AXIS_TITLE", "SECONDS");
		this.setProperty("Y_MINIMUM", "0");			
		this.setProperty("Y_MAXIMUM", "-1");
	}

	/**
	 * Sets no keys itself; the given Properties only act as getProperty defaults.
	 */
	public STI_M_Properties(Properties properties)
	{
		super(properties);
	}
}
