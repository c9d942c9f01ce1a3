/*
 * Per-endpoint overall transaction performance settings: name, type, help page and an empty legend
 * name; the second constructor only installs the given defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STIS_OTP_EP_Properties extends Properties 
{

	public STIS_OTP_EP_Properties()
	{
		this.setProperty("REPORT_NAME", "STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT");
		this.setProperty("REPORT_TYPE", "11");
		this.setProperty("HELP_PAGE", "stirepotp");
		this.setProperty("LEGEND_NAME", "");
	}

	public STIS_OTP_EP_Properties(Properties properties)
	{
		super(properties);
	}
}
