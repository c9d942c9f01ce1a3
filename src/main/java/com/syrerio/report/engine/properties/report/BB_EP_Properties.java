/*
 * Endpoint big-board report settings: the no-argument constructor sets name, type and help page,
 * while the other only installs the given defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class BB_EP_Properties extends Properties 
{

	public BB_EP_Properties()
	{
		this.setProperty("REPORT_NAME", "ENDPOINT_BIG_BOARD");
		this.setProperty("REPORT_TYPE", "4444");
		this.setProperty("HELP_PAGE", "bigboard");
	}

	public BB_EP_Properties(Properties properties)
	{
		super(properties);
	}
}
