/*
 * Overall transaction performance settings across endpoints: name, type, help page and legend
 * name; the second constructor only installs defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STIS_OTP_Properties extends Properties 
{

	public STIS_OTP_Properties()
	{
		this.setProperty("REPORT_NAME", "STI_OVERALL_TRANSACTION_PERFORMANCE");
		this.setProperty("REPORT_TYPE", "11");
		this.setProperty("HELP_PAGE", "stirepotall");
		this.setProperty("LEGEND_NAME", "ALL_ENDPOINTS");
	}

	public STIS_OTP_Properties(Properties properties)
	{
		super(properties);
	}
}
