/*
 * Task big-board report settings, sharing type and help page with BB_EP_Properties; the second
 * constructor only installs the given defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class BB_T_Properties extends Properties 
{

	public BB_T_Properties()
	{
		this.setProperty("REPORT_NAME", "TASK_BIG_BOARD");
		this.setProperty("REPORT_TYPE", "4444");
		this.setProperty("HELP_PAGE", "bigboard");
	}

	public BB_T_Properties(Properties properties)
	{
		super(properties);
	}
}
