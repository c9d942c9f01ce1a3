/*
 * Multi-task QoS chart settings: name, type, help page, legend, axis titles and limits; the second
 * constructor only installs defaults.
 */
package com.syrerio.report.engine.properties.report;

import java.util.Properties;

public class QOS_M_Properties extends Properties 
{

	public QOS_M_Properties()
	{
		this.setProperty("REPORT_NAME", "QUALITY_OF_SERVICE");
		this.setProperty("REPORT_TYPE", "3333");
		this.setProperty("HELP_PAGE", "qosrepmulttask");
		this.setProperty("LEGEND_NAME", "USER_EXPERIENCE_TIME");
		this.setProperty("X_AXIS_TITLE", "TIME");
		// The limits are integer strings, e.g. getInteger reads Y_MINIMUM as 0 and Y_MAXIMUM as
		// -1.
		this.setProperty("X_MINIMUM", "-1");
		this.setProperty("X_MAXIMUM", "-1");
		this.setProperty("Y_AXIS_TITLE", "SECONDS");
		this.setProperty("Y_MINIMUM", "0");			
		this.setProperty("Y_MAXIMUM", "-1");
	}

	public QOS_M_Properties(Properties properties)
	{
		super(properties);
	}
}
