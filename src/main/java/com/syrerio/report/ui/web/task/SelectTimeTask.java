package com.syrerio.report.ui.web.task;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.report.ui.bean.SelectJobsBean;
import com.syrerio.report.ui.bean.SelectTimeBean;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.JobsValidator;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.web.task.UserState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * This task is responsible for displaying and collecting
 * time parameters of a set of endpoint/tasks about which
 * people need to view statistics about for the STI application.
 * 
 */
public class SelectTimeTask extends SelectJobsTask
{

  private TraceLogger traceLogger = TracerFactory.getTracer("reportui");
  //name of graph is passed as a parameter to this task
  private String graphName = "";
  //STI application type is passed as a parameter to this task
  protected String appType = "";
  private List selectedIds;
  private ReportSQLQuery query = new ReportSQLQuery();
  
  public void execute()
  {
    graphName = this.parameters.getString("graphName");
    appType = parameters.getString("appType");

    selectedIds = parameters.getStrings("selectedIds");
    ArrayList selectedJobs = getSelectedJobs(selectedIds);

    if (!JobsValidator.validate(selectedJobs)) {
      setJobSelectionPage(selectedIds);
      // getViewBean is expected to return the SelectJobsBean that setJobSelectionPage has just
      // installed; the cast depends on this.
      setValidationMessages(selectedJobs, (SelectJobsBean)getViewBean());
    } else {
      //set the next page for collecting the time desired
      int operationsCount = selectedJobs.size(); 
      setTimeSelectionPage(DataInputParameters.getArrayListOfJobs(selectedJobs), operationsCount);
    }
  }
  
  public void setValidationMessages(ArrayList selectedJobs, SelectJobsBean bean)
  {
    // Validate that there was at least one selected endpoint and task pair.
    // If there was an empty endpoint task list passed in, then print error message
    if (selectedJobs.size() == 0) {
	    bean.setErrorMessageCodes("BWMRU9002I");
    } else if (selectedJobs.size() > JobsValidator.MAX_ALLOWED) {
      bean.setErrorMessageCodes("BWMRU9003I");
    } else {
      // This code is used for every other failure that JobsValidator reports once the count is
      // within 1..MAX_ALLOWED.
      bean.setErrorMessageCodes("BWMRU9008I");
    }  
  }

  private ArrayList getSelectedJobs(List selectedIds)
  {
    ArrayList selectedJobs = new ArrayList();
    for(int i = 0; i < selectedIds.size(); i++){
      String id = (String)selectedIds.get(i);

      List value = parameters.getStrings(id);
      // A single id can carry several values. Empty strings are skipped, so a blank selection does
      // not count as a job.
      if (!value.isEmpty()) {
        for (int j = 0; j < value.size(); j++) {
          String selection = (String)value.get(j);
          if (!selection.equals("")) {
            selectedJobs.add(selection); 
          }
        }
     }
      }
    return selectedJobs;
  }

  /**
   *
   * Set the time selection page.
   */
  public void setTimeSelectionPage(ArrayList selectedJobs, int selections)
  {
    SelectTimeBean bean = getSelectTimeBean(selectedJobs, selections);
    setView(getView("SELECT_TIMEVIEW"));
    setViewBean(bean);
  }

  private SelectTimeBean getSelectTimeBean(ArrayList selectedJobs, int selections)
  {
    graphName = getGraphName();
    UserState userState = context.getUserState();
    SelectTimeBean bean = 
      new SelectTimeBean(context.getLocale(), userState.getUITimezone());

    populateBean(bean);
    bean.setSelectedJobs(DataInputParameters.formatEndpointTaskPairList(selectedJobs));
    bean.setNextTask("ViewReportsTask");

    long min = getStartTimeFromDB(selectedJobs, bean);
    long max = getEndTimeFromDB(selectedJobs, bean);
    
    // For STI_GRAPH, when only one task is selected do not allow the
    // user to change the start and end time
    if((graphName.equals("STI_GRAPH")) && selections == 1){ 
    	bean.setBothSelectable(false);
    } else {
      bean.setBothSelectable(true);
    }
        
    //set begin and end times with selection params
    bean.populate(min,max);
    return bean;
  }

  
  /**
   * Get the Min (oldest timestamp) for the tasks selected
   * @param selectedJobs An array list of selected task/endpoints
   * @param bean SelectTimeBean An instance of the bean in use.  It's params will be modified
   *             depending on outcome of method
   * @return min Minimum timestamp, which will be the default value for the UI
   */
  public long getStartTimeFromDB(ArrayList selectedJobs, SelectTimeBean bean) {
    // If the query fails, or appType is neither EAATASK nor STMTASK, the current time is returned
    // as the start.
    long min = System.currentTimeMillis();
    try {
      if (appType.equals(Task.EAATASK)) {
        min = query.getMinForQOS(selectedJobs);
      } else if (appType.equals(Task.STMTASK)) {
        // STI_TGRAPH reads its range from the sub-STI data, while every other STM graph uses the
        // main STI data.
        if(graphName.equals("STI_TGRAPH")){
          min = query.getMinForSubSTI(selectedJobs);
        }
        else{
          min = query.getMinForSTI(selectedJobs);
        }
      }
    } catch (ReportQueryException e) {
      if (traceLogger.isLogging) {
        traceLogger.exception(4L, this, "getStartTimeFromDB", e);
      }
      bean.setErrorMessageCodes("BWCRC0104E");
    }
    return min;
  }
  
  /**
   * Get the Max (latest timestamp) for the tasks selected
   * @param selectedJobs An array list of selected task/endpoints
   * @param bean SelectTimeBean An instance of the bean in use.  It's params will be modified
   *             depending on outcome of method
   * @return max Maximum timestamp, which will be the default value for the UI
   */
  public long getEndTimeFromDB(ArrayList selectedJobs, SelectTimeBean bean) {
    // If the query fails or appType is not recognised, the current time is returned, so the range
    // can collapse to a point.
    long max = System.currentTimeMillis();
    try {
      if (appType.equals(Task.EAATASK)) {
        max = query.getMaxForQOS(selectedJobs);
      } else if (appType.equals(Task.STMTASK)) {
        if(graphName.equals("STI_TGRAPH")){
          max = query.getMaxForSubSTI(selectedJobs);
        }else{
          max = query.getMaxForSTI(selectedJobs);
        }
      }
    } catch (ReportQueryException e) {
      if (traceLogger.isLogging) {
        traceLogger.exception(4L, this, "getEndTimeFromDB", e);
      }
      bean.setErrorMessageCodes("BWCRC0104E");
    }
    return max;
  }
  
  public static SelectTimeBean getSelectTimeBean(DataInputParameters parameters, Locale locale, UserState userState){
  	SelectTimeBean bean = 
  		  new SelectTimeBean(locale, userState.getUITimezone());
  	bean.setLocale(locale);
  	bean.setInput(parameters);
    bean.setNextTask("ViewReportsTask");
    bean.setSelectedJobs(DataInputParameters.formatEndpointTaskPairList(parameters.getSelectedJobs()));
    bean.populate();
    // The default times are applied after bean.populate(), so for the STITS graphs the one-week
    // range replaces the populated values.
    setDefaultTimes(parameters, bean);
    long start = parameters.getStartTime();
    long end = parameters.getEndTime();
    // An end time equal to or before the start time is an error. Long.MIN_VALUE means no end time
    // was given and is not flagged.
    if((end <= start) && (end != Long.MIN_VALUE)){
      bean.setErrorMessageCodes("BWMRU9006I");
    }
    return bean;
  }
  public static void setDefaultTimes(DataInputParameters parameters, SelectTimeBean bean){
    // set Start Time and End time depending on the report selection
    String graphName = parameters.getGraphName();
    // This is only for SuccessRate and Performance reports, we set 
    // the default to last one week
    if(graphName.equals("STITS_PERF") ||
       graphName.equals("STITS_PERF_PEREP") ||
       graphName.equals("STITS_SUCCESSRATE") ||
       graphName.equals("STITS_TOP5SLOWEST")  ){
           
           long now = System.currentTimeMillis();
           // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms. This is small enough for int arithmetic
           // before it widens to long.
           long oneweek = 7 * 24 * 60 * 60 * 1000; 
           long lastweek = now - oneweek;
           bean.populate(lastweek,now);
    } 
  }
}
