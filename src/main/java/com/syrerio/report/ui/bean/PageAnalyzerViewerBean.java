/*
 * Holds the values a report view page reads: the current file name, previous and next links, a
 * file list with an index, and the endpoint, task and report date shown with them. Both
 * constructors load the report resource bundle for a locale and fill altMessage from it. That text
 * is either the generic PAV_MESSAGE text or a sentence built from the endpoint, task and date. The
 * other members are plain getters and setters.
 */
package com.syrerio.report.ui.bean;

import com.ibm.logging.IRecordType;
import com.ibm.logging.TraceLogger;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PageAnalyzerViewerBean implements
		Serializable, ReportUIConstants, IRecordType {

	private String fileName;
	private String nextLink = "";
	private String prevLink = "";
	private ArrayList files;
	private int index;
	private String taskName = "";
	private String reportDate = "";
	private String endpointName = "";
	private String altMessage = "";
	/**
	 * Transient, so it is not serialized and is null after deserialization; only the constructors
	 * use it, so nothing after construction depends on it.
	 */
	private transient ResourceBundle bundle;
	private boolean fileExists;
	private static TraceLogger traceLogger = TracerFactory.getTracer("reportui");
	private TraceLogger tracer;

	public PageAnalyzerViewerBean(Locale locale) {
		endpointName = "";
		taskName = "";
		reportDate = "";
		bundle = ResourceBundle.getBundle(
			"com.syrerio.report.resources.ReportResourceBundle",
			locale);
		// This constructor calls getString directly, so a missing PAV_MESSAGE key throws
		// MissingResourceException out of the constructor. The other constructor falls back to an
		// empty string instead.
		altMessage = bundle.getString("PAV_MESSAGE");

	}

	public PageAnalyzerViewerBean(
		String endpointName,
		String taskName,
		String reportDate,
		Locale locale) {
		bundle = ResourceBundle.getBundle(
			"com.syrerio.report.resources.ReportResourceBundle",
			locale);

		// All three arguments must be non-null because equals is called on them; if any one is
		// empty, only the generic message is used.
		if (endpointName.equals("")
			|| taskName.equals("")
			|| reportDate.equals("")) {
			altMessage = getMessageFromBundle("PAV_MESSAGE");
		} else {
			String msg = getMessageFromBundle("PAVEPS_MESSAGE");
			String and = getMessageFromBundle("AND");
			String job = getMessageFromBundle("JOB");
			String datestamp = getMessageFromBundle("DATESTAMP_MESSAGE");

			// If any of the four texts is missing from the bundle, altMessage keeps its initial
			// empty string.
			if (!msg.equals("")
				&& !and.equals("")
				&& !job.equals("")
				&& !datestamp.equals("")) {
                StringBuffer buffer = new StringBuffer();
                // No space is added between msg and the endpoint name. For example, with texts M,
                // A, J and D, endpoint ep1, task t1 and date d, the result is "Mep1 A J t1. D d".
                buffer.append(msg).append(endpointName).append(" ").append(and).append(" ").append(job).append(" ").append(taskName).append(". ").append(datestamp).append(" ").append(reportDate);
                altMessage = buffer.toString();
			} // end if
		} // end else
		// The checks above read the parameters, which shadow these fields; the fields are assigned
		// only after the message is built.
		this.endpointName = endpointName;
		this.taskName = taskName;
		this.reportDate = reportDate;
	}

	/**
	 * Returns the bundle text for key, or an empty string if the key is missing, logging the
	 * exception when tracing is on.
	 */
	private String getMessageFromBundle(String key) {
		String message = "";
		try {
			message = bundle.getString(key);
		} catch (MissingResourceException mre) {
			if (traceLogger.isLogging)
				traceLogger.exception(4L, this, "getMessageBundle", mre);
		}
		return message;
	}

	public void echo(String s) {
		System.out.println(s);
	}

	public String getFileName() {
		// A file name never set, or set to null, reads as an empty string.
		if (fileName == null)
			return "";
		return fileName;
	}

	public void setFileName(String fileName) {
		// Any call marks the file as existing, even a call with null.
		fileExists = true;
		this.fileName = fileName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int i) {
		this.index = i;
	}

	public String getAltMessage() {
		return altMessage;
	}

	public void setAltMessage(String string) {
		altMessage = string;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getEndpointName() {
		return endpointName;
	}

	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}

	public ArrayList getFiles() {
		return files;
	}

	public void setFiles(ArrayList list) {
		files = list;
	}

	public String getNextLink() {
		return nextLink;
	}

	public void setNextLink(String nextLink) {
		this.nextLink = nextLink;
	}

	public String getPrevLink() {
		return prevLink;
	}

	public void setPrevLink(String prevLink) {
		this.prevLink = prevLink;
	}

}
