/*
 * Builds the job-selection menus for the report UI, starting from the endpoint IDs or task IDs the
 * user picked on the previous page. Each setSelected* method reads the app type from the current
 * input, syncs each picked object, looks up its related tasks or endpoints through the shared
 * ReportSQLQuery or the PAV archive folders, and turns each pair into a NameValuePair whose ID is
 * "endpointUUID:taskUUID". Results pile up in selectedIds, idNameTable and uuidJobsTable, which
 * the page reads through the getters. Query failures do not stop the loop; they add error codes
 * that hasError and getErrorMessageCodes report.
 */
package com.syrerio.report.ui.bean;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointsValidator;
import com.syrerio.report.ui.util.IDataInput;
import com.syrerio.report.ui.util.NameValuePair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class SelectJobsBean implements IDataInput {
  public static final String SELECTJOBS = "selectJobs";   // name of select jobs step    
  /**
   * Stays null until the first code is added; the accessors treat null and empty alike as "no
   * error".
   */
  private List errorMessageCodes = null;
  
  private static TraceLogger traceLogger= TracerFactory.getTracer ("reportui");
  
  private String nextTask = ""; 
  
  // contain the data for the list of endpoints to be selected 
  private ArrayList jobsIDList;
  private ArrayList jobsNamesList;
  /**
   * Maps each selected endpoint or task ID to the ArrayList of NameValuePair menu items built for
   * it; Hashtable.put means a repeated ID replaces its earlier list.
   */
  private Hashtable uuidJobsTable;
  
  // table to associate the task name with the task id
  private Hashtable idNameTable;
  
  /**
   * Starts false and is set only by setAllTasks; nothing in this class resets it.
   */
  private boolean allTasks;
  
  // the parmaters read from the previous page
  private DataInputParameters input;
  
  // place holder for the selected items id's
  private ArrayList selectedIds;
  // query object  
  private ReportSQLQuery query;  

  // previous step
  private String prevStep;
  
  /**
   * The collections are created once and never cleared here, so one bean accumulates the results
   * of every populate call made on it.
   */
  public SelectJobsBean() {    
    input = new DataInputParameters();
    jobsIDList = new ArrayList();
    jobsNamesList = new ArrayList();
    selectedIds = new ArrayList();
    uuidJobsTable = new Hashtable();
    idNameTable = new Hashtable();
    query = new ReportSQLQuery();
    prevStep = "";
  }
  
  /**
   * Populates the select jobs selection for "run jobs for multiple endpoints" use case.
   * @param selected - specified selected endpoints
   */
  public boolean setSelectedEndpoints(List selected) {
    // The app type comes from whichever DataInputParameters is current at call time, so setInput
    // must come first for a new input to apply; returns true only if at least one endpoint
    // produced at least one job.
    boolean onAllTasks = populateEpJobSelection(selected,input.getAppType());  
    setPrevStep("selectEps");
    return onAllTasks;
  }
  
  /**
   * Populates the select jobs selection for "run multiple jobs for specific endpoint" use case.
   * @param selected - specified selected tasks
   */
  public boolean setSelectedTasks(List selected) {
    // Same flow as setSelectedEndpoints but keyed by task; the result is true only if at least one
    // task has endpoints.
    boolean onAllTasks = populateTaskIDJobSelection(selected,input.getAppType());
    setPrevStep("selectTasks");
    return onAllTasks;
  }
  
  /**
   * Populates the select jobs selection for PAV use case.
   * @param selected - specified selected tasks
   */
  public void setSelectedPavTasks(List selected) {
    // Only STM tasks are handled; for any other app type nothing is added, but prevStep still
    // changes.
    populatePavJobSelection(selected,input.getAppType());
    setPrevStep("selectTasks");
  }
  
  /**
   * Each entry name under wd_archive/<taskId> is taken as an endpoint UUID; entries whose endpoint
   * fails to sync or is not displayable for this task are dropped.
   */
  private Vector getPavEndpoints(String taskId) {
    Vector result = new Vector();
    String installDir = EndpointsValidator.getInstallDir();
    String dirPath    = this.getWDArchiveDirectory(installDir) + File.separator + taskId;
    File   dir        = new File(dirPath);
    File[] entries    = dir.listFiles();
    // listFiles gives null when the path is not a readable directory, so a task with no archive
    // folder yields an empty list rather than an exception.
    if (entries == null)
    {
      return result;
    }
    
    for (int j=0;j<entries.length;j++) {
      String epUUID = entries[j].getName();
      EndPoint ep = new EndPoint(epUUID);
      boolean isDisplayable = false;
  
      if (syncEndpoint(ep)) {
        String uuid = ep.getUUID();
        isDisplayable = EndpointsValidator
            .isDisplayable(taskId,uuid);
        
        if (isDisplayable) {
          result.addElement(ep);
        } 
      }
    }
    return result;
  }
  
  /**
   * For example, install dir "/opt/app" on a Unix-style file system gives
   * "/opt/app/TIMS/STI/wd_archive".
   */
  private String getWDArchiveDirectory(String installDir) {
    StringBuffer buffer = new StringBuffer(installDir);
    buffer.append(File.separator);
    buffer.append("TIMS");
    buffer.append(File.separator);
    buffer.append("STI");
    buffer.append(File.separator);
    buffer.append("wd_archive");
    return buffer.toString();
  }
  
  /**
   * Produces one menu item per endpoint, in the order given, labelled with the endpoint name.
   */
  private ArrayList getMenuItemsForTask(String taskId,
      Vector endpoints) {
    ArrayList result = new ArrayList();

    for (int i = 0; i < endpoints.size(); i++) {
      EndPoint ep = (EndPoint) endpoints.get(i);
      String uuid = ep.getUUID();
      
      
      // For endpoint "E1" and task "T7" the ID is "E1:T7"; the same endpoint-first order is used
      // by every builder in this class.
      String compositeID = new StringBuffer().append(uuid)
          .append(":").append(taskId).toString();

      String value = ep.getName();
      NameValuePair current = new NameValuePair(compositeID,
          value);

      result.add(current);
    }

    return result;
  }
  /**
   * Unlike the other populate methods, a task is stored even when it has no displayable endpoints,
   * so its menu list may be empty.
   */
  private void populatePavJobSelection(List selected,String appName) {
    
    if (appName.equals(Task.STMTASK)) {
      for (int i = 0; i < selected.size(); i++) {
        String jobId = (String) selected.get(i);
        Task task = new Task(jobId);
        
        if (syncTask(task)) {
          String name = task.getName();
          selectedIds.add(jobId);
          idNameTable.put(jobId,name);
          Vector eps = getPavEndpoints(jobId);
          ArrayList menuItems = getMenuItemsForTask(jobId, eps);
          uuidJobsTable.put(jobId, menuItems);
        }
      }
    }
  }
  
  private boolean populateTaskIDJobSelection(List selected,String appName) {
    boolean result = false;
    // Any app type other than STM or EAA leaves everything untouched and returns false.
    if (appName.equals(Task.STMTASK) || appName.equals(Task.EAATASK)) {
      for (int i = 0; i < selected.size(); i++) {
        try { 
        String jobId = (String) selected.get(i);
        Task task = new Task(jobId);
        
        // A task that fails to sync is skipped without being added to selectedIds or logged as an
        // error code.
        if (syncTask(task)) {
          String name = resolveTaskName(task,appName);
          selectedIds.add(jobId);
          List eps = getEndpointsForTask(appName,task);
          ArrayList menuItems = new ArrayList();
          for (int j = 0; j < eps.size(); j++) {
            EndPoint ep = (EndPoint) eps.get(j);
            String epId = ep.getUUID();
            
            String compositeID = new StringBuffer().append(epId)
                .append(":").append(jobId)
                .toString();

            String value = ep.getName();
            NameValuePair current = new NameValuePair(compositeID, value);

            menuItems.add(current);
          }
                    
          // Tasks with no endpoints stay in selectedIds but get no name or menu entry, so the page
          // sees an ID with no menu.
          if (eps.size() > 0) {
            result = true;
            idNameTable.put(jobId,name);
            uuidJobsTable.put(jobId,menuItems);
          }
          
        }
        } catch (ReportQueryException e) {   
          // The catch sits inside the loop, so one failing task adds "BWCRC0104E" and the rest are
          // still processed; each failure adds the code again.
          if (traceLogger.isLogging) {
              traceLogger.exception(4L, this, "populateTaskIDJobSelection",e);
          }
          setErrorMessageCodes("BWCRC0104E");
        }
      }
    }
    
    return result;
  }
  
  /**
   * Turns the two expected sync failures into false after tracing them; any other exception still
   * propagates.
   */
  private boolean syncTask(Task task) {
    boolean result = false;
    try {
      task.sync();
      result = true;
    } catch (DBSyncException e) {
      if (traceLogger.isLogging) {
          traceLogger.exception(4L, this, "syncTask",e);
      }
      
    } catch (DBNoSuchElementException e) {
      if (traceLogger.isLogging) {
          traceLogger.exception(4L, this, "syncTask",e);
      }
    }
    
    return result;
  }
  
  
  /**
   * Returns null for an app type other than STM or EAA, which callers avoid by checking the type
   * first.
   */
  private List getEndpointsForTask(String appName,Task task) throws ReportQueryException {
    List result = null;
    if (appName.equals(Task.STMTASK)) {
      result = query.getEndpointForSTITask(task.getUUID());
    } else if (appName.equals(Task.EAATASK)) {
      result = query.getEndpointForQOSTask(task.getUUID());
    }
    
    return result;
  }
  
  private boolean populateEpJobSelection(List selected,String appName) {
    boolean result = false;
    if (appName.equals(Task.STMTASK) || appName.equals(Task.EAATASK)) {
      for (int i = 0; i < selected.size(); i++) { 
        try {
        String epId = (String) selected.get(i);
        // The endpoint ID is recorded before syncing, so it stays in selectedIds even if sync
        // fails or the query throws.
        selectedIds.add(epId); 
        EndPoint endPoint = new EndPoint(epId);
        
        if (syncEndpoint(endPoint)) {
          String name = endPoint.getName();  // endpoint real name
          List jobs = getTasksForEndpoint(appName, endPoint);
          ArrayList menuItems = new ArrayList();
          
          for (int j = 0; j < jobs.size(); j++) {
            Task task = (Task) jobs.get(j);
            String jobId = task.getUUID();
            
            String compositeID = new StringBuffer().append(epId)
                .append(":").append(jobId)
                .toString();
            // EAA task labels may carry a trailing "*" from resolveTaskName.
            String value = resolveTaskName(task,appName);
            NameValuePair current = new NameValuePair(compositeID,value); 
            menuItems.add(current);
          }
          // The menu label for the endpoint is its synced name, not its ID.
          if (jobs.size() > 0) {
            result = true;
            idNameTable.put(epId,name);
            uuidJobsTable.put(epId,menuItems);
          }          
        }
        } catch (ReportQueryException e) {          
          if (traceLogger.isLogging) {
              traceLogger.exception(4L, this, "populateEpJobSelection",e);
          }
          setErrorMessageCodes("BWCRC0104E");
        }
      }      
    }
    return result;    
  }
  
  /**
   * Same pattern as syncTask: false on a sync or missing-element failure, with a trace entry when
   * tracing is on.
   */
  private boolean syncEndpoint(EndPoint ep) {
    boolean result = false;

    try {
      ep.sync();
      result = true;
    } catch (DBSyncException e) {
      if (traceLogger.isLogging) {
          traceLogger.exception(4L, this, "syncEndpoint",e);
      }
      
    } catch (DBNoSuchElementException e) {
      if (traceLogger.isLogging) {
          traceLogger.exception(4L, this, "syncEndpoint",e);
      }
    }
    return result;
  }
  
  /**
   * Any app type other than STM goes to the QOS query; callers only reach here with STM or EAA.
   */
  private List getTasksForEndpoint(String appName,EndPoint ep) throws ReportQueryException {
    List result = null;
    if (appName.equals(Task.STMTASK)) {
      result = query.getTaskForSTIEndpoint(ep.getUUID());
    } else {
      result = query.getTaskForQOSEndpoint(ep.getUUID());
    }
    return result;
  }
    
  /**
   * Returns the live table, not a copy, so changes by the caller show up in the bean.
   */
  public Hashtable getSelectedData() {
    return idNameTable;
  }
  
  public Hashtable getJobsData() {
    return uuidJobsTable;
  }
  
  /**
   * @return Returns the nextTask.
   */
  public String getNextTask() {
    return nextTask;
  }
  /**
   * @param nextTask The nextTask to set.
   */
  public void setNextTask(String nextTask) {
    this.nextTask = nextTask;
  }
  /**
   * @return Returns the input.
   */
  public DataInputParameters getInput() {
    return input;
  }
  /**
   * @param input The input to set.
   */
  public void setInput(DataInputParameters input) {
    this.input = input;
  }
  public List getSelectedIds() {
    return selectedIds;
  }
  
  public List getJobsListIDs() {
    return jobsIDList;
  }
  
  public List getJobsListNames() {
    return jobsNamesList;
  }
  
  public void setAllTasks() {
    allTasks = true;    
  }
  
  public boolean isAllTasks() {
    return allTasks;
  }
  
  public void setPrevStep(String step) {
    prevStep = step;    
  }
  
  public String getPrevStep() {
    return prevStep;
  }
  
  /**
   * The first list passed in becomes the store itself, so later codes are added into the caller's
   * list.
   */
  public void setErrorMessageCodes (List codes) {    
    if (errorMessageCodes == null) {
      errorMessageCodes = codes;
    } else {
      errorMessageCodes.addAll(codes);      
    }      
  }
  
  /**
   * Creates a Vector on first use; duplicate codes are kept, one per call.
   */
  public void setErrorMessageCodes (String code) {    
    if (errorMessageCodes == null) {
      errorMessageCodes = new Vector();
      errorMessageCodes.add (code);
    } else {
      errorMessageCodes.add (code);      
    }      
  }
  
  public boolean hasError() {
    if ((errorMessageCodes != null) && (!errorMessageCodes.isEmpty())) {
      return true;
    }
    else {
      return false;
    }
  }
  
  /**
   * When there is no error a new empty Vector comes back, so adding to it does not record anything
   * in the bean.
   */
  public List getErrorMessageCodes () {
    if (hasError()) {
      return errorMessageCodes;
    }
    else {
      return new Vector();
    }
  }
  
  /**
   * Empties the list in place instead of dropping it, so a list first supplied by a caller is
   * emptied too.
   */
  public void clearErrorMessages() {    
    if (errorMessageCodes != null) {
      errorMessageCodes.clear();
    }    
  }
  
  /**
   * For EAA tasks that the query reports as service-time only, a "*" is appended, e.g. "Login"
   * becomes "Login*"; if that query fails, the plain name is kept and only a trace entry is
   * written.
   */
  private String resolveTaskName(Task task, String appName) {
    String name = task.getName();
    if (appName.equals(Task.EAATASK)) {
      try {
        if (query.isServiceTimeOnly(task.getUUID())) {
          name = new StringBuffer().append(task.getName()).append("*").toString();
        }
      } catch (ReportQueryException e) {
        if (traceLogger.isLogging) {
          traceLogger.exception(4L, this, "resolveTaskName", e);
        }
      }

    }
    return name;
  }
}
