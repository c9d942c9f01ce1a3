/*
 * STI statistics report settings: name, type and help page; the second constructor only installs
 * the given defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STI_STAT_Properties extends Properties 
{

	public STI_STAT_Properties()
	{
		this.setProperty("REPORT_NAME", "STI_STATISTICS");
		this.setProperty("REPORT_TYPE", "2222");
		this.setProperty("HELP_PAGE", "stirepstats");
	}

	public STI_STAT_Properties(Properties properties)
	{
		super(properties);
	}
}
