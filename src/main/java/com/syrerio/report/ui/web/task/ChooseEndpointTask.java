package com.syrerio.report.ui.web.task;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.report.ui.bean.ChooseEndpointsBean;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.constants.IWorkflowHTTPConstants;
import com.syrerio.xtela.core.ui.web.task.UIContext;
import com.syrerio.xtela.core.ui.web.task.UIParameters;

import java.util.List;
import java.util.Vector;

/**
 * This is the Task handler for loading endpoints
 */
public class ChooseEndpointTask extends ReportUITask implements IWorkflowHTTPConstants {
  public static final String COMPONENT = "reportui";
  public static final TraceLogger traceLogger = TracerFactory.getTracer(COMPONENT);

  public void execute() {

    // The bean is fully built, including its next task and selection mode, before populateBean and
    // the view are applied.
    ChooseEndpointsBean bean = getChooseEndpointsBean( parameters, context );
    populateBean( bean );
    setView( getView("CHOOSE_ENDPOINT_VIEW") );
    setViewBean( bean );
  
  }  // public void execute()

  public static ChooseEndpointsBean getChooseEndpointsBean( UIParameters p_parameters, UIContext p_context ) {

    ChooseEndpointsBean bean = new ChooseEndpointsBean();

    // The request map must be set before updateSelectedIDs so the selection is read from this
    // request's parameters.
    bean.setMap( p_parameters.getMap() );
    bean.updateSelectedIDs();

    bean.setLocale( p_context.getLocale() );

    int app_type = getAppFilter( p_parameters );

    String graphType = p_parameters.getString("graphName");

    // The purpose of this task is to obtain a list of objects to be listed

    bean.setEndpoints( getEndpoints( app_type, bean ) );

    // The table is rebuilt only after the endpoint list is set, so it reflects the filtered
    // result.
    bean.updateTable();

    setNextTask( bean, graphType );
    setSelectionMode(bean, graphType);

    return bean;
  
  } // getChooseEndpointsBean

  private static void setSelectionMode(ChooseEndpointsBean bean, String graphName) {

    // STI and QOS graphs allow several endpoints to be picked; every other graph allows only one.
    // A null graphName throws here.
    if (graphName.equals("STI_GRAPH") 
        || graphName.equals("QOS_GRAPH") ) {

      bean.setMultiple(true);
    }
    else {
      bean.setMultiple(false);
    }
  }

  private static void setNextTask(ChooseEndpointsBean bean, String graphName) {

    // Only the STITS_PERF_PEREP graph goes straight to viewing reports; every other graph
    // continues to job selection.
    if (graphName.equals("STITS_PERF_PEREP")) { 
      bean.setNextTask("ViewReportsTask");
    }
    else {
      bean.setNextTask("SelectJobsTask");
    }

  }

  /*
   * Returns an int indicating the application type for selecting the tasks.
   * Default is to filter tasks for all supported apps.
   */
  private  static int getAppFilter(UIParameters p) {

    String apptype = p.getString("appType"); 
    int app_filter = 999;

    if (apptype != null) {  // tasks selected from the Reporting Task tree navigator
      if (apptype.equals(Task.STMTASK)) {
        app_filter = 4;
      }
      else if (apptype.equals(Task.EAATASK)) {
        app_filter = 2;
      }
    }

    return app_filter;

  }

  /**
   * This routine actual queries the database, using the defined filter
   * to obtain the list of appropriate endpoints.
   *
   * @param bean Task-specific Bean class that contains a Vector of objects.
   */

  protected static Vector getEndpoints( int p_app_type, ChooseEndpointsBean bean) {
    
    // Initialize the application specific return vector
    Vector endpoint_list = new Vector();

    try {
      List db_endpoint_list = getEndpointsFromDB( p_app_type );

      for (int i=0; i<db_endpoint_list.size(); i++) {

        EndPoint end_point_obj = (EndPoint) db_endpoint_list.get(i);

        // Verify that the SM number passed in is found in the endpoint features
        boolean app_is_valid = (p_app_type & end_point_obj.getFeatures()) ==p_app_type;

        // if the application is supported in this endpoint
        // then add it to the return list
        if ( app_is_valid ) {
          endpoint_list.addElement(end_point_obj);
        }  // end if app_is_valid

      }   // for loop to process all database defined endpoints

      return endpoint_list;

    } catch (ReportQueryException e) {
      // A query failure yields an empty list with an error code set on the bean, so the view still
      // renders instead of failing.
      log( 4L, "ChooseTasksTask", "getEndpoints", e );
      // If a database exception occurred, then just return the empty list
      // Warn as a tooltip about not getting full list.
      bean.setErrorMessageCodes("BWCRC0104E");

    }

    return endpoint_list;

  }  // end getEndpoints

  protected static List getEndpointsFromDB(int app_type) throws ReportQueryException {

    Vector db_endpoint_list = new Vector();
    ReportSQLQuery dbQuery = new ReportSQLQuery();


    // Only codes 4 and 2 run a query; any other code, including the default 999, returns an empty
    // list.
    if (app_type == 4) { 
      db_endpoint_list = dbQuery.getEndpointsForSTI();
    }
    else if (app_type == 2) {
      db_endpoint_list = dbQuery.getEndpointsForQOS();
    }
 
    return db_endpoint_list;
  }

  public static void log( long level, String cls, String toLog, Throwable e) {
    // Logging is skipped entirely when the tracer is off.
    if (traceLogger.isLogging) {
      traceLogger.exception(level, cls, toLog, e);
    }
  }

  public void log( long level, String cls, String toLog, String message) {
    if (traceLogger.isLogging) {
      traceLogger.text(level, cls, toLog, message);
    }
  }
}
