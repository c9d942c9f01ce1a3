/*
 * Builds parameters for a drill-down request, adding a record ID to the base fields; the real-time
 * flag is never turned on. encode sets app type, record ID and graph name, then fixed times
 * through setTimeForQoSSTI, then selected jobs. Equality looks only at the record ID.
 */
package com.syrerio.report.ui.util;

import com.syrerio.xtela.core.ui.web.task.UIContext;
import com.syrerio.xtela.core.ui.web.task.UIParameters;

public class DrillDownParameters extends DataInputParameters{
	private String 				recordID = "";

	public void setRecordID(String id){
		recordID = id;
	}

	public String getRecordID(){
		return recordID;
	}


	
	public static DataInputParameters encode(UIParameters parameters, UIContext context){
		DrillDownParameters dataInputParameters = new DrillDownParameters();

		setAppType(parameters,dataInputParameters);
		
		setRecordID(parameters,dataInputParameters);
		
		String graphName = setGraphName(parameters, context,dataInputParameters);

		setTimeForQoSSTI(parameters, context, dataInputParameters, graphName);
		
		setSelectedJobs(parameters, dataInputParameters, graphName);

		
	    return  dataInputParameters;
	}

	private static void setAppType(UIParameters parameters, DrillDownParameters dataInputParameters){
		dataInputParameters.setAppType(parameters.getString("appType"));
	}
	
	private static void setRecordID(UIParameters parameters, DrillDownParameters drillDownParameters){
		String recordID  = parameters.getString("recordID");
		drillDownParameters.setRecordID(recordID);
	}
	
	/**
	 * STITS_GRAPHS and RESET_TIME both map to STITS_SUCCESSRATE. RESET_TIME first drops the stored
	 * STI start and end, so setTimeForQoSSTI then finds no stored range and takes times only from
	 * the request.
	 */
	private static String setGraphName(UIParameters parameters,UIContext context, DrillDownParameters dataInputParameters){
		String graphName = parameters.getString("graphName");
		/* in some situations the value graphName is passed with STITS_GRAPHS instead
		 * of the real graph name, if passed use the real name*/
		if(graphName.equals("STITS_GRAPHS"))
			graphName = "STITS_SUCCESSRATE";

		/* Resets the stored date filters */
		if(graphName.equals("RESET_TIME")){
			context.removeAttribute(DataInputParameters.STARTTIME_KEY);	
			context.removeAttribute(DataInputParameters.ENDTIME_KEY);
			graphName = "STITS_SUCCESSRATE";
		}
		dataInputParameters.setGraphName(graphName);
		return graphName;
	}
	
	/**
	 * Ignores app type, graph name, times and jobs, so two drill-downs for the same record compare
	 * equal.
	 */
	public boolean equals(Object o) {
		DrillDownParameters parameters = null;
		
		if(!(o instanceof DrillDownParameters))
			return false;
		
		parameters = (DrillDownParameters)o;
		
		if(parameters.getRecordID().equals(this.getRecordID()))
			return true;
		else 
			return false;
	}
}
