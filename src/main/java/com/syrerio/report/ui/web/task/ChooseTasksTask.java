package com.syrerio.report.ui.web.task;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.report.ui.bean.ChooseTasksBean;
import com.syrerio.report.ui.util.TasksValidator;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.web.task.UIContext;
import com.syrerio.xtela.core.ui.web.task.UIParameters;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * This is the Task handler for loading tasks
 */
public class ChooseTasksTask extends ReportUITask {

  private static TraceLogger s_traceLogger = TracerFactory.getTracer("reportui");
  

  public void execute() {

    ChooseTasksBean bean = getChooseTasksBean( parameters, context );

    this.setView( getView("CHOOSE_TASKS_VIEW") );
    populateBean( bean );
    setViewBean( bean );

  }  // public void execute()

  public static ChooseTasksBean getChooseTasksBean( UIParameters p_parameters, UIContext p_context ) {

    ChooseTasksBean bean = new ChooseTasksBean();

    // The request map must be set before updateSelectedIDs so the previous selection is carried
    // over.
    bean.setMap( p_parameters.getMap() );
    bean.updateSelectedIDs();
    String apptype = p_parameters.getString( "appType" ); 
    bean.getInput().setAppType(apptype);

    if (p_context != null) {
      p_context.getUserState();
    }

    // The null check above does not cover this call, so a null context still throws here.
    bean.setLocale( p_context.getLocale() );

    String graphType = p_parameters.getString("graphName");

    // The purpose of this task is to obtain a list of objects to be listed

    Vector objects = null;

    // PAV applets list tasks from archived directories on disk rather than from the database, and
    // allow only a single selection.
    if ( graphType.equals("PAVAPPLET")) { 
      objects = getPavTasks(bean);
    }
    else {
      objects = getTasks( apptype, bean );
    }

    bean.setJobs(objects);

    bean.updateTable();

    if ( graphType.equals("PAVAPPLET")) { 
      bean.setMultiple(false);
    }

    // Task selection always moves on to job selection, whatever the graph.
    bean.setNextTask("SelectJobsTask");

    return bean;

  } // getChooseTasksBean

  public static void addTasks(Vector tasks, Enumeration task_enum) {

    // A null enumeration adds nothing, and only displayable tasks are appended to the caller's
    // vector.
    if (task_enum != null) {
      while(task_enum.hasMoreElements()) {

        Task task_obj = (Task) task_enum.nextElement();

        // Verify that the task passes all applicable checks
        boolean is_displayable = TasksValidator.isDisplayable(task_obj);

        // if the task is displayable
        // then add it to the return task list
        if ( is_displayable ) {

          tasks.addElement(task_obj);
        }   // if (is_displayable) 

      }   // while loop to process all enumerated tasks
    }

  }

  /**
   * <p>This routine actual queries the database, using the defined filter
   * to obtain the list of appropriate tasks.</p>
   *
   * @param bean Task-specific Bean class that contains a Vector of objects.
   * @return a vector of Task object
   */
  private static Vector getTasks( String p_appType, ChooseTasksBean bean) {

    Vector filtered_tasks = new Vector();

    try {
      // get the list of all db defined tasks syncronized
      List tasks = getTasksFromDB(p_appType);

      // Each database task is kept only if TasksValidator accepts it for display; rejected tasks
      // are silently dropped.
      for (int i=0; i<tasks.size(); i++) {
        Task task_obj = (Task) tasks.get(i);

        // Verify that the task passes all applicable checks
        boolean is_displayable = TasksValidator.isDisplayable(task_obj);

        // if the task is displayable
        // then add it to the return task list
        if ( is_displayable ) {
          filtered_tasks.addElement(task_obj);
        }  // if (is_displayable)

      }   // for loop to process all databased defined tasks

    } catch (ReportQueryException e) {
      if (s_traceLogger.isLogging) {
        s_traceLogger.exception(4L,
                                new ChooseTasksTask(), "getTasks", e);
      }

      // we can continue on in this case. We will just returen an empty list
      // along with the appropriate UI message detail.
      bean.setErrorMessageCodes("BWCRC0104E");
    }

    return filtered_tasks;

  }  // end getTasks

  private static List getTasksFromDB(String p_appType) throws ReportQueryException {
    ReportSQLQuery dbQuery = new ReportSQLQuery();
    List tasks = new Vector();
    // Only the STM and EAA app types run a query; any other value, or a null one, gives an empty
    // list.
    if (Task.STMTASK.equals(p_appType)) {
      tasks = dbQuery.getTasksForSTI();
    }
    else if (Task.EAATASK.equals(p_appType)) {
      tasks = dbQuery.getTasksForQOS();
    }

    if (s_traceLogger.isLogging) {
      s_traceLogger.text(262144L, "ChooseTasksTask", "getTasksFromDB",
                        "Task list size=" + tasks.size());
    }

    return tasks;
  }


  /**
   * <p>Lists the archived PAV task directories and returns the STM tasks
   * among them that pass validation.</p>
   *
   * @param bean Task-specific Bean class that contains a Vector of objects.
   * @return a vector of Task object
   */
  private static Vector getPavTasks(ChooseTasksBean bean ) {

    // Initialize the application specific return vector
    Vector filtered_tasks = new Vector();
    String installRoot = TasksValidator.getInstallDir();
    // The archive path is built as installRoot/TIMS/STI/wd_archive using the platform separator.
    String pav_file_path =  installRoot + File.separator + 
        "TIMS" + File.separator +
        "STI" + File.separator + 
        "wd_archive";
    File dir_file = new File(pav_file_path);

    File[] pav_files = dir_file.listFiles();
    // listFiles returns null when the directory is missing or unreadable, so an empty list is
    // returned rather than iterating.
    if (pav_files == null) {
      // If this is a null, then this represents a filesystem error
      // Return just the empty vector, with no real synchronized tasks.
      return filtered_tasks;
    }

    for (int i=0; i<pav_files.length; i++) {

      // Each archive entry's name is used as the task identifier for the lookup in the database.
      String pav_task = pav_files[i].getName();
      Task task_obj = new Task(pav_task);

      // Entries that cannot be synced, or have no matching database row, are logged and skipped,
      // so a single bad directory never aborts the listing.
      try {
         task_obj.sync();
      } catch ( DBSyncException e1 ) {
         // Not able to get task from db - should not occur.
         // Log the exception 
         if (s_traceLogger.isLogging) {
           s_traceLogger.exception(4L,
                                   "ChooseTasksTask", "getPavTasks", e1);
         }
         continue;
      } catch( DBNoSuchElementException e2 ){
         if (s_traceLogger.isLogging) {
           s_traceLogger.exception(4L,
                                   "ChooseTasksTask", "getPavTasks", e2);
         }
         continue;
      }   // end try
           
      // Verify that the task type is STM. For PAV, this can only be an STM task.
      if (!task_obj.getType().equals(Task.STMTASK)) {
        continue;
      }
      // Verify that the task passes all applicable checks
      boolean is_valid_task = TasksValidator.validatePavTask(task_obj.getUUID());

      // if the task is valid
      // then add it to the return task list
      if ( is_valid_task ) {
        filtered_tasks.addElement(task_obj);
      } // if (is_valid_task)
    }   // for loop to process all archived tasks

    return filtered_tasks;

  }  // end getPavTasks

}   // end class
