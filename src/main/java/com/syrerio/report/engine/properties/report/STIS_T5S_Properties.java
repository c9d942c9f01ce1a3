/*
 * Settings for the report of the five slowest transactions: name, type and help page; the second
 * constructor only installs the given defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class STIS_T5S_Properties extends Properties 
{

	public STIS_T5S_Properties()
	{
		this.setProperty("REPORT_NAME", "STI_TOP_FIVE_SLOWEST_TRANSACTIONS");
		this.setProperty("REPORT_TYPE", "2222");
		this.setProperty("HELP_PAGE", "stireptopslow");
	}

	public STIS_T5S_Properties(Properties properties)
	{
		super(properties);
	}
}
