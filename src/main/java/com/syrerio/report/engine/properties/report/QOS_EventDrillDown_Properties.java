/*
 * QoS event drill-down table settings with a name and type but no HELP_PAGE, so on a default-built
 * instance getProperty("HELP_PAGE") returns null.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class QOS_EventDrillDown_Properties extends Properties 
{

	public QOS_EventDrillDown_Properties()
	{
		this.setProperty("REPORT_NAME", "QOS_EVENT_DRILLDOWN_TABLE");
		this.setProperty("REPORT_TYPE", "2222");
	}

	public QOS_EventDrillDown_Properties(Properties properties)
	{
		super(properties);
	}
}
