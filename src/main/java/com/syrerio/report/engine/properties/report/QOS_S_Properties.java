/*
 * Single-task QoS chart settings, equal to QOS_M_Properties except for the help page and an empty
 * legend name; the second constructor only installs defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class QOS_S_Properties extends Properties 
{

	public QOS_S_Properties()
	{
		this.setProperty("REPORT_NAME", "QUALITY_OF_SERVICE");
		this.setProperty("REPORT_TYPE", "3333");
		this.setProperty("HELP_PAGE", "qosreptask");
		this.setProperty("LEGEND_NAME", "");
		this.setProperty("X_AXIS_TITLE", "TIME");
		// Axis limits match those of QOS_M_Properties and are stored as integer strings.
		this.setProperty("X_MINIMUM", "-1");
		this.setProperty("X_MAXIMUM", "-1");
		this.setProperty("Y_AXIS_TITLE", "SECONDS");
		this.setProperty("Y_MINIMUM", "0");			
		this.setProperty("Y_MAXIMUM", "-1");
	}

	public QOS_S_Properties(Properties properties)
	{
		super(properties);
	}
}
