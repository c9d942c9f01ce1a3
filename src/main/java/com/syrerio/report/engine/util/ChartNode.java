/*
 * ChartNode holds the data for one chart point and turns it into two strings for the rendered
 * chart: a drill-down servlet URL and the mouse-over attributes of an image-map area. The data is
 * a name, an endpoint/task pair, a record ID, availability and performance counts, and a min/max
 * time window. Both builders branch on the name, which is one of STI_SINGLE, QOS_SINGLE,
 * STI_MULTIPLE or QOS_MULTIPLE. The name must be non-null before either builder is called, and the
 * pair must be set before constructDrillDownURI or toString. The no-argument constructor leaves
 * both null, so its setters must run first.
 */
package com.syrerio.report.engine.util;

import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.task.Task;

public class ChartNode implements ReportEngineLogger{
	
	private String name;
	private EndpointTaskPair endpointTaskPair;
	private String recordID;
	private int availabilityStatus;
	private int performanceStatus;	
	private long maxBoundaryTime; //used as endTime in drill-down URIs
	private long minBoundaryTime; //used as startTime in drill-down URIs
	
	public ChartNode(){
		name = null;
		endpointTaskPair = null;
		recordID = null;
		availabilityStatus = 0;
		performanceStatus = 0;	
		// Constructors that take no boundary times leave them at Long.MIN_VALUE. Nothing here
		// replaces that value, so a QOS_SINGLE URL built from such a node would carry
		// -9223372036854775808 as its times.
		maxBoundaryTime = Long.MIN_VALUE;
		minBoundaryTime = Long.MIN_VALUE;
	}
	
	public ChartNode(String name, EndpointTaskPair endpointTaskPair, String recordID,
			int availabilityStatus, int performanceStatus){
		this.name = name;
		this.endpointTaskPair = endpointTaskPair;
		this.recordID = recordID;
		this.availabilityStatus = availabilityStatus;
		this.performanceStatus = performanceStatus;		
		maxBoundaryTime = Long.MIN_VALUE;
		minBoundaryTime = Long.MIN_VALUE;
	}

	public ChartNode(String name, EndpointTaskPair endpointTaskPair,
			int availabilityStatus, int performanceStatus, long maxBoundaryTime){
		this.name = name;
		this.endpointTaskPair = endpointTaskPair;
		// With an empty record ID, an STI_SINGLE URL from this node ends in "recordID=" with no
		// value.
		this.recordID = "";
		this.availabilityStatus = availabilityStatus;
		this.performanceStatus = performanceStatus;		
		this.maxBoundaryTime = maxBoundaryTime;
		this.minBoundaryTime = Long.MIN_VALUE;
	}
	
	public ChartNode(String name, EndpointTaskPair endpointTaskPair, 
			int performanceStatus, long maxBoundaryTime, long minBoundaryTime){
		this.name = name;
		this.endpointTaskPair = endpointTaskPair;
		this.recordID = "";
		// Availability is fixed at 0, and the flyover for QOS names shows only the performance
		// count.
		this.availabilityStatus = 0;
		this.performanceStatus = performanceStatus;		
		this.maxBoundaryTime = maxBoundaryTime;
		this.minBoundaryTime = minBoundaryTime;
	}


	public ChartNode(String name, EndpointTaskPair endpointTaskPair, String recordID, 
			int availabilityStatus, int performanceStatus, long maxBoundaryTime, long minBoundaryTime){
		this.name = name;
		this.endpointTaskPair = endpointTaskPair;
		this.recordID = recordID;
		this.availabilityStatus = availabilityStatus;
		this.performanceStatus = performanceStatus;		
		this.maxBoundaryTime = maxBoundaryTime;
		this.minBoundaryTime = minBoundaryTime;
	}

	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	} 
	
	public void setEndpointTaskPair(EndpointTaskPair endpointTaskPair){
		this.endpointTaskPair = endpointTaskPair;
	}
	
	public EndpointTaskPair getEndpointTaskPair(){
		return endpointTaskPair;
	} 
	
	public void setRecordID(String recordID){
		this.recordID = recordID;
	}
	
	public String getRecordID(){
		return recordID;
	} 	
	
	public void setAvailabilityStatus(int availabilityStatus){
		this.availabilityStatus = availabilityStatus;
	}
	
	public int getAvailabilityStatus(){
		return availabilityStatus;
	} 	
	
	public void setPerformanceStatus(int performanceStatus){
		this.performanceStatus = performanceStatus;
	}
	
	public int getPerformanceStatus(){
		return performanceStatus;
	} 
	
	public void setMaxBoundaryTime(long maxBoundaryTime){
		this.maxBoundaryTime = maxBoundaryTime;
	}
	
	public long getMaxBoundaryTime(){
		return maxBoundaryTime;
	}
		
	public void setMinBoundaryTime(long minBoundaryTime){
		this.minBoundaryTime = minBoundaryTime;
	}
	
	public long getMinBoundaryTime(){
		return minBoundaryTime;
	}
	
	
	public String constructDrillDownURI(InputValues input) {
		// The URL is built in three parts: appType and graphName chosen by name, then selectedJobs
		// as "endpointID:taskID", then record or time parameters chosen by name again. For
		// example, with STI_MULTIPLE, input graph "G", pair E1/T1 and maxBoundaryTime 1000, the
		// URL ends "graphName=G&selectedJobs=E1:T1&endTime=1000".
		StringBuffer url = new StringBuffer();

		url.append("/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService?task=");
		url.append("ViewReportsTask");
		url.append("&");
		
		//Get the task type and the graph name. For a single point the graph name is
		//the STI or QOS statistics graph; for multiple points the input's graph name is used
		if (name.equals("STI_SINGLE")){
            //STI URL for a single combo point
            url.append("appType=" + Task.STMTASK);
            url.append("&");
            url.append("graphName=STI_STATS");
		}
		else if (name.equals("QOS_SINGLE")){				 
			//QOS URL for a single combo point
			url.append("appType=" + Task.EAATASK);
            url.append("&");
            url.append("graphName=");
			url.append("QOS_AVERAGE_STATS");
		}
		else if (name.equals("STI_MULTIPLE")){
			//STI URL for a multiple combo point
			url.append("appType=" + Task.STMTASK);
			url.append("&");
			url.append("graphName=" + input.getGraphName());		
		}
		else if (name.equals("QOS_MULTIPLE")){ 
			//QOS URL for a multiple combo point
			url.append("appType=" + Task.EAATASK);
			url.append("&");
			url.append("graphName=" + input.getGraphName());
		}
		
		//add the job designation
		url.append("&");
    	url.append("selectedJobs=" + endpointTaskPair.getEndpointID() + ":" + endpointTaskPair.getTaskID());
    	
		//add the other parameters
		url.append("&");
		// STI_SINGLE identifies its point by record ID alone, and STI_MULTIPLE sends only an end
		// time.
		if (name.equals("STI_SINGLE")){			
	    	url.append("recordID=" + recordID);
		}
		else if (name.equals("QOS_SINGLE")){
			url.append("startTime=" + minBoundaryTime);
			url.append("&");
			url.append("endTime=" + maxBoundaryTime);	    			
    	}
		else if(name.equals("STI_MULTIPLE")){
	    	url.append("endTime=" + maxBoundaryTime);						
		}
		else{
			// This branch covers QOS_MULTIPLE and any other name. It uses the input's report
			// window rather than this node's own boundary times.
			url.append("startTime=" + input.getStartTime());
			url.append("&");
			url.append("endTime=" + input.getEndTime());
		}
		
    	return url.toString();
	}

	/**
	 * This method constructs the onmouseover, onmouseout, and alt string that is needed for 
	 * the Image Map
	 */
	public String constructFlyover(InputValues input, String baseAddress) {
		StringBuffer imageMap = new StringBuffer();
		String flyoverData = constructFlyoverData(input.getLocalizer());	
				
		// The flyover text goes inside a single-quoted JavaScript argument to showtip. The result
		// is a run of attributes the caller places inside an image-map area tag, with an empty
		// alt.
		imageMap.append("onMouseover=\"showtip(this,event,'" + flyoverData + "')\"" +
					   	" onMouseout=\"hidetip()\"" +				
						" alt=\"\"");

		return imageMap.toString();
	}  
    
	private String constructFlyoverData(Localizer localizer) {

		StringBuffer flyover = new StringBuffer();
		
                    //report number of violations
                    try{
                    	// Each label is localized in its own try block, so a missing key is logged
                    	// with tag 4 and skips only that piece.
                    	flyover.append(localizer.localizeString("NUMBER_OF_VIOLATIONS"));
                    }
                    catch(InvalidInputException iie){
                        log(4L, "constructFlyoverData", "ERROR->LS:NUMBER_OF_VIOLATIONS");
                    }

					// STI points show both counts, giving for example "<violations label>
					// <availability label>:2 <performance label>:0". A name outside the four cases
					// yields only the violations label.
					if ( (name.equals("STI_MULTIPLE")) ||
							(name.equals("STI_SINGLE")) ){
            
						try{
							//add a space
							flyover.append(" ");
							// If localizing throws, the space before it is already appended, but
							// the ":count" after it is not. A missing label therefore drops its
							// count as well.
							flyover.append(localizer.localizeString("AVAILABILITY"));
							//add a ":"
							flyover.append(":" + availabilityStatus);						
						}
						catch(InvalidInputException iie){
							log(4L, "constructFlyoverData", "ERROR->LS:AVAILABILITY");
						}            
						
						try{
							//add a space
							flyover.append(" ");
							flyover.append(localizer.localizeString("PERFORMANCE"));
							//add a ":"
							flyover.append(":" + performanceStatus);						
						}
						catch(InvalidInputException iie){
							log(4L, "constructFlyoverData", "ERROR->LS:PERFORMANCE");
						}            
							
                    }
					else if ( (name.equals("QOS_MULTIPLE")) ||
							(name.equals("QOS_SINGLE")) ){ 
            
						// QOS points carry no availability count here, so only performance is
						// shown.
						try{
							//add a space
							flyover.append(" ");
							flyover.append(localizer.localizeString("PERFORMANCE"));
							//add a ":"
							flyover.append(":" + performanceStatus);						
						}
						catch(InvalidInputException iie){
							log(4L, "constructFlyoverData", "ERROR->LS:PERFORMANCE");
						}            
							
					}
		
		return flyover.toString();
	}
    

	public String toString(){
		// This gives a single-line, space-separated form and leaves out both boundary times.
		StringBuffer log = new StringBuffer();
		log.append("Name:" + name);
		log.append(" ");
		log.append("TaskID:" + endpointTaskPair.getTaskID());
		log.append(" ");
		log.append("EndpointID:" + endpointTaskPair.getEndpointID());
		log.append(" ");
		log.append("RecordID:" + recordID);
		log.append(" ");
		log.append("AvailabilityStatus:" + availabilityStatus);
		log.append(" ");
		log.append("PerformanceStatus:" + performanceStatus);
		
		return log.toString();
		
	}	
    
	/* (non-Javadoc)
	 * @see com.syrerio.report.engine.util.ReportEngineLogger#log(long, java.lang.String, java.lang.Throwable)
	 */
	public void log(long tag, String methodName, Throwable t) {
		// Output goes to the trace logger only when its isLogging flag is set. The node itself is
		// passed as the source object.
		if(ReportEngineLogger.traceLogger.isLogging)
			ReportEngineLogger.traceLogger.exception(tag, this, methodName,t);    	
	}

	/* (non-Javadoc)
	 * @see com.syrerio.report.engine.util.ReportEngineLogger#log(long, java.lang.String, java.lang.String)
	 */
	public void log(long tag, String methodName, String message) {
		if(ReportEngineLogger.traceLogger.isLogging)
			ReportEngineLogger.traceLogger.text(tag, this, methodName, message);    	
	}
}
