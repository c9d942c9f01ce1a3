/*
 * QoS detail statistics report settings: name, type and help page; the second constructor only
 * uses the given Properties as defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class QOS_D_STAT_Properties extends Properties 
{

	public QOS_D_STAT_Properties()
	{
		this.setProperty("REPORT_NAME", "QOS_DETAIL_STATISTICS");
		this.setProperty("REPORT_TYPE", "2222");
		this.setProperty("HELP_PAGE", "qosrepdstat");
	}

	public QOS_D_STAT_Properties(Properties properties)
	{
		super(properties);
	}
}
