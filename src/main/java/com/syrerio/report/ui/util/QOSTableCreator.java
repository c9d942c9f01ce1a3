package com.syrerio.report.ui.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.datastructures.rowvalues.IntegerRowValue;
import com.syrerio.report.datastructures.rowvalues.LongRowValue;
import com.syrerio.report.datastructures.rowvalues.RowValue;
import com.syrerio.report.datastructures.rowvalues.StringRowValue;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.eaa.QoSDetailStatistics;
import com.syrerio.xtela.core.util.DateUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class QOSTableCreator implements TableCreator {
	private final static TraceLogger traceLogger = TracerFactory.getTracer("reportui");
	private static String REPORT_CONFIG = "ReportConfig";
	private static String QOSCOLUMNKEY = "qoscolumns";
	private final SimpleDateFormat omdateFormat = DateUtility.getMSDateFormatter();
	private TimeZone timeZone;
	private Locale locale;
	/**
	 * Static, so it is shared by all instances and keeps whatever index the most recent header
	 * build set; it stays -1 until a filter containing gmtDateStamp is used.
	 */
	private static int DATESTAMP_INDEX = -1; 
	
	

	/**
	 * This function create a table header using the ReportConfig.properties keyword
	 * qoscolumns key.  It build the header for the table header. The way it does is looks at the key value
	 * for the qoscolumns and split the values. The value of qoscolumns is a comma delimited string which states
	 * what Data columns should be considered. the function then take each of the individual string tokens
	 * and maps up to the DataTable header names and build up a datatable header.
	 * 
	 * If the tokens does not exist a warning is issued and then continue proccessing the request.
	 * @param filterString
	 * @return TableHeader
	 */
	private TableHeader createTableHeader(String filterString) {
		TableHeader header = new TableHeader();
		String key = null;
		int i = 0;
		// Each comma-separated token of the qoscolumns value becomes one column, in the order
		// given.
		StringTokenizer tokenizer = new StringTokenizer(filterString, ",");
		while(tokenizer.hasMoreTokens()) {
			key = tokenizer.nextToken().trim();
			// This match is case-sensitive, while getColumnName ignores case, so "GMTDATESTAMP"
			// adds the column without recording its index.
			if (key.equals("gmtDateStamp"))
				DATESTAMP_INDEX = i;
			// The index counts every token, including unknown ones that add no column, so it can
			// point past the real column when an unknown key comes first.
			i++;
			String columnName = getColumnName(key);
			if(columnName != null) {
				header.addColumnName(columnName);
			} else {
				if (traceLogger.isLogging())
					traceLogger.text(2L, this, "createTableHeader(String)", key + " is not a valid filter of qoscolumns in ReportConfig.properties");
			}
		}
		return header;
	}
	
	public static int getDateStampColumnIndex() {
		return DATESTAMP_INDEX;
	}
	
	/**
	 * This function builds a data table row using the data columns filter string value
	 * A RowValue is added to the data table row for each recognized key. 
	 * 
	 * Unrecognized keys are skipped; if no value is added, null is returned.
	 * @param qosInfo
	 * @param filterString
	 * @return Row
	 */
	private Row createTableRow(QoSDetailStatistics qosInfo, String filterString) {
		Row row = new Row();
		String key = null;
		// The row uses the same filter string as the header, so its values line up with the header
		// columns.
		StringTokenizer tokenizer = new StringTokenizer(filterString, ",");
		while(tokenizer.hasMoreTokens()) {
			key = tokenizer.nextToken().trim();
			RowValue rv = getRowValue(qosInfo, key);
			if(rv != null) {
				row.addValue(rv);
			} 
		}
		
		// A row with no values is returned as null, and createTable leaves it out.
		if(row.size() == 0)
			row = null;
		return row;
	}
	

	/**
	 * TableCreator interface function. 
	 * @see com.syrerio.report.ui.util.TableCreator#createTable(java.util.ArrayList, java.util.TimeZone, java.util.Locale)
	 */
	public Table createTable(ArrayList data, TimeZone timeZone, Locale locale) {
		this.timeZone = timeZone;
		this.locale = locale;
		// The filter is read once per table, so the header and every row use the same column list.
		String filterString = getColumnFilter();
		Table table = new Table();
		table.setName("QOS_EVENT_DRILLDOWN_TABLE");
		table.setHeader(createTableHeader(filterString));
		Row row = null;
		// Every element of data must be a QoSDetailStatistics or the cast throws
		// ClassCastException.
		for(int i = 0; i < data.size(); i++) {
			row = createTableRow((QoSDetailStatistics)data.get(i), filterString);
			if(row != null) 
				table.addRow(row);
		}
		return table;
	}

	/**
	 * getFilter
	 * @return String
	 */
	public String getColumnFilter() {
		String colsFilter = null;
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(REPORT_CONFIG, Locale.US);
			colsFilter = bundle.getString(QOSCOLUMNKEY);
		} catch (MissingResourceException e) {
			// Default column list used when the bundle or the qoscolumns key is missing.
			colsFilter = "uri,gmtDateStamp,rtt,st,prt";
			if (traceLogger.isLogging())
				traceLogger.text(2L, this, "getColumnFilter()", "Can\'t find bundle " + REPORT_CONFIG + " or can't find resource for key " + QOSCOLUMNKEY + ", default qoscolumns filter will be used");		
		}
		// An empty or all-blank configured value gives a table with no columns and no rows.
		return colsFilter.trim();
	}


	/**
	 * QoS detail record is represented by the class QoSDetailStatistics 
	 * the instance variable names are the keyword for the filter in ReportConfig.properties.  
	 * The function returns the corresponding table column header name for the keyword.
	 * 
	 * If the keyword is invalid, a message will be logged and a null value will be returned. 
	 * 
	 * @param key
	 * @return String
	 */
	private String getColumnName(String key) {
		// Keys match the QoSDetailStatistics field names, compared without regard to case; the
		// returned names are the table header names.
		if(key.equalsIgnoreCase("recordID")) {
			return "UUID";
		}
		if(key.equalsIgnoreCase("taskInfoID")) {
			return "TASKID";
		} 
		if(key.equalsIgnoreCase("gmtDateStamp")) {
			return "DATE_STAMP";
		} 
		if(key.equalsIgnoreCase("method")) {
			return "METHOD";
		}
		if(key.equalsIgnoreCase("uri")) {
			return "URI";
		} 
		if(key.equalsIgnoreCase("protocolVersion")) {
			return "PROTOCOL";
		} 
		if(key.equalsIgnoreCase("statusCode")) {
			return "STATUS_CODE";
		} 
		if(key.equalsIgnoreCase("contentLength")) {
			return "CONTENT_LENGTH";
		} 
		if(key.equalsIgnoreCase("serverIP")) {
			return "SERVER_IP";
		} 
		if(key.equalsIgnoreCase("requestIP")) {
			return "REQUEST_IP";
		} 
		if(key.equalsIgnoreCase("rtt")) {
			return "USER_EXPERIENCE_TIME";
		}
		if(key.equalsIgnoreCase("st")) {
			return "SERVICE_TIME";
		} 
		if(key.equalsIgnoreCase("prt")) {
			return "PAGE_RENDER_TIME";
		}
		if(key.equalsIgnoreCase("top")) {
			return "TIME_ON_PAGE";
		} 
		   
		if (traceLogger.isLogging())
			traceLogger.text(2L, this, "getColumName(String)", "Possible values for qoscolumns=recordID, taskInfoID," +
					"gmtDateStamp, method, uri, protocolVersion, statusCode, contentLength, serverIP, requestIP, rtt, st, prt, top");
		
		// Callers skip the column when null is returned.
		return null;
	}
	
	/**
	 * For a each column filter key, the corresponding method of the QoSDetailStatistic object
	 * will be called.   For the rtt, st, prt, and top data, a long primitive will be returned. 
	 * For statusCode and contentLength data, a int primitive will be returned.   The QoSTableCreator
	 * function converts each primitive value and creates a RowValue object. 
	 * 
	 * If the key is invalid, null will be returned. 
	 * @param qosInfo
	 * @param key
	 * @return RowValue
	 */
	private RowValue getRowValue(QoSDetailStatistics qosInfo, String key) {
		// This key list must stay in step with getColumnName; a key known to one but not the other
		// shifts row values out of line with the header.
		if(key.equalsIgnoreCase("recordID")) {
			return new StringRowValue(qosInfo.getRecordID());
		}
		if(key.equalsIgnoreCase("taskInfoID")) {
			return new StringRowValue(qosInfo.getTaskInfoID());
		} 
		if(key.equalsIgnoreCase("gmtDateStamp")) {
			// The date stamp is stored as milliseconds since the epoch, or Long.MIN_VALUE if it
			// cannot be parsed.
			return new LongRowValue(getTimeInLong(qosInfo.getDateStamp()));
		} 
		if(key.equalsIgnoreCase("method")) {
			return new StringRowValue(qosInfo.getMethod());
		}
		if(key.equalsIgnoreCase("uri")) {
			return new StringRowValue(qosInfo.getURI());
		} 
		if(key.equalsIgnoreCase("protocolVersion")) {
			return new StringRowValue(qosInfo.getProtocolVersion());
		} 
		if(key.equalsIgnoreCase("statusCode")) {
			return convertIntegerToRowValue(qosInfo.getStatusCode());
		} 
		if(key.equalsIgnoreCase("contentLength")) {
			return convertIntegerToRowValue(qosInfo.getContentLength());
		} 
		if(key.equalsIgnoreCase("serverIP")) {
			return new StringRowValue(qosInfo.getServerIP());
		} 
		if(key.equalsIgnoreCase("requestIP")) {
			return new StringRowValue(qosInfo.getRequestIP());
		} 
		if(key.equalsIgnoreCase("rtt")) {
			return convertLongToRowValue(qosInfo.getRoundTripTime());
		}
		if(key.equalsIgnoreCase("st")) {
			return convertLongToRowValue(qosInfo.getServiceTime());
		} 
		if(key.equalsIgnoreCase("prt")) {
			return convertLongToRowValue(qosInfo.getPageRenderTime());
		}
		if(key.equalsIgnoreCase("top")) {
			return convertLongToRowValue(qosInfo.getTimeOnPage());
		} 
			
		return null;
	}

	/**
	 * This function coverts a Long primitive type to a LongRowValue. 
	 * If the long is less than 0, it represents a null value, a DataTable null value, Long.MIN_VALUE,
	 * is created instead. If the argument is valid, then it is used to create the LongRowValue.
	 * 
	 * @param value
	 * @return LongRowValue
	 */
	private LongRowValue convertLongToRowValue(long value) {
		// Any negative value, such as -1, becomes Long.MIN_VALUE, the table's null marker; zero is
		// kept as a real value.
		if(value < 0)
			value = Long.MIN_VALUE;
		return new LongRowValue(value);
	}
	
	/**
	 * This function coverts a Integer primitive type to a IntegerRowValue. 
	 * If the int is less than 0, it represents a null value, a DataTable null value, Integer.MIN_VALUE,
	 * is created instead. If the argument is valid, then it is used to create the IntegerRowValue.
	 * 
	 * @param value
	 * @return IntegerRowValue
	 */
	private IntegerRowValue convertIntegerToRowValue(int value) {
		// Any negative int becomes Integer.MIN_VALUE, the table's null marker.
		if(value < 0)
			value = Integer.MIN_VALUE;
		return new IntegerRowValue(value);
	}
	
	/**
	 * This function converts the time string to a long.
	 * The time stamp in the QoS log is a GMT time.
	 * @param time
	 * @return long
	 */
	private long getTimeInLong(String time) {
		Date date = null;
		long timeInLong = Long.MIN_VALUE;
		try{
			// Parses with this instance's own formatter.
			date = omdateFormat.parse(time);
			timeInLong = date.getTime();
		} catch (ParseException e) {
			if (traceLogger.isLogging) {
				traceLogger.exception(4L, this, "getTimeInLong(String)", e);
			}
		}
		// Long.MIN_VALUE on a parse failure matches the null marker used for the other numeric
		// columns.
		return timeInLong;
	}
	
}
