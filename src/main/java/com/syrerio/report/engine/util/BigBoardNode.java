package com.syrerio.report.engine.util;

import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.task.Task;

import java.util.Objects;

/**
 *	This class implements the interface <CODE>java.lang.Comparable</CODE>
 *	and has natural ordering that is inconsistent with equals because 
 *  the method <code>compareTo</code> treats any two BigBoardNode instances whose endtime
 *  is equal as the same node.
 * 
 * @see java.lang.Comparable
 */
public class BigBoardNode implements Comparable, ReportEngineLogger {

	private EndpointTaskPair endpointTaskPair;
	
	private int availViolations;
    
    private int perfViolations;
    
    private long endTime;
    
    /**
     * 
     * @param endpointID
     * @param taskID
     * @param endTime
     * @param perfViolations
     * @param availViolations
     */
    public BigBoardNode(String endpointID, String taskID, long endTime, int
        perfViolations, int availViolations) {
        endpointTaskPair = new EndpointTaskPair(endpointID,taskID);
        this.endTime = endTime;
        this.perfViolations = perfViolations;
        this.availViolations = availViolations;
    }
    
    public String getEndpointID() {
        return endpointTaskPair.getEndpointID();
    }

    public String getEndpointName() {
		return FrameworkFacade.resolveEndpointName(getEndpointID());
    }
    
    public String getTaskID() {
        return endpointTaskPair.getTaskID();
    }

    public String getTaskName() {
    	return FrameworkFacade.resolveTaskName(getTaskID());
    }
    
    public int getAvailabilityViolations() {
        return availViolations;
    }
    
    /**
     * Counts of zero or below count as no violation.
     */
    public boolean hasAvailabilityViolations(){
        return availViolations>0;
    }
    
    public int getPerformanceViolations() {
        return perfViolations;
    }

    public boolean hasPerformanceViolations(){
        return perfViolations>0;
    }

    public long getEndTime() {
        return endTime;
    }
    
    /**
     * Builds the drill-down URL for this node's endpoint/task pair and end time.
     */
    public String createURL() {
        // The query string is built by plain concatenation; IDs containing '&', '=' or ':' are not
        // escaped.
        StringBuffer url = new StringBuffer();

        url.append("/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService?task=");      	
        url.append("ViewReportsTask");
        url.append("&");
        url.append("appType=" + Task.STMTASK);
        url.append("&");
        url.append("graphName=STI_GRAPH");
        url.append("&");
        // The selectedJobs value joins endpoint and task as "endpoint:task", for example "ep1:t7".
        url.append("selectedJobs=" + endpointTaskPair.getEndpointID() + ":" + endpointTaskPair.getTaskID());
        url.append("&");
        url.append("endTime=" + String.valueOf(endTime));
        
        return url.toString();
    }

    /**
     * 
     * @param o
     * @return
     */
    public int compareTo(Object o) {
        // The cast throws ClassCastException for anything other than a BigBoardNode, and a null
        // argument throws NullPointerException on the first check.
        BigBoardNode rhsNode = (BigBoardNode) o;
        
        //-------------BB with an Availability Violation Ordering-------------
        
        //If this node has an availaiblity violation and
        //rhsNode does NOT have an availability violation
        //Then this node is ordered before rhsNode
        if (this.hasAvailabilityViolations()&&!rhsNode.hasAvailabilityViolations()){
            return -1;
        }
        else if (!this.hasAvailabilityViolations()&&rhsNode.hasAvailabilityViolations()){
            return 1;
        }
        //If this node has a availability violation and
        //rhsNode has an availability violation
        else if (this.hasAvailabilityViolations()&&rhsNode.hasAvailabilityViolations()){
            //This comparison does the ordering by time
            if(this.getEndTime() > rhsNode.getEndTime())
                return -1;
            else if (this.getEndTime() == rhsNode.getEndTime())
                return 0;
            else
                return 1;
        }        
        //-------------------------------------------------------------------

        
        //----------BB with an Performance Violation Ordering----------------
        
        //If this node has a performance violation and
        //rhsNode does NOT have an performance violation
        //Then this node is ordered before rhsNode
        else if (this.hasPerformanceViolations()&&!rhsNode.hasPerformanceViolations()){
            return -1;
        }
        else if (!this.hasPerformanceViolations()&&rhsNode.hasPerformanceViolations()){
            return 1;
        }
        //If this node has a performance violation and
        //rhsNode has a performance violation
        else if (this.hasPerformanceViolations()&&rhsNode.hasPerformanceViolations()){
            //This comparison does the ordering by time
            if(this.getEndTime() > rhsNode.getEndTime())
                return -1;
            else if (this.getEndTime() == rhsNode.getEndTime())
                return 0;
            else
                return 1;
        }        
        //-------------------------------------------------------------------
        
        //-----BB with no Performance or Availability Violation Ordering-----
        
        //If this node has no performance violation and
        //rhsNode as no performance violation
        //and if this node has no availability violation
        //and rhsNode has no availability violation
        else{
            //This comparison does the ordering by time
            if(this.getEndTime() > rhsNode.getEndTime())
                return -1;
            else if (this.getEndTime() == rhsNode.getEndTime())
                return 0;
            else
                return 1;            
        }            
    }
    
    /**
     * 
     * @param o
     * @return
     */
    public boolean equals(Object o){
        if(o==null)
            return false;
        if(!(o instanceof BigBoardNode))
            return false;
        BigBoardNode otherNode = (BigBoardNode)o;
        
        // Equality compares every field, unlike compareTo, which looks only at violation category
        // and end time.
        if(otherNode.getEndpointID().equals(endpointTaskPair.getEndpointID()) && 
           otherNode.getTaskID().equals(endpointTaskPair.getTaskID()) &&
           otherNode.getAvailabilityViolations() == availViolations && 
           otherNode.getPerformanceViolations() == perfViolations && 
           otherNode.getEndTime() == endTime)
            return true;
        else
            return false;
    }

    /**
     * Hashes the fields that equals compares.
     */
    public int hashCode(){
        return Objects.hash(getEndpointID(), getTaskID(), new Integer(availViolations),
                new Integer(perfViolations), new Long(endTime));
    }
        
    public String toString(){
        StringBuffer log = new StringBuffer();
        log.append("EndpointID:"+endpointTaskPair.getEndpointID()+"\n");
        log.append("TaskID:"+endpointTaskPair.getTaskID()+"\n");
        log.append("AvailViolations:"+availViolations+"\n");
        log.append("PerfViolations:"+perfViolations+"\n");        
        log.append("EndTime:"+endTime+"\n");
        return log.toString();
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.report.engine.util.ReportEngineLogger#log(long, java.lang.String, java.lang.Throwable)
     */
    public void log(long tag, String methodName, Throwable t) {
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
