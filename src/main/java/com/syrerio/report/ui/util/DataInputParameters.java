/*
 * Turns report page request parameters into a query description: application type, graph name,
 * selected endpoint/task pairs, start and end times in milliseconds, and a real-time flag with its
 * interval. encode picks a path by graph name. Big board graphs always run in real time, with an
 * interval taken from the request, the session context or a one-hour default. Every other graph
 * reads explicit times, a real-time switch or date fields. Several of these choices are kept in
 * the UIContext under the key constants below, so a later request with blank fields reuses earlier
 * times or intervals. Graph name and selected jobs must be set before a real-time interval is
 * applied, because setTimeIntervalForRealTime asks the report queries for the end time using both.
 */
package com.syrerio.report.ui.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.ui.web.task.UIContext;
import com.syrerio.xtela.core.ui.web.task.UIParameters;
import com.syrerio.xtela.core.util.DateUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class DataInputParameters {

	private String					appType 	= "";
	private String					graphName 	= "";
	/**
	 * Long.MIN_VALUE marks a time that was not supplied. storeTimeInSession and setTimeForQoSSTI
	 * test for it, and setTimeIntervalForRealTime writes it as the start when the interval is not
	 * positive.
	 */
	private long 					startTime 	= Long.MIN_VALUE;
	private long 					endTime	 	= Long.MIN_VALUE;
	/**
	 * Holds EndpointTaskPair objects, not strings. equals calls size() on it, so it must be set
	 * before two instances are compared.
	 */
	private List					selectedJobs;
	private boolean					realTimeReport;
	/**
	 * Milliseconds subtracted from the computed end time. It is kept at 0 whenever the report is
	 * not in real time.
	 */
	private long					timeIntervalForRealTime;
											
    private static TraceLogger    traceLogger = TracerFactory.getTracer( "reportui" );
    // session keys for the start and end times of the STI overall graphs
	protected static String STARTTIME_KEY =  "startTime" ;
	protected static String ENDTIME_KEY =  "endTime" ;
	// session key for the real time interval of the STI overall graphs
	protected static String REAL_TIME_KEY =  "realTime" ;
	// session keys for the big board start and end times
	protected static String BIGBOARD_STARTTIME_KEY =  "bigBoardStartTime" ;
	protected static String BIGBOARD_ENDTIME_KEY =  "bigBoardEndTime" ;
	
	// get an instance of SimpleDateFormat Class to be used for all date formatting/parsing operations on this object
	protected SimpleDateFormat omdateFormat = DateUtility.getMSDateFormatter();
	
	/**
	 * Big board graph names (see isBigBoardGraph) take the always-real-time path, and every other
	 * name takes the STI/QoS path.
	 */
	public static DataInputParameters encode(UIParameters parameters, UIContext context){
		
			DataInputParameters dataInputParameters = null;
			
			if(isBigBoardGraph(parameters.getString("graphName"))){
				dataInputParameters = getBigBoardParameters(parameters,context);
				
			}else{
				dataInputParameters = getSTIQoSParameters(parameters,context);
			}
			if(traceLogger.isLogging()){
				traceLogger.text( 262144L, dataInputParameters,"encode",dataInputParameters.toString());
			}
		    return  dataInputParameters;
	}
	
	/**
	 * Graph name and selected jobs are set first because the real-time branches below call
	 * setTimeIntervalForRealTime, whose end time query reads both.
	 */
	public static DataInputParameters getSTIQoSParameters(UIParameters parameters, UIContext context){
		
		DataInputParameters dataInputParameters = new DataInputParameters();
		
		dataInputParameters.setAppType(parameters.getString("appType"));
		String graphName = parameters.getString("graphName");
		
		dataInputParameters.setGraphName(graphName);

		setSelectedJobs(parameters, dataInputParameters, graphName);

		String start_time  = parameters.getString("startTime");
		String end_time = parameters.getString("endTime");
		
		if(traceLogger.isLogging()){
			traceLogger.text( 262144L, dataInputParameters,"encode","TimesBefore-> Start:"+start_time +" End:"+end_time);
		}
		
		// When both explicit millisecond times are given, both are set. An end time alone is kept
		// only for STI_GRAPH, and a start time alone is ignored. A non-numeric value throws
		// NumberFormatException out of this method.
		if(!start_time.equals("") || !end_time.equals("")){	
			//if only the endTime is provided, it is used only for the STI_GRAPH
			if(start_time.equals("") && !end_time.equals("") ){
				if(graphName.equals("STI_GRAPH")){
					dataInputParameters.setEndTime(Long.parseLong(end_time));
				}
				
			}else if((!start_time.equals("")&& !end_time.equals("")) ){
				dataInputParameters.setStartTime(Long.parseLong(start_time));
				dataInputParameters.setEndTime(Long.parseLong(end_time));
			}
		}
		//The QOS_DETAIL_STATS page has no Real Time group, so the real time settings are skipped
		if(!graphName.equals("QOS_DETAIL_STATS")){
			String isRealTimeReport = parameters.getString("isRealTimeReport");
			String real_time_int = parameters.getString("realTimeInterval");
			long realTimeInterval = Long.MIN_VALUE;
			// ON means real time even with no interval. In that case realTimeInterval stays
			// Long.MIN_VALUE, which is not positive, so the start becomes Long.MIN_VALUE and only
			// the end time is computed.
			if(isRealTimeReport.equals("ON")){
				dataInputParameters.enableRealTimeReport(true);     
				//Checks if there is real_time interval value provided by the user.
				if(!real_time_int.equals("")){
					// Unlike the fallback branch below, a non-numeric interval here is not caught.
					realTimeInterval = Long.parseLong(real_time_int);	
				}
				//keep the value in the context for the STI overall graphs
				if(isSTIOverallGraph(graphName))
						context.setAttribute(REAL_TIME_KEY,real_time_int);
				
				dataInputParameters.setTimeIntervalForRealTime(realTimeInterval);
			}
			else if (isRealTimeReport.equals("OFF")){
				dataInputParameters.enableRealTimeReport(false);    
				setTimeForQoSSTI(parameters,context,dataInputParameters,graphName);
				
			}//neither ON nor OFF was given
			else {

				//If the real time interval is provided, use it
				if(!real_time_int.equals("")){                                              
					dataInputParameters.enableRealTimeReport(true);
					try{
						// If parsing fails, the interval stays Long.MIN_VALUE, so the report is
						// still real time, with no start and a computed end.
						realTimeInterval = Long.parseLong(real_time_int);
					}catch(NumberFormatException nfe){
						if(traceLogger.isLogging){
				 			traceLogger.exception(4L, new DataInputParameters(), "getSTIQoSParameters", nfe);
						}
					}
				}else{     
					// if real_time_int was not provided use the parameter stored in the context (only for the STI overall graphs)
					if(isSTIOverallGraph(graphName)  && context.getAttribute(REAL_TIME_KEY)!= null ){
						String str_realTIME = (String)context.getAttribute(REAL_TIME_KEY);
						if(traceLogger.isLogging()){
							traceLogger.text( 262144L, dataInputParameters, "getSTIQoSParameters", "InsideContext:"+str_realTIME);
						}
						dataInputParameters.enableRealTimeReport(true);
						// An empty stored interval is real time with no interval, as in the ON branch.
						realTimeInterval = str_realTIME.equals("") ? Long.MIN_VALUE : Long.parseLong(str_realTIME);
						// The same interval is applied again after this branch ends, so on this
						// path the end time query runs twice.
						dataInputParameters.setTimeIntervalForRealTime(realTimeInterval);
					}else{//if using some other page                                                              
						// This covers graphs that are not STI overall graphs, and cases where
						// nothing is stored: fixed times are used. Because real time is off, the
						// later call with Long.MIN_VALUE only resets the interval to 0.
						dataInputParameters.enableRealTimeReport(false);
						realTimeInterval = Long.MIN_VALUE;
						setTimeForQoSSTI(parameters,context,dataInputParameters,graphName);
						
					}//if
				}//else
				// Runs for every case of the fallback branch. With real time off it just stores 0;
				// with it on it recomputes start and end.
				dataInputParameters.setTimeIntervalForRealTime(realTimeInterval);

			} // else
		}
		if(traceLogger.isLogging()){
			traceLogger.text(262144L, dataInputParameters,"encode","TimesAfter-> Start:"+dataInputParameters.getStartTime() +" End:"+dataInputParameters.getEndTime());
		}
		
	   return dataInputParameters;
	}
	/**
	 * Reset clears the stored big board start and end keys, but the interval kept under the
	 * literal key realTimeInterval survives, so setTimeForBigBoard still reuses it. Times are set
	 * before jobs here because big board names fall to the unknown-name branch of
	 * calculateEndTime, which keeps the current time and does not read the jobs.
	 */
	private static DataInputParameters getBigBoardParameters(UIParameters parameters, UIContext context){
		
		DataInputParameters dataInputParameters = new DataInputParameters();
		dataInputParameters.setAppType(parameters.getString("appType"));
		String graphName = parameters.getString("graphName");
		
		dataInputParameters.setGraphName(graphName);
		
		//When the user selects a resetTime button remove the start and end times from the context
		if(graphName.equals("RESETTIME_BIG_BOARD")){
			context.removeAttribute(BIGBOARD_STARTTIME_KEY);
			context.removeAttribute(BIGBOARD_ENDTIME_KEY);
		}
		setTimeForBigBoard(parameters,context,dataInputParameters,graphName);
		setSelectedJobs(parameters, dataInputParameters, graphName);
		
		return dataInputParameters;
	}
	
	
	/**
	 * The per-endpoint graph keeps only the first selected ID, as an endpoint with an empty task.
	 * Every other graph, and the per-endpoint graph with an empty selection, parses the
	 * selectedJobs strings instead.
	 */
	protected static void setSelectedJobs(UIParameters uiParameters,
			DataInputParameters dataInputParameters, String graphName) {	
		
		List selectedIDs = getSelectedIDs(uiParameters);
		//for the per endpoint graph only the first selected ID is used, with an empty task ID
		
		if(graphName.equals("STITS_PERF_PEREP")&&(selectedIDs.size()>0)){
			String pair = (String)selectedIDs.get(0);
			 EndpointTaskPair endTaskPair = new EndpointTaskPair(pair,"");
			 ArrayList actualJobs = new ArrayList(); 
			 actualJobs.add(endTaskPair);
			 dataInputParameters.setSelectedJobs(actualJobs);
			 
		} else {	
			dataInputParameters.setSelectedJobs(getArrayListOfJobs(uiParameters.getStrings("selectedJobs")));
		}
		
	}

	/**
	 * An empty or "true" multipleSelect means multiple selection. Any other value, including
	 * "false", means a single job.
	 */
	private static boolean isMultipleSelect(UIParameters parameters){
		
		String multipleSelect = parameters.getString("multipleSelect");
		if(multipleSelect.equals(""))
			return true;
		else if(multipleSelect.equals("true")){
			return true;
		} else
			return false;
		
	}
		
		/**
		 * Multiple selection uses the table IDs. Single selection wraps the job UUID in a
		 * one-element list.
		 */
		private static List getSelectedIDs(UIParameters uiParameters){
			List selectedIDs;
			if(isMultipleSelect(uiParameters)){
				selectedIDs = uiParameters.getSelectedTableIDs();
			}else {
				String jobUUID = uiParameters.getJobUUID();
				selectedIDs = new ArrayList();
				selectedIDs.add(jobUUID);
			}
			return selectedIDs;
		}

		/**
		 * Splits each "endpoint:task" string on colons and drops tokens past the second.
		 * StringTokenizer skips empty tokens, so "ep1:task7" gives (ep1, task7), "ep1" and "ep1:"
		 * give (ep1, ""), ":task7" gives (task7, ""), and an empty or all-colon string adds
		 * nothing. A null list yields an empty list.
		 */
		public static ArrayList getArrayListOfJobs(List selectedJobs){
			ArrayList arrayListOfJobs = new ArrayList();
			if(selectedJobs != null){
				for(int i=0; i<selectedJobs.size(); i++){
					String selectedJob = (String)selectedJobs.get(i);
					StringTokenizer st = new StringTokenizer(selectedJob, ":");
					String endpointID = null;
					String taskID = null;
					
					if(st.hasMoreTokens()){
						endpointID = st.nextToken();
					}
					if(st.hasMoreTokens()){
						taskID = st.nextToken();
					}
					if(endpointID!= null && taskID!= null){
						EndpointTaskPair tPair = new EndpointTaskPair(endpointID,taskID);
						arrayListOfJobs.add(tPair);
					}else if(endpointID!= null && taskID== null){
						EndpointTaskPair tPair = new EndpointTaskPair(endpointID,"");
						arrayListOfJobs.add(tPair);
					}
				}
				return arrayListOfJobs;
			}else{
				return arrayListOfJobs;
			}
		}
		
		/**
		 * Inverse of getArrayListOfJobs. A pair with an empty task becomes "ep1:", which parses
		 * back to the same pair.
		 */
		public static ArrayList formatEndpointTaskPairList(List queryJobs){
			ArrayList formattedJobs = new ArrayList();
			for(int i=0; i<queryJobs.size(); i++){
				EndpointTaskPair endpointTaskPair = (EndpointTaskPair)queryJobs.get(i);
				formattedJobs.add(endpointTaskPair.getEndpointID()+":"+endpointTaskPair.getTaskID());
			}
			return formattedJobs;
		}
	
	/**
	 * 
	 * @return realTimeInterval updated to be used to set the startTime
	 */
	public long getRealTimeInterval(){
		
		return timeIntervalForRealTime;
	}
	
	
	/**
	 * 
	 * @param realTimeInterval - set the Start time and EndTime based on the interval value
	 */
	public void setTimeIntervalForRealTime(long realTimeInterval){
	
		// enableRealTimeReport must be called first, because its flag decides whether times are
		// recomputed. For example, an end time of 1,000,000,000 with an interval of 3,600,000
		// gives a start of 996,400,000. An interval of 0 or less, including Long.MIN_VALUE, leaves
		// the start at Long.MIN_VALUE.
		if(isRealTimeReport()){
			this.timeIntervalForRealTime = realTimeInterval;
			long realTimeEndTime = 0L;
		
			realTimeEndTime = calculateEndTime();
		
			long realTimeStartTime = 0L;
			//if the real_time interval is greater than zero calculate the start time based on this value the start time
			if(realTimeInterval>0){
				realTimeStartTime = realTimeEndTime - realTimeInterval;
			}else{
				realTimeStartTime = Long.MIN_VALUE;
			}
			setStartTime(realTimeStartTime);
			setEndTime(realTimeEndTime);
	   } else{
			// Outside real time the times are left untouched and the interval is reset to 0,
			// whatever value was passed.
			this.timeIntervalForRealTime = 0l;
	   }   
	}

	/**
	 * 
	 * @return endTime
	 */
	private long calculateEndTime(){
		//This is the default end time which will be used if an exception occurs 
        long endTime = System.currentTimeMillis();  
        // The end time comes from a report query chosen by graph name. STI_GRAPH, STI_AVAILGRAPH,
        // STI_AVGGRAPH, STI_TGRAPH and QOS_GRAPH pass the selected jobs, the three STITS page
        // graphs pass nothing, and STITS_PERF_PEREP passes its single endpoint. The current system
        // time is kept for unknown names, for a per-endpoint graph without exactly one job, and on
        // any ReportQueryException.
        try {
		
			ReportSQLQuery reportSQLQuery = new ReportSQLQuery();
		    if (graphName.equals("STI_GRAPH") || graphName.equals("STI_AVAILGRAPH") 
		            || graphName.equals("STI_AVGGRAPH")){
		       
				endTime = reportSQLQuery.getMaxForSTI(selectedJobs);
			}else if(graphName.equals("STI_TGRAPH")){
			   //set to highest last run time (the MAX) for its children
				  
				endTime = reportSQLQuery.getMaxForSubSTI(selectedJobs);	
			}else if(graphName.equals("STITS_PERF") || graphName.equals("STITS_SUCCESSRATE") 
					|| graphName.equals("STITS_TOP5SLOWEST")){  
				//get the highest  run time for STI
				endTime = reportSQLQuery.getMaxForSTI();
			
			}else if(graphName.equals("STITS_PERF_PEREP")){
				 //only computed when exactly one item is selected
				 if(this.selectedJobs.size() == 1){
					//get the highest  run time for STI based on the endPoint selected
					EndpointTaskPair pair = (EndpointTaskPair) selectedJobs.get(0);
					endTime = reportSQLQuery.getMaxForSTIwEndpoint(pair.getEndpointID());
				 }
			    // in the QOS Pages
		    }else if (graphName.equals("QOS_GRAPH")){
				endTime = reportSQLQuery.getMaxForQOS(selectedJobs);
		    }else{
				if(traceLogger.isLogging()){
		 			traceLogger.text( 2L, this, "calculateEndTime", "WARNING: recieved unknown graph Name '"+graphName+"' returning realtime of current time");
				}
		
			}
        }catch (ReportQueryException e1) {
			if(traceLogger.isLogging()){
	 			traceLogger.text( 2L, this, "calculateEndTime", "Caught a non-fatal exception (below). Return default time of current TIMS time" );
	 			traceLogger.exception(2L, this, "calculateEndTime", e1 );		
	 		}
        	
		}
		return endTime;
		
	}
	/**
	 * Only stores the flag; times change only on the next setTimeIntervalForRealTime call.
	 */
	public void enableRealTimeReport(boolean isRealTimeReport) {
		this.realTimeReport = isRealTimeReport;
	}
	/**
	 * 
	 * @return <code> true if the report should dynamically update a certain time interval using the current system time as the end time</code>
	 */
	public boolean isRealTimeReport() {
		
		return realTimeReport;
	}

	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}
	public String getGraphName() {
		return graphName;
	}
	public void setStartTime(long startTime) {	
		this.startTime = startTime;
    }
	public long getStartTime() {
		return startTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public long getEndTime() {
		return endTime;
	}
	
	/**
	* set selectedJobs with a List of EndpointTaskPair
	*/
	public void setSelectedJobs(List selectedJobs) {
		this.selectedJobs = selectedJobs;
	}
	/**
	* get the List of EndpointTaskPair
	*/
	public List getSelectedJobs() {
		return selectedJobs;
	}
	
	public void setAppType(String appType) {
		   this.appType = appType;
	}
	public String getAppType() {
		   return appType;
	}
	
	/**
	 * Builds the start from the s_year, s_month, s_day, s_hour and s_min fields in the user's UI
	 * time zone, or returns null when the year is empty. Empty fields count as 0. A non-numeric
	 * field is logged, and it and the fields after it stay 0, yet a Calendar is still built.
	 * Calendar.set takes a zero-based month and is lenient by default, so day 32 of month 0 rolls
	 * over to day 1 of month 1.
	 */
	public static Calendar getStartTime(UIParameters parameter, UIContext context) {

		String string_year = parameter.getString("s_year");
		String string_month = parameter.getString("s_month");
		String string_day = parameter.getString("s_day");
		String string_hour = parameter.getString("s_hour");
		String string_minute = parameter.getString("s_min");

		Calendar start_time = null;

		if (!string_year.equals("")) {
			int year = 0;
			int month = 0;
			int day_of_month = 0;
			int hour_of_day = 0;
			int minute = 0;
			try {
				if (!string_year.equals("")) {
					year = Integer.parseInt(string_year);
				}
				if (!string_month.equals("")) {
					month = Integer.parseInt(string_month);
				}
				if (!string_day.equals("")) {
					day_of_month = Integer.parseInt(string_day);
				}

				if (!string_hour.equals("")) {
					hour_of_day = Integer.parseInt(string_hour);
				}

				if (!string_minute.equals("")) {
					minute = Integer.parseInt(string_minute);
				}
			} catch (NumberFormatException nfe) {
				if (traceLogger.isLogging())
					traceLogger.exception(4L, "DataInputParameters", "getStartTime(UIParameters, UIContext)", nfe);
			}
			start_time = Calendar.getInstance(context.getUserState().getUITimezone());   
			// clear() zeroes the milliseconds, so together with the 0 seconds below the result is
			// a whole minute.
			start_time.clear();
			start_time.set(year, month, day_of_month, hour_of_day, minute, 0);
		}

		return start_time;

	}

	/**
	 * Same rules as getStartTime, but with the e_ fields, and the Calendar uses the user's
	 * getTimezone rather than getUITimezone.
	 */
	public static Calendar getEndTime(UIParameters parameter, UIContext context) {

		String string_year = parameter.getString("e_year");
		String string_month = parameter.getString("e_month");
		String string_day = parameter.getString("e_day");
		String string_hour = parameter.getString("e_hour");
		String string_minute = parameter.getString("e_min");

		Calendar start_time = null;

		if (!string_year.equals("")) {
			int year = 0;
			int month = 0;
			int day_of_month = 0;
			int hour_of_day = 0;
			int minute = 0;
			try {
				if (!string_year.equals("")) {
					year = Integer.parseInt(string_year);
				}
				if (!string_month.equals("")) {
					month = Integer.parseInt(string_month);
				}
				if (!string_day.equals("")) {
					day_of_month = Integer.parseInt(string_day);
				}

				if (!string_hour.equals("")) {
					hour_of_day = Integer.parseInt(string_hour);
				}

				if (!string_minute.equals("")) {
					minute = Integer.parseInt(string_minute);
				}
			} catch (NumberFormatException nfe) {
				if (traceLogger.isLogging())
					traceLogger.exception(4L, "DataInputParameters", "getEndTime(UIParameters, UIContext)", nfe);
			}
			start_time = Calendar.getInstance(context.getUserState().getTimezone());   
			start_time.clear();
			start_time.set(year, month, day_of_month, hour_of_day, minute, 0);
		}

		return start_time;

	}
	
	
	/**
	 * Always leaves the report in real time. The interval comes from the request, which is then
	 * remembered in the context, or else from the context. Failing both, a default of 3,600,000 ms
	 * is used and stored. The key realTimeInterval differs from REAL_TIME_KEY, so big board and
	 * STI intervals are kept apart. A non-numeric interval, from the request or the context,
	 * throws NumberFormatException.
	 */
	protected static void setTimeForBigBoard(UIParameters parameters, UIContext context,
			DataInputParameters dataInputParameters, String graphName){
		String defaultIntervalTime = "3600000";
		
		long intervalTime = Long.parseLong(defaultIntervalTime);
		
		if(!parameters.getString("realTimeInterval").equals("")){
			String str_realTIME = parameters.getString("realTimeInterval");
			if(traceLogger.isLogging()){
				traceLogger.text( 262144L, dataInputParameters, "setTimeForBigBoard", "InsideParameters:"+str_realTIME);
			}
			dataInputParameters.enableRealTimeReport(true);
			dataInputParameters.setTimeIntervalForRealTime(Long.parseLong(str_realTIME));
			context.setAttribute("realTimeInterval",str_realTIME);
		}
		else if(context.getAttribute("realTimeInterval")!= null){
			String str_realTIME = (String)context.getAttribute("realTimeInterval");
			if(traceLogger.isLogging()){
				traceLogger.text( 262144L, dataInputParameters, "setTimeForBigBoard", "InsideContext:"+str_realTIME);
			}
			dataInputParameters.enableRealTimeReport(true);
			dataInputParameters.setTimeIntervalForRealTime(Long.parseLong(str_realTIME));
		}
		else{
			if(traceLogger.isLogging()){
				traceLogger.text( 262144L, dataInputParameters, "setTimeForBigBoard", "Else:"+defaultIntervalTime);
			}
			//default of 1 hour is set 
			dataInputParameters.enableRealTimeReport(true);
			dataInputParameters.setTimeIntervalForRealTime(intervalTime);
			context.setAttribute("realTimeInterval",defaultIntervalTime);
		}
		
		
	}
	/**
	 * Used when real time is off. Removing REAL_TIME_KEY stops a later request without a real-time
	 * switch from falling back to the stored interval.
	 */
	protected static void setTimeForQoSSTI(UIParameters parameters, UIContext context,
			DataInputParameters dataInputParameters, String graphName){

		//remove the real time key from the context
		context.removeAttribute(REAL_TIME_KEY);

		// For the STI overall graphs, date fields override any times already set, including those
		// from the startTime and endTime parameters. Stored session times are reused only when
		// both start and end are still unset, and only if both are stored.
		if(isSTIOverallGraph((graphName))){
			dataInputParameters.setStartAndEndTime(parameters, context);
			if((dataInputParameters.getStartTime() == Long.MIN_VALUE) && (dataInputParameters.getEndTime() == Long.MIN_VALUE)){
				String startTime_str = (String)context.getAttribute(STARTTIME_KEY);
				String endTime_str = (String)context.getAttribute(ENDTIME_KEY);
				if((startTime_str !=null) && (endTime_str != null)){
					long start_Time = Long.parseLong(startTime_str);
					long end_Time = Long.parseLong(endTime_str);
	
					dataInputParameters.setStartTime(start_Time);
					dataInputParameters.setEndTime(end_Time);
				}
			}
		}else{
			//allow default setting of times to the dataInputParameters
			dataInputParameters.setStartAndEndTime(parameters, context);
		}	
			//if we used session variables we store the new time to our dataParamers and in the context
		storeTimeInSession (context,dataInputParameters, graphName);
	}


	/**
	 * 
	 * @param context
	 * @param dataInputParameters
	 * @param graphName
	 * set the start and end time in the session for future use
	 */

	protected static void storeTimeInSession(UIContext context, DataInputParameters dataInputParameters, String graphName) {
		// Saves both times as decimal millisecond strings, only for STI overall graphs and only
		// when neither is Long.MIN_VALUE, so a partial range never replaces a stored one.
		if(isSTIOverallGraph(graphName)){
			if(dataInputParameters.getStartTime()!=Long.MIN_VALUE &&  dataInputParameters.getEndTime()!=Long.MIN_VALUE){
				context.setAttribute(STARTTIME_KEY,String.valueOf(dataInputParameters.getStartTime())); 
				context.setAttribute(ENDTIME_KEY,String.valueOf(dataInputParameters.getEndTime())); 
			}	
		}
	}
	
	/**
	 * A null Calendar leaves the existing time unchanged. Each Calendar becomes milliseconds by
	 * formatting it with omdateFormat and converting the text back with
	 * DateUtility.stringToTimestamp, so the result keeps only what that formatted text carries.
	 */
	private void setStartAndEndTime(final UIParameters parameters, final UIContext context){
		Calendar start_time = null;
		Calendar end_time = null;
		start_time = getStartTime(parameters, context);
		end_time = getEndTime(parameters, context);

		TimeZone currentUserTimeZone = context.getUserState().getTimezone();

		if(start_time != null){
			Date startDate = start_time.getTime();		  
			String  fmtStartDate =omdateFormat.format(startDate);	 	
			setStartTime(DateUtility.stringToTimestamp(fmtStartDate));
		}
		if(end_time != null){
			Date endDate = end_time.getTime();		  	
			String fmtEndDate=omdateFormat.format(endDate);
			setEndTime(DateUtility.stringToTimestamp(fmtEndDate));
		}
	}
	/**
	 * Used in trace output. An unset time prints as Long.MIN_VALUE followed by a date far in the
	 * past.
	 */
	public String toString(){
		StringBuffer result = new StringBuffer("appType "+this.appType);
		
		result.append("\ngraphName "+this.graphName);
		result.append("\nstartTime "+this.startTime+" "+new SimpleDateFormat().format(new Date(this.startTime)));
		result.append("\nendTime "+this.endTime+" "+new SimpleDateFormat().format(new Date(this.endTime)));
		
		if(selectedJobs != null){
			result.append("\nselectedJobs: ");
			result.append(selectedJobs.toString());
		}else
			result.append("\nselectedJobs=null");
		
		result.append("\nRealTimeInterval: "+this.timeIntervalForRealTime);
		return result.toString();
	}
	
	/*
	 * returns true if the graph is categorized as a big board graph 
	 * 
	 */
	 private static boolean isBigBoardGraph(String graphName){
        // RESETTIME_BIG_BOARD counts as a big board graph, so a reset still takes the big board
        // path.
        if (graphName.equals("TASK_BIG_BOARD") 
        		|| graphName.equals("ENDPOINT_BIG_BOARD")  
        			|| graphName.equals("RESETTIME_BIG_BOARD")){
        	return true;
        }
        return false; 
   }
	
   /*
	 * returns true if the graph is categorized as a STITSPERF Page Graph
	 * 
	 */
   private static boolean isSTIOverallGraph(String graphName) {
        // These four names share the stored STI start, end and real-time keys in the context.
        if (graphName.equals("STITS_PERF") ||
            graphName.equals("STITS_PERF_PEREP") ||
            graphName.equals("STITS_SUCCESSRATE") ||
            graphName.equals("STITS_TOP5SLOWEST")){
            return true;
        }
        return false;
    }
    
    /**
     * Two instances are equal when all of these match: app type, graph name, both times, the
     * real-time flag and interval, and the selected jobs in the same order. Both job lists must be
     * non-null, because compareSelectionList calls size() on them.
     */
    public boolean equals(Object o){
    		DataInputParameters existingParam = null;
    		
    		if(!(o instanceof DataInputParameters))
    			return false;
        
    		existingParam = (DataInputParameters)o;
    		
    		boolean isEqual = false;
    		if(compareAppType(this, existingParam)&&
    				compareGraphName(this,existingParam)&&
    				compareTime(this,existingParam)&&
    				compareSelectionList(this,existingParam)){
       
    			isEqual = true;
    		}
		return isEqual;
	}
   
    private boolean compareAppType(DataInputParameters newParam, DataInputParameters exisingParam){
   	 if(newParam.getAppType().equals(exisingParam.getAppType())){
   		 return true;
   	 }else 
   		 return false;
    }
    
    private boolean compareGraphName(DataInputParameters newParam, DataInputParameters exisingParam){
      	 if(newParam.getGraphName().equals(exisingParam.getGraphName())){
      		 return true;
      	 }else 
      		 return false;   
    }
    
    private boolean compareTime(DataInputParameters newParam, DataInputParameters exisingParam){
      	
    		long stime1 = newParam.getStartTime();
    		long stime2 = exisingParam.getStartTime();
    	
    		long etime1 = newParam.getEndTime();
    		long etime2 = exisingParam.getEndTime();
       	
    		// Times are compared first. The real-time flag and interval matter only when start and
    		// end already match.
    		if(stime1 != stime2 || etime1 != etime2){
    			return false;
    		} else if (	(newParam.isRealTimeReport() != exisingParam.isRealTimeReport()) 	||
      				(newParam.getRealTimeInterval() != exisingParam.getRealTimeInterval())	)
      			return false;
      		
      	
    		return true;
    }
    
     
    private boolean compareSelectionList(DataInputParameters newParam, DataInputParameters exisingParam){
    		List newJobs = newParam.getSelectedJobs();
    		List existingJobs = exisingParam.getSelectedJobs();
    		if(newJobs.size() == existingJobs.size()){
    			for( int i = 0; i < newJobs.size(); i++){
    				// Pairs are compared by their endpoint:task text, so (ep1, "") matches only
    				// another pair printing as "ep1:".
    				if(!((EndpointTaskPair)newJobs.get(i)).toString().equals(((EndpointTaskPair)existingJobs.get(i)).toString()))
    					return false;    				
				}
    		}else
    			return false;
		return true;
    }
}
