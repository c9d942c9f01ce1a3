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
import com.syrerio.xtela.core.objectmodel.stm.STMSubStatistics;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Class to create the table content for STI Statistics.
 */
public class STITableCreator implements TableCreator {
	/**
	 * Separator used to join the found strings into one cell, so the SSV and SSA columns read as a
	 * comma list.
	 */
	private static String stringDelim = ",  ";
	/**
	 * Fallback returned by getServiceTime when no statistic has a service time; it is never
	 * changed here, so the default filter then omits "st".
	 */
	private long serviceTime = -1;
    private static TraceLogger traceLogger  = TracerFactory.getTracer("reportui");
    //
    // Resource bundle name to get the value of the sticolumns key
 	//
 	private static String REPORT_CONFIG ="ReportConfig";
 	private static String STICOLUMNKEY="sticolumns";
 	private TimeZone timeZone;
 	private Locale locale; 
 	
 	/**
 	 * One per instance, as SimpleDateFormat keeps parse state.
 	 */
 	private final SimpleDateFormat omdateFormat
	= DateUtility.getMSDateFormatter();

 	//
	// Index of the column used for the initial sort: the step
	// column if present, otherwise the time stamp column.
	//
	private static int INITSORT_COLUMN_INDEX = -1;

   
    
    /**
     * Create the TableHeader for the STI event table.
     * The columns come from the given filter.
     * @return a new TableHeader for the STI event Table.
     */
    private TableHeader createTableHeader(String stifilter) {
    	TableHeader sti_header;
    	sti_header = new TableHeader();
     	// send column names to the header

    	
    	int col_count = 0;
    	// Stays -1 when the filter has no "step" token, which lets the time stamp column decide
    	// the initial sort.
    	int step_index = -1;
    	int time_stamp_index = -1;
    	 StringTokenizer tokens = new StringTokenizer(stifilter,",");
    	 while(tokens.hasMoreTokens()) {
    		 //
             // Have to trim the tokens since spaces may be around them.
             //
    		 String a_token = tokens.nextToken().trim();
    		 // Counts every token, including names that get no header column, so the sort index
    		 // can drift from the header position when an unknown name comes before it.
    		 if(a_token.equals("step")) step_index = col_count;
    		 if(a_token.equals("gmtDateStamp")) time_stamp_index = col_count;
    		 col_count ++;
    		 // add column in header now
    		 String column_name = getColumnName(a_token);
    		 if(column_name != null) {
    			 sti_header.addColumnName(column_name);
    		 } else if (traceLogger.isLogging()) {
   		         traceLogger.text(2L, this,
   		                "createTableHeader(String)", a_token+
                     "is not a valid filter of sticolumns in ReportConfig.properties");
   		     }
    	 }
        
    	
          // Static field written per call, so the last table built in any thread sets the value
          // that getInitSortColumnIndex returns; it is -1 when neither step nor gmtDateStamp is in
          // the filter.
          if(step_index > -1) INITSORT_COLUMN_INDEX = step_index;
    	  else INITSORT_COLUMN_INDEX = time_stamp_index;
    	  
       	 return sti_header;
    	
    }
    
    /**
     * Return the index of the column used for the initial sort.
     */
    public static int getInitSortColumnIndex() {
    	return INITSORT_COLUMN_INDEX;
    }
    
    
    /**
     * Return the column name to be used in the jsp pages
     * @param in_name the column name. 
     * @return the column name key, or null if the name is unknown.
    */
    private String getColumnName( String in_name ) {
    	String col_name;
    	// Matching ignores case, while createTableHeader tests "step" and "gmtDateStamp" exactly,
    	// so "Step" gets a header column but does not set the sort index.
    	if(in_name.equalsIgnoreCase("recordID")) {
    		col_name = "UUID";
    	} else if(in_name.equalsIgnoreCase("taskInfoID")) {
    		col_name = "TASKID";
    	} else if(in_name.equalsIgnoreCase("requestIP")) {
    		col_name = "REQUEST_IP";
    	} else if(in_name.equalsIgnoreCase("gmtDateStamp")) {
    		col_name = "DATE_STAMP";
    	} else if(in_name.equalsIgnoreCase("gmtOffset")) {
    		col_name = "GMT_OFFSET";
    	} else if(in_name.equalsIgnoreCase("method")) {
    		col_name = "METHOD";
    	} else if(in_name.equalsIgnoreCase("uri")) {
    		col_name = "URI";
    	} else if(in_name.equalsIgnoreCase("protocolVersion")) {
    		col_name = "PROTOCOL";
    	} else if(in_name.equalsIgnoreCase("statusCode")) {
    		col_name = "STATUS_CODE";
    	} else if(in_name.equalsIgnoreCase("contentLength")) {
    		col_name = "CONTENT_LENGTH";
    	} else if(in_name.equalsIgnoreCase("sid")) {
    		col_name = "SESSION_ID";
    	} else if(in_name.equalsIgnoreCase("rtt")) {
    		col_name = "USER_EXPERIENCE_TIME";
    	} else if(in_name.equalsIgnoreCase("st")) {
    		col_name = "SERVICE_TIME";
    	} else if(in_name.equalsIgnoreCase("step")) {
    		col_name = "TRANSACTION_STEP";
    	}else if(in_name.equalsIgnoreCase("SSV")) {
    		col_name = "UNDESIRED_CONTENT";
    	}else if(in_name.equalsIgnoreCase("SSA")) {
    		col_name = "DESIRED_CONTENT";
    	}else {
    		// Null tells createTableHeader to add no column for this token.
    		col_name = null;
    	    if (traceLogger.isLogging()) {
		         traceLogger.text(2L, this,
		                "getColumName(String)", "Possible values for sticolumns=recordID, taskInfoID,requestIP, gmtDateStamp, gmtOffset, method, uri, " +
		                	"protocolVersion, statusCode, contentLength, rtt, st, SSV, SSA");
		     }
    	}
    	return col_name;
    }
    
    
    /**
     * Create the Row object for the given statistics. 
     * <p>The row
     * contains a value for each known column of the filter</p>
     * @param aStats
     * @return a new Row Object, or null if the row has no values
     */
    private Row createTableRow(STMSubStatistics aStats,String stiFilter) {
    	
        // now add the Row
        Row tble_row = new Row();
        StringTokenizer tokens = new StringTokenizer(stiFilter,",");
       	 while(tokens.hasMoreTokens()) {
    		 //
       		 // have to trim token since spaces may be associated with it
       		 //
    		 RowValue rowVal = getRowValue(aStats,tokens.nextToken().trim()) ;
    		 if(rowVal != null) tble_row.addValue(rowVal);
       	 }
    	 // A filter with no known names gives an empty row, which is dropped rather than added to
    	 // the table.
    	 if (tble_row.size() == 0 ) tble_row = null;
    	 return tble_row;
    }
    
    
    
    /**
     * Returns one typed cell for a filter token, or null for an unknown name; the names must match
     * getColumnName so cells line up with header columns.
     */
    private RowValue getRowValue(STMSubStatistics aStats,String in_name ) {

    	RowValue rowVal;
    	if(in_name.equalsIgnoreCase("recordID")) {
    		rowVal = new StringRowValue(aStats.getRecordID());
    	} else if(in_name.equalsIgnoreCase("taskInfoID")) {
    		rowVal = new StringRowValue(aStats.getTaskInfoID());
    	} else if(in_name.equalsIgnoreCase("gmtDateStamp")) {
    		rowVal = new LongRowValue(getTimeInLong(aStats.getGMTDateStamp()));
    	} else if(in_name.equalsIgnoreCase("gmtOffset")) {
    		rowVal = new StringRowValue(aStats.getGMTOffset());
    	} else if(in_name.equalsIgnoreCase("method")) {
    		rowVal = new StringRowValue(aStats.getMethod());
    	} else if(in_name.equalsIgnoreCase("uri")) {
    		rowVal = new StringRowValue(aStats.getURI());
    	} else if(in_name.equalsIgnoreCase("protocolVersion")) {
    		rowVal = new StringRowValue(aStats.getProtocolVersion());
    	} else if(in_name.equalsIgnoreCase("statusCode")) {
    		rowVal = new IntegerRowValue(aStats.getStatusCode());
    	} else if(in_name.equalsIgnoreCase("contentLength")) {
    		rowVal = new IntegerRowValue(aStats.getContentLength());
    	} else if(in_name.equalsIgnoreCase("sid")) {
    		rowVal = new StringRowValue(aStats.getSid());
    	} else if(in_name.equalsIgnoreCase("step")) {
    		//
    		//Adjust step so it starts with 1 instead of 0.
    		//
    		rowVal = new IntegerRowValue(aStats.getStep()+1);
    	} else if(in_name.equalsIgnoreCase("rtt")) {
    		rowVal = new LongRowValue(aStats.getRoundTripTime());
    	} else if(in_name.equalsIgnoreCase("st")) {
    		long  service_time = aStats.getServiceTime();
    		// Service time = -1 means no service time
    		// but for LongRowValue, the lowest value
    		// is used for null values.
    		if(service_time == -1) {
    			// Long.MIN_VALUE is the value LongRowValue treats as null, so a missing service
    			// time shows as empty instead of -1.
    			service_time = Long.MIN_VALUE;
    		}
    		rowVal = new LongRowValue(service_time);
    	}else if(in_name.equalsIgnoreCase("SSV")) {
    		// SSV and SSA both show getStringFound(), joined with stringDelim.
    		rowVal = new StringRowValue(StringtoStringArray.stringArraytoString(aStats.getStringFound(), stringDelim));
    	}else if(in_name.equalsIgnoreCase("SSA")) {
    		rowVal = new StringRowValue(StringtoStringArray.stringArraytoString(aStats.getStringFound(), stringDelim));
       	}
    	 else {
    		rowVal = null;
    	}
    	
    	return rowVal;
    }

    
    /**
     * Create the Table object for the STI statistics. This table will 
     * contain the table structure for the sti event (TableHeader) and the
     * table data.
     * @param theStats	A ArrayList of STMSubStatistics, one per row
     * @return a new Table object for the sti event
     */
    public Table createTable(ArrayList theStats,TimeZone tz, Locale locale) {
    	Table a_table = null;
    	// These are kept in fields but no code in this class reads them; dates are parsed by
    	// this instance's own formatter.
    	timeZone = tz;
    	this.locale = locale;

    	// filter columns defined in ReportConfig.properties,
    	// the default filter will be --> uri, gmtDateStamp, rtt (, st)
    	String stiFilter = getColumnFilter(theStats);

    	a_table = new Table();
    	a_table.setName("STI_EVENT_DRILLDOWN_TABLE");
    	// create and add Header
    	a_table.setHeader(createTableHeader(stiFilter));
    	
    	// now create table data
        for(int i=0; i<theStats.size();i++) {
        	// The list must hold only STMSubStatistics; any other element throws
        	// ClassCastException.
        	Row table_row = createTableRow((STMSubStatistics)theStats.get(i),stiFilter);
        	// Add the row to the table
        	if(table_row != null) a_table.addRow(table_row);
        } 
    	
        return a_table;
    	
    }
    /**
     * Returns what columns should be displayed for STI reports.
     * Values are retrieved from ReportConfig.properties
     * The default value is:
     * 		uri, gmtDateStamp, rtt, st (st only if a service time exists)
     * Possible values for sticolumns=recordID, taskInfoID,
     * requestIP, gmtDateStamp, gmtOffset, method, uri, protocolVersion
     * statusCode, contentLength, sid, step, rtt, st, SSV, SSA
     * @param	theStats	A ArrayList of STMSubStatistics
     * @return	String		The stiFilter from ReportConfig, or the default one if it can't be found.
     */
    public String getColumnFilter(ArrayList theStats) {
    	 String stiFilter = null;
    	try {
   	     //
   	     // Get Relevant property from the ReportConfig property file.
   	     //
   	     ResourceBundle bundle = ResourceBundle.getBundle(REPORT_CONFIG, Locale.US );
   	     // Locale.US is fixed so the column list does not change with the user's locale.
   	     stiFilter = bundle.getString(STICOLUMNKEY);
     	} catch (MissingResourceException e) {
     		 if (traceLogger.isLogging()) {
  		         traceLogger.text(2L, this,
  		                "getColumnFilter(ArrayList)", "Can't find bundle ReportConfig or can't find resource for key sticolumns, default sticolumns filter will be used");
  		     }
     		 // The default adds "st" only when at least one statistic has a service time, so the
     		 // column is not filled with empty cells.
     		 if(getServiceTime(theStats) > -1) {
     			 stiFilter = "uri,gmtDateStamp,rtt,st";
     		 } else {
     			stiFilter = "uri,gmtDateStamp,rtt";
     		 }
     	}
    	 // Trims only the ends; spaces inside the list are trimmed per token by the callers.
    	 stiFilter = stiFilter.trim();
    	 return stiFilter;
    }
    /**
     * Returns the first service time found in the statistics
     * @param theStats	ArrayList
     * @return	long		The service time, or -1 if there is none
     */
    private long getServiceTime(ArrayList theStats) {
    	long time = -1;
    	for(int i=0;i<theStats.size();i++) {
    		time = ((STMSubStatistics)theStats.get(i)).getServiceTime();
    		// Stops at the first non-negative value, so 0 counts as a present service time.
    		if(time > -1) break;
    	}
    	return (time>-1)?time:serviceTime;
    }
    /**
     * Parse the time string into a long type
     * @param	timeString	A String representing GMT time
     * @return 	long a long type representation of a millisecond value
     */
    private long getTimeInLong(String timeString) {
    	 long time = Long.MIN_VALUE;
         try {		
        	 // On a parse failure the value stays Long.MIN_VALUE, which LongRowValue treats as
        	 // null, so a bad stamp shows as an empty cell.
        	 time = (omdateFormat.parse(timeString).getTime()); 
    	 } catch (ParseException e) {
    		 if (traceLogger.isLogging) {
    		         traceLogger.exception(4L, this, "getTimeInLong(String)", e);
    		     }
    	 }
    	
    	 return time;
    }
    

}
