/*
 * Holds the inputs of one report request and can turn them back into a request URL. The inputs are
 * a localizer, graph name, application type, endpoint/task pairs, time range and real-time
 * settings. Fields are set only by the constructors and read through getters. Long.MIN_VALUE marks
 * a time or interval as unset, and toStringURL leaves unset values out. The other public methods
 * classify the request by graph name or find the task shared by all pairs.
 */
package com.syrerio.report.engine.util;

import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.ui.util.UITimeZone;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class InputValues {
	private Localizer localizer;
	private String graphName;
	private String appType;
	/**
	 * Raw list whose elements getCommonTask and toStringURL cast to EndpointTaskPair; any other
	 * element type fails at that cast.
	 */
	private List endpointTaskPairs;
	private long startTime;
	private long endTime;
    private boolean realTimeReport;
    private long timeIntervalForRealTime;

	/*
	 * Default Constructor
	 */
	public InputValues() {
		localizer=new Localizer();
		graphName="";
		appType="";
		endpointTaskPairs=new ArrayList();
		// Long.MIN_VALUE means unset for both times and the interval; toStringURL skips any
		// parameter holding it.
		startTime=Long.MIN_VALUE;
		endTime=Long.MIN_VALUE;
		realTimeReport=false;
		timeIntervalForRealTime=Long.MIN_VALUE;
	}

	/*
	 * Constructor without application type or endpoint/task pairs
	 */
	public InputValues(Localizer localizer,
                 		   String graphName,
                 		   long startTime,
                 		   long endTime){
		this.localizer=localizer;
		this.graphName=graphName;
		this.appType="";
		this.endpointTaskPairs=new ArrayList();
		this.startTime=startTime;
		this.endTime=endTime;
        this.realTimeReport = false;
        this.timeIntervalForRealTime=Long.MIN_VALUE;
	}

	/*
	 * Regular Constructor
	 */
	public InputValues(Localizer localizer,
			 		   String graphName,
					   String appType,
					   List endpointTaskPairs,
					   long startTime,
					   long endTime){
		this.localizer=localizer;
		this.graphName=graphName;
		this.appType=appType;
		// Keeps the caller's list object itself, so later changes to that list show through
		// getEndpointTaskPairs, getCommonTask and toStringURL.
		this.endpointTaskPairs=endpointTaskPairs;
		this.startTime=startTime;
		this.endTime=endTime;
		this.realTimeReport=false;
		this.timeIntervalForRealTime=Long.MIN_VALUE;
	}
    
    /*
     * Real Time Constructor
     */
    public InputValues(Localizer localizer,
                       String graphName,
                       String appType,
                       List endpointTaskPairs,
                       long startTime,
                       long endTime,
                       boolean realTimeReport,
                       long timeIntervalForRealTime){
        this.localizer=localizer;
        this.graphName=graphName;
        this.appType=appType;
        this.endpointTaskPairs=endpointTaskPairs;
        this.startTime=startTime;
        this.endTime=endTime;
        this.realTimeReport=realTimeReport;
        this.timeIntervalForRealTime=timeIntervalForRealTime;
    }
    
	/*
	 * Constructor from UI input parameters
	 */
	public InputValues(DataInputParameters params, Locale locale, UITimeZone timeZone){
		// A null locale or time zone makes createLocalizer fall back to the default Localizer.
		this.localizer=createLocalizer(locale, timeZone);
		this.graphName=params.getGraphName();
		this.appType=params.getAppType();
		this.endpointTaskPairs=params.getSelectedJobs();
		this.startTime=params.getStartTime();
		this.endTime=params.getEndTime();
        this.realTimeReport=params.isRealTimeReport();
        this.timeIntervalForRealTime=params.getRealTimeInterval();
	}

	/*
	 * Getters
	 */
	public Localizer getLocalizer(){
		return localizer;
	}
	public String getGraphName(){
		return graphName;
	}
	public String getAppType(){
		return appType;
	}	
	public List getEndpointTaskPairs(){
		return endpointTaskPairs;
	}	
	public long getStartTime(){
		return startTime;
	}	
	public long getEndTime(){
		return endTime;
	}
    public boolean isRealTimeReport(){
        return realTimeReport;
    } 
    public long getTimeIntervalForRealTime(){
        return timeIntervalForRealTime;
    }
	/*
	 * Methods
	 */
	public String getCommonTask(){
		// An empty list has no common task and yields the empty string.
		if (endpointTaskPairs.isEmpty())
			return "";
		
		String task=((EndpointTaskPair)endpointTaskPairs.get(0)).getTaskID();
		// Returns the first pair's task ID only when every pair has the same one. Pairs e1:t1 and
		// e2:t1 give t1, while e1:t1 and e2:t2 give the empty string.
		for (Iterator iterator=endpointTaskPairs.iterator(); iterator.hasNext();){
			EndpointTaskPair pair=(EndpointTaskPair)iterator.next();
			if(!task.equals(pair.getTaskID()))
				return "";
		}
		return task;
	}
	public String toStringURL (){
		StringBuffer sb=new StringBuffer();
		
		sb.append("/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService");
		sb.append("?task=").append("ViewReportsTask");
		// appType and graphName are added only when they are non-null and non-empty.
		if (valueExists(this.appType)){
			sb.append("&");
			sb.append(new StringBuffer().append("appType=").append(this.appType).toString());
		}
		if (valueExists(this.graphName)){
			sb.append("&");
			sb.append(new StringBuffer().append("graphName=").append(this.graphName).toString());
		}
		// Each pair becomes its own selectedJobs parameter, written as endpoint:task, in list
		// order. For example, appType X, one pair e1/t1 and startTime 100 give
		// ...?task=ViewReportsTask&appType=X&selectedJobs=e1:t1&startTime=100.
		for(Iterator iterator=this.endpointTaskPairs.iterator(); iterator.hasNext();){
			EndpointTaskPair endpointTaskPair=(EndpointTaskPair)iterator.next();
			sb.append("&");
			sb.append(new StringBuffer().append("selectedJobs=").append(endpointTaskPair.getEndpointID()).append(":").append(endpointTaskPair.getTaskID()).toString());
		}
		
		if (this.startTime!=Long.MIN_VALUE){
			sb.append("&");
			sb.append(new StringBuffer().append("startTime=").append(this.startTime).toString());
		}
		if (this.endTime!=Long.MIN_VALUE){
			sb.append("&");
			sb.append(new StringBuffer().append("endTime=").append(this.endTime).toString());
		}
        // The interval is written only for real-time reports, and only when it is set.
        if (this.realTimeReport) {
            sb.append("&");
            sb.append("isRealTimeReport=ON");
            if (this.timeIntervalForRealTime!=Long.MIN_VALUE){
                sb.append("&");
                sb.append(new StringBuffer().append("realTimeInterval=").append(this.timeIntervalForRealTime).toString());
            }
        }
		return sb.toString();
	}
	
	
	public boolean isQOSReport(){
		// Exact, case-sensitive match against a fixed set of graph names; any other name is not a
		// QOS report.
		if (graphName.equals("QOS_AVERAGE_STATS") ||
            graphName.equals("QOS_DETAIL_STATS") ||
            graphName.equals("QOS_GRAPH"))
            return true;
		return false;
	}
	public boolean isSTIReport(){
		if (graphName.equals("STI_AVAILGRAPH") ||
			graphName.equals("STI_AVGGRAPH") ||
			graphName.equals("STI_GRAPH") ||
			graphName.equals("STI_STATS") ||
			graphName.equals("STITS_PERF") ||
			graphName.equals("STITS_PERF_PEREP") ||
			graphName.equals("STITS_SUCCESSRATE") ||
			graphName.equals("STITS_TOP5SLOWEST"))
			return true;
		return false;
	}
	
	/*
	 * Helper methods
	 */
	private Localizer createLocalizer(Locale locale, UITimeZone timeZone){
		Localizer localizer=null;
		if (locale!=null && timeZone!=null)
			localizer=new Localizer(locale, timeZone);
		else
			localizer=new Localizer();
		return localizer;
	}
	
	/**
	 * Treats null and the empty string alike as absent.
	 */
	private boolean valueExists(String value){
		if (value==null || value.equals(""))
			return false;
		return true;
	}
}
