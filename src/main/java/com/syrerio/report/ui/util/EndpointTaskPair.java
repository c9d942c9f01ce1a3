/*
 * Holds one endpoint ID and task ID from a report selection, printed as "endpoint:task" for
 * formatting and equality checks.
 */
package com.syrerio.report.ui.util;

public class EndpointTaskPair{
    private String epID = "";
    private String taskID = "";
   
    public EndpointTaskPair(String epID,String taskID){
         this.epID=epID;
         this.taskID=taskID;
    }
    public String getEndpointID(){
        return this.epID;
    }    	
       
    public String getTaskID(){
        return this.taskID;
    }
    public String toString(){
    		return (epID+":"+taskID);
    }
   

}
