/*
 * Base class for chart proxies: it holds the report Properties a caller sets, reads the help page
 * from them and forwards trace messages, while each subclass decides what exists() means.
 */
package com.syrerio.report.engine.proxy;

import com.syrerio.report.engine.util.ReportEngineLogger;

import java.util.Properties;

public abstract class ChartProxy implements ReportEngineLogger {
	private Properties reportProps;
	
	public void setReportProperties(Properties reportProps) {
		this.reportProps = reportProps;
	}
	
	public Properties getReportProperties() {
		return reportProps;
	}
	
	/**
	 * Falls back to an empty string when no Properties were set or HELP_PAGE is absent, so callers
	 * never get null.
	 */
	public String getHelpPage() {
		String helpPage = "";
		if (reportProps != null) {
			String temp= reportProps.getProperty("HELP_PAGE");			
			if (temp != null)
				helpPage = temp;
		}
		
		return helpPage;
	}
	
	/**
	 * Writes only when the trace logger's gate is logging.
	 */
	public void log(long messageID, String methodName, Throwable e) {
		if (traceLogger.isLogging)
			traceLogger.exception(messageID, this, methodName, e);		
	}

	public void log(long messageID, String methodName, String parm) {
		if (traceLogger.isLogging)
			traceLogger.text(messageID, this, methodName, parm);
	}
	
	public abstract boolean exists();
}
