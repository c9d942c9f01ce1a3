/*
 * Overall transaction success-rate report settings: name, type and help page; the second
 * constructor only uses the given Properties as defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STIS_OTSR_Properties extends Properties 
{

	public STIS_OTSR_Properties()
	{
		this.setProperty("REPORT_NAME", "STI_OVERALL_TRANSACTION_SUCCESS_RATE");
		this.setProperty("REPORT_TYPE", "2222");
		this.setProperty("HELP_PAGE", "stirepots");
	}

	public STIS_OTSR_Properties(Properties properties)
	{
		super(properties);
	}
}
