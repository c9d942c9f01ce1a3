package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.rowvalues.DoubleRowValue;
import com.syrerio.report.datastructures.rowvalues.FloatRowValue;
import com.syrerio.report.datastructures.rowvalues.IntegerRowValue;
import com.syrerio.report.datastructures.rowvalues.LongRowValue;
import com.syrerio.report.datastructures.rowvalues.StringRowValue;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.eaa.QoSDetailStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.stm.STMSubStatistics;
import com.syrerio.xtela.core.task.Task;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p/>
 * This is the class responsible for running all of the SQL queries required for
 * the report viewer. Each method, with the exception of init(), runs a single
 * predefined SQL statement against the db, some of them with bind variables.
 */
public class ReportSQLQuery extends DBManager {

    public final static String STI_ENDPOINTS_KEY = "reportSqlQuery.stiEndpoints";

    public final static String STI_TASKS_KEY = "reportSqlQuery.stiTasks";

    public final static String STI_TASKS_FOR_ENDPOINTS_KEY = "reportSqlQuery.stiTasksForEndpoint";

    public final static String STI_ENDPOINTS_FOR_TASK_KEY = "reportSqlQuery.stiEndpointsForTask";

    public final static String QOS_ENDPOINTS_KEY = "reportSqlQuery.qosEndpoints";

    public final static String QOS_TASKS_KEY = "reportSqlQuery.qosTasks";

    public final static String QOS_TASKS_FOR_ENDPOINT_KEY = "reportSqlQuery.qosTasksForEndpoint";

    public final static String QOS_ENDPOINTS_FOR_TASK_KEY = "reportSqlQuery.qosEndpointsForTask";

    public final static String STI_MAX_DATE_BEGIN_KEY = "reportSqlQuery.stiMaxDateBegin";

    public final static String STI_MIN_DATE_BEGIN_KEY = "reportSqlQuery.stiMinDateBegin";

    public final static String QOS_MAX_DATE_BEGIN_KEY = "reportSqlQuery.qosMaxDateBegin";

    public final static String QOS_MIN_DATE_BEGIN_KEY = "reportSqlQuery.qosMinDateBegin";

    public final static String STI_MAX_DATE_ALL_TASKS = "reportSqlQuery.stiMaxAllTasks";

    public final static String STI_MIN_DATE_ALL_TASKS = "reportSqlQuery.stiMinAllTasks";

    public final static String QOS_MAX_DATE_ALL_TASKS = "reportSqlQuery.qosMaxAllTasks";

    public final static String QOS_MIN_DATE_ALL_TASKS = "reportSqlQuery.qosMinAllTasks";

    public final static String STI_SUBSTATISTICS_FOR_TASKID = "reportSqlQuery.stiSubstatisticsForTask";

    public final static String STM_SUBSTATISTICS_FOR_PARENTID = "reportSqlQuery.stiSubstatisticsForParentId";

    public final static String QOS_DETAILSTATISTICS = "reportSqlQuery.qosDetailStatistics";

    public final static String STI_SUB_MIN_ALL_TASKS_KEY = "reportSqlQuery.stiSubMinAllTasks";

    public final static String STI_SUB_MAX_ALL_TASKS_KEY = "reportSqlQuery.stiSubMaxAllTasks";

    public final static String STI_SUB_MIN_DATE_BEGIN_KEY = "reportSqlQuery.stiSubMinDateBegin";

    public final static String STI_SUB_MAX_DATE_BEGIN_KEY = "reportSqlQuery.stiSubMaxDateBegin";

    public final static String STI_SUB_MIN_KEY = "reportSqlQuery.stiSubMin";

    public final static String STI_SUB_MAX_KEY = "reportSqlQuery.stiSubMax";

    public final static String QOS_SERVICE_TIME_ONLY_KEY = "reportSqlQuery.qosServiceTimeOnly";

    public final static String STI_MIN_KEY = "reportSqlQuery.stiMin";

    public final static String STI_MAX_KEY = "reportSqlQuery.stiMax";
    
    public final static String STI_MIN_W_ENDPOINT_KEY = "reportSqlQuery.stiMinWEndpoint";
    
    public final static String STI_MAX_W_ENDPOINT_KEY = "reportSqlQuery.stiMaxWEndpoint";

    public String stiEndpoints;

    public String stiTasks;

    public String stiTasksForEndpoint;

    public String stiEndpointsForTask;

    public String qosEndpoints;

    public String qosTasks;

    public String qosTasksForEndpoint;

    public String qosEndpointsForTask;

    public String stiMaxDateBegin;

    public String stiMinDateBegin;

    public String qosMaxDateBegin;

    public String qosMinDateBegin;


    public String stiMinAllTasks;

    public String stiMaxAllTasks;

    public String qosMinAllTasks;

    public String qosMaxAllTasks;

    public String stiSubMinAllTasks;

    public String stiSubMaxAllTasks;

    public String stiSubMinDateBegin;

    public String stiSubMaxDateBegin;

    public String stiSubMin;

    public String stiSubMax;

    public String stiMin;

    public String stiMax;
    
    public String stiMaxWEndpoint;
    
    public String stiMinWEndpoint;

    public String stiSubstatisticsForTask;

    public String stiSubstatisticsForParentId;

    public String qosDetailStatistics;

    public String qosServiceTimeOnly;

    private TraceLogger traceLogger;

    /**
     * The tracer is created before init runs, because init logs through it when a query key cannot
     * be loaded.
     */
    public ReportSQLQuery() {
        traceLogger = TracerFactory.getTracer("query");
        init();
    }

    /**
     * Loads all of the SQL strings used by this class.
     */
    private void init() {
        // All keys are loaded in one try block. If any lookup throws, the fields after it keep
        // their null value, and the failure is only logged. A later query on a null field fails
        // when the statement is prepared.
        try {
            this.stiEndpoints = QueryRetriever.getSQLStringFromKey( STI_ENDPOINTS_KEY );
            this.stiTasks = QueryRetriever.getSQLStringFromKey( STI_TASKS_KEY );
            this.stiTasksForEndpoint = QueryRetriever.getSQLStringFromKey(
                    STI_TASKS_FOR_ENDPOINTS_KEY );
            this.stiEndpointsForTask = QueryRetriever.getSQLStringFromKey(
                    STI_ENDPOINTS_FOR_TASK_KEY );
            this.qosEndpoints = QueryRetriever.getSQLStringFromKey( QOS_ENDPOINTS_KEY );
            this.qosTasks = QueryRetriever.getSQLStringFromKey( QOS_TASKS_KEY );
            this.qosTasksForEndpoint = QueryRetriever.getSQLStringFromKey(
                    QOS_TASKS_FOR_ENDPOINT_KEY );
            this.qosEndpointsForTask = QueryRetriever.getSQLStringFromKey(
                    QOS_ENDPOINTS_FOR_TASK_KEY );
            this.stiMaxDateBegin = QueryRetriever.getSQLStringFromKey( STI_MAX_DATE_BEGIN_KEY );
            this.stiMinDateBegin = QueryRetriever.getSQLStringFromKey( STI_MIN_DATE_BEGIN_KEY );
            this.qosMaxDateBegin = QueryRetriever.getSQLStringFromKey( QOS_MAX_DATE_BEGIN_KEY );
            this.qosMinDateBegin = QueryRetriever.getSQLStringFromKey( QOS_MIN_DATE_BEGIN_KEY );

            this.stiMinAllTasks = QueryRetriever.getSQLStringFromKey( STI_MIN_DATE_ALL_TASKS );
            this.stiMaxAllTasks = QueryRetriever.getSQLStringFromKey( STI_MAX_DATE_ALL_TASKS );
            this.qosMinAllTasks = QueryRetriever.getSQLStringFromKey( QOS_MIN_DATE_ALL_TASKS );
            this.qosMaxAllTasks = QueryRetriever.getSQLStringFromKey( QOS_MAX_DATE_ALL_TASKS );

            this.stiSubMaxAllTasks = QueryRetriever.getSQLStringFromKey(STI_SUB_MAX_ALL_TASKS_KEY);
            this.stiSubMinAllTasks = QueryRetriever.getSQLStringFromKey(STI_SUB_MIN_ALL_TASKS_KEY);
            this.stiSubMaxDateBegin = QueryRetriever.getSQLStringFromKey(STI_SUB_MAX_DATE_BEGIN_KEY);
            this.stiSubMinDateBegin = QueryRetriever.getSQLStringFromKey(STI_SUB_MIN_DATE_BEGIN_KEY);
            this.stiSubMin = QueryRetriever.getSQLStringFromKey(STI_SUB_MIN_KEY);
            this.stiSubMax = QueryRetriever.getSQLStringFromKey(STI_SUB_MAX_KEY);
            this.stiMin = QueryRetriever.getSQLStringFromKey(STI_MIN_KEY);
            this.stiMax = QueryRetriever.getSQLStringFromKey(STI_MAX_KEY);
            this.stiMaxWEndpoint = QueryRetriever.getSQLStringFromKey(STI_MAX_W_ENDPOINT_KEY);
            this.stiMinWEndpoint = QueryRetriever.getSQLStringFromKey(STI_MIN_W_ENDPOINT_KEY);

            this.stiSubstatisticsForTask = QueryRetriever.getSQLStringFromKey( STI_SUBSTATISTICS_FOR_TASKID );
            this.stiSubstatisticsForParentId = QueryRetriever.getSQLStringFromKey( STM_SUBSTATISTICS_FOR_PARENTID );

            this.qosDetailStatistics = QueryRetriever.getSQLStringFromKey(QOS_DETAILSTATISTICS);

            this.qosServiceTimeOnly = QueryRetriever.getSQLStringFromKey(QOS_SERVICE_TIME_ONLY_KEY);
        } catch (ReportQueryException e) {
            traceLogger.exception(4L, this, "init", e);
        }
    }

    /**
     * Returns the tasks available for the STI report, sorted by name.
     *
     * @return a vector of Task objects to display for an STI report.
     */
    public Vector getTasksForSTI() throws ReportQueryException {
        return getVectorOfTasks(executeQuery(this.stiTasks));
    }

    /**
     * Returns the endpoints available for the STI report, sorted by name.
     *
     * @return a vector of EndPoint objects, one for each endpoint available to be
     *         viewed in the STI report.
     */
    public Vector getEndpointsForSTI() throws ReportQueryException {
        return getVectorOfEndPoints(executeQuery(this.stiEndpoints));
    }

    /**
     * Returns a vector of tasks associated with the given endpoint.
     *
     * @param endpointId the id of the endpoint
     * @return Returns a vector of tasks associated with the given endpoint.
     */
    public List getTaskForSTIEndpoint(String endpointId) throws ReportQueryException {
        return getVectorOfTasks(executeQuery(this.stiTasksForEndpoint, endpointId));
    }

    /**
     * Returns all of the endpoints associated with the given task.
     */
    public List getEndpointForSTITask(String taskId) throws ReportQueryException {
        return getVectorOfEndPoints(executeQuery(this.stiEndpointsForTask, taskId));
    }

    /**
     * Returns the tasks available for the QoS report, sorted by name.
     *
     * @return a vector of Task objects to display for a qos report.
     */
    public Vector getTasksForQOS() throws ReportQueryException {
        return getVectorOfTasks(executeQuery(this.qosTasks));
    }

    /**
     * Returns the endpoints available for the QoS report, sorted by name.
     *
     * @return a vector of EndPoint objects, one for each endpoint available to be
     *         viewed in the qos report.
     */
    public Vector getEndpointsForQOS() throws ReportQueryException {
        return getVectorOfEndPoints(executeQuery(this.qosEndpoints));
    }

    /**
     * Returns a vector of tasks associated with the given endpoint.
     *
     * @param endpointId the id of the endpoint
     * @return Returns a vector of tasks associated with the given endpoint.
     */
    public List getTaskForQOSEndpoint(String endpointId) throws ReportQueryException {
        return getVectorOfTasks(executeQuery(this.qosTasksForEndpoint, endpointId));
    }

    /**
     * Returns all of the endpoints associated with the given task.
     */
    public List getEndpointForQOSTask(String taskId) throws ReportQueryException {
        return getVectorOfEndPoints(executeQuery(this.qosEndpointsForTask, taskId));
    }


    /**
     * Returns the minimum date (in milliseconds) that a task/endpoint pair
     * was created. If no date is found, this method returns
     * the current time in milliseconds.
     *
     * @param pairs The Task and EndPoint for which the min is to be retrieved.
     * @return the minimum date (in milliseconds) that a task/endpoint pair
     *         was created.
     */
    public long getMinForSTI(List pairs) throws ReportQueryException {
        // For a single "All Tasks" selection, the endpoint-only query is used. Otherwise the query
        // is filtered by the explicit task/endpoint pairs.
        if (isAllTasks(pairs)) {
            return getAllTasksValue(this.stiMinAllTasks, pairs);
        } else {
            return getValueByTaskEndpointPair(this.stiMinDateBegin, pairs);
        }
    }


    /**
     * Returns the maximum date (in milliseconds) that a task/endpoint pair
     * was created. If no date is found, this method returns
     * the current time in milliseconds.
     *
     * @param pairs The Task and EndPoint for which the max is to be retrieved.
     * @return the maximum date (in milliseconds) that a task/endpoint pair
     *         was created.
     */
    public long getMaxForSTI(List pairs) throws ReportQueryException {
        if (this.isAllTasks(pairs)) {
            return getAllTasksValue(this.stiMaxAllTasks, pairs);
        } else {
            return getValueByTaskEndpointPair(this.stiMaxDateBegin, pairs);
        }
    }

    /**
     * Returns the minimum date (in milliseconds) of the substatistics
     * associated with a task/endpoint pair. If no date is found, this method
     * returns the current time in milliseconds.
     *
     * @param pairs The Task and EndPoint for which the min is to be retrieved.
     * @return the minimum date (in milliseconds) of substatistics
     *         associated with a task/endpoint pair.
     */
    public long getMinForSubSTI(List pairs) throws ReportQueryException {
        if (isAllTasks(pairs)) {
            return getAllTasksValue(this.stiSubMinAllTasks, pairs);
        } else {
            return getValueByTaskEndpointPair(this.stiSubMinDateBegin, pairs);
        }
    }


    /**
     * Returns the maximum date (in milliseconds) of the substatistics
     * associated with a task/endpoint pair. If no date is found, this method
     * returns the current time in milliseconds.
     *
     * @param pairs The Task and EndPoint for which the max is to be retrieved.
     * @return the maximum date (in milliseconds) of substatistics
     *         associated with a task/endpoint pair.
     */
    public long getMaxForSubSTI(List pairs) throws ReportQueryException {
        if (isAllTasks(pairs)) {
            return getAllTasksValue(this.stiSubMaxAllTasks, pairs);
        } else {
            return getValueByTaskEndpointPair(this.stiSubMaxDateBegin, pairs);
        }
    }

    /**
     * Returns the maximum date (in milliseconds) of all the substatistics.
     *
     * @return the maximum date (in milliseconds) of all the substatistics.
     */
    public long getMaxForSubSTI() throws ReportQueryException {
        return this.getValue(this.stiSubMax);
    }


    /**
     * Returns the minimum date (in milliseconds) of all the substatistics.
     *
     * @return the minimum date (in milliseconds) of all the substatistics.
     */
    public long getMinForSubSTI() throws ReportQueryException {
        return this.getValue(this.stiSubMin);
    }

    /**
     * Returns the maximum date (in milliseconds) of all the statistics.
     *
     * @return the maximum date (in milliseconds) of all the statistics.
     */
    public long getMaxForSTI() throws ReportQueryException {
        return this.getValue(this.stiMax);
    }

    /**
     * Returns the minimum date (in milliseconds) of all the statistics.
     *
     * @return the minimum date (in milliseconds) of all the statistics.
     */
    public long getMinForSTI() throws ReportQueryException {
        return this.getValue(this.stiMin);
    }

    /**
     * Returns the maximum date (in milliseconds) of all the statistics associated with the
     * endpoint.
     *
     * @return the maximum date (in milliseconds) of all the statistics associated with the
     *         endpoint.
     */
    public long getMaxForSTIwEndpoint(String endpointUUID) throws ReportQueryException {
        return this.getValue(this.stiMaxWEndpoint, endpointUUID);
    }
    
    /**
     * Returns the minimum date (in milliseconds) of all the statistics associated with the
     * endpoint.
     *
     * @return the minimum date (in milliseconds) of all the statistics associated with the
     *         endpoint.
     */
    public long getMinForSTIwEndpoint(String endpointUUID) throws ReportQueryException {
        return this.getValue(this.stiMinWEndpoint, endpointUUID);
    }    

    /**
     * Returns the minimum date (in milliseconds) that a task/endpoint pair
     * was created. If no date is found, this method returns
     * the current time in milliseconds.
     *
     * @param pairs The Task and EndPoint for which the min is to be retrieved.
     * @return the minimum date (in milliseconds) that a task/endpoint pair
     *         was created.
     */
    public long getMinForQOS(List pairs) throws ReportQueryException {
        if (isAllTasks(pairs)) {
            return getAllTasksValue(this.qosMinAllTasks, pairs);
        } else {
            return getValueByTaskEndpointPair(this.qosMinDateBegin, pairs);
        }
    }


    /**
     * Returns the maximum date (in milliseconds) that a task/endpoint pair
     * was created. If no date is found, this method returns
     * the current time in milliseconds.
     *
     * @param pairs The Task and EndPoint for which the max is to be retrieved.
     * @return the maximum date (in milliseconds) that a task/endpoint pair
     *         was created.
     */
    public long getMaxForQOS(List pairs) throws ReportQueryException {
        if (this.isAllTasks(pairs)) {
            return getAllTasksValue(this.qosMaxAllTasks, pairs);
        } else {
            return getValueByTaskEndpointPair(this.qosMaxDateBegin, pairs);
        }
    }


    /**
     * Sends a query to the database, no bind variables.
     *
     * @param query The query string to be executed.
     * @return a vector containing the result of the query.
     */
    protected Vector executeQuery(String query) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            // The connection is acquired before anything else, so the finally block can always
            // call dbRelease, even when preparing the statement fails.
            dbConnect();
            // get prepared statement
            pstmt = super.m_conn.prepareStatement(query);

            // get the results and push into a vector
            rs = pstmt.executeQuery();
            Vector v = new Vector();
            while (rs.next()) {
                // Only the first column of each row is kept, as a string. Each query is expected
                // to select just the identifier or name that the caller then resolves.
                v.add(rs.getString(1));
            }
            return v;

        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this, "executeQuery(String)", e);
            }
            // The SQLException is wrapped in a ReportQueryException, and only its message is kept
            // in the new exception.
            throw new ReportQueryException("Caught SQLException: " + e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    // The result set and statement are closed before the connection is released. A
                    // close failure is logged as non-fatal and does not replace a value already being
                    // returned or an exception already thrown.
                    dbRelease();
                }
            }

            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this, "executeQuery",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this, "executeQuery(String)", e);
                }
            }
        }
    }


    /**
     * Sends a query to the database with one bind variable.
     *
     * @param query       The query string to be executed.
     * @param bindVarible The single bind variable to be put in the query.
     * @return a list containing the result of the query.
     */
    protected List executeQuery(String query, String bindVarible) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            dbConnect();
            // get prepared statement
            pstmt = super.m_conn.prepareStatement(query);
            // The single value fills the first "?" placeholder. The stored query must contain
            // exactly one placeholder.
            pstmt.setString(1, bindVarible);

            // get the results and push into a list
            rs = pstmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rs.next()) {
                list.add(rs.getString(1));
            }
            return list;

        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this, "executeQuery(String, String)", e);
            }
            throw new ReportQueryException("Caught SQLException: " + e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    dbRelease();
                }
            }
            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this, "executeQuery",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this, "executeQuery(String,String)", e);
                }
            }
        }
    }

    /**
     * Sends a query to the database with two bind variables.
     *
     * @param query        The query string to be executed.
     * @param bindVaribleA The first bind variable to be put in the query.
     * @param bindVaribleB The second bind variable to be put in the query.
     * @return a list containing the result of the query.
     */
    protected List executeQuery(String query, String bindVaribleA, String bindVaribleB) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            dbConnect();
            // get prepared statement
            pstmt = super.m_conn.prepareStatement(query);
            // The arguments fill the placeholders in order, so callers must pass them in the order
            // the stored query expects.
            pstmt.setString(1, bindVaribleA);
            pstmt.setString(2, bindVaribleB);

            // get the results and push into a list
            rs = pstmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rs.next()) {
                String columnValue = rs.getString(1);
                list.add(columnValue);
            }
            return list;

        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this, "executeQuery(String,String, String)", e);
            }
            throw new ReportQueryException("Caught SQLException: " + e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    dbRelease();
                }
            }
            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this, "executeQuery",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this, "executeQuery(String,String, String)", e);
                }
            }
        }
    }

    /**
     * Sends a query to the database with three bind variables.
     *
     * @param query        The query string to be executed.
     * @param bindVaribleA The first bind variable to be put in the query.
     * @param bindVaribleB The second bind variable to be put in the query.
     * @param bindVaribleC The third bind variable to be put in the query.
     * @return a list containing the result of the query.
     */
    protected List executeQuery(String query, String bindVaribleA, String bindVaribleB, String bindVaribleC) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            dbConnect();
            // get prepared statement
            pstmt = super.m_conn.prepareStatement(query);
            // Three placeholders are filled positionally, first to third.
            pstmt.setString(1, bindVaribleA);
            pstmt.setString(2, bindVaribleB);
            pstmt.setString(3, bindVaribleC);

            // get the results and push into a list
            rs = pstmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rs.next()) {
                list.add(rs.getString(1));
            }
            return list;

        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this, "executeQuery(String,String, String, String)", e);
            }
            throw new ReportQueryException("Caught SQLException: " + e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    dbRelease();
                }
            }
            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this, "executeQuery",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this, "executeQuery(String,String, String, String)", e);
                }
            }
        }
    }


    /**
     * Given a list of strings (interpreted as endpoint UUIDS), creates an
     * actual Vector of EndPoint objects, sorted by name, and returns this vector.
     *
     * @param endPointUUIDs A list of endpoint UUIDs
     * @return a vector of EndPoint objects, corresponding to the
     *         UUIDs passed in as the first param.
     */
    protected Vector getVectorOfEndPoints(List endPointUUIDs) {
        Vector endPointVec = new Vector();
        for (Iterator iterator = endPointUUIDs.iterator(); iterator.hasNext();) {
            String endPointUUID = (String) iterator.next();
            try {
                // A UUID that cannot be loaded is logged and skipped, so the result can be shorter
                // than the input list.
                EndPoint ep = EndPoint.getEndPointByUUID(endPointUUID);
                endPointVec.add(ep);
            } catch (DBSyncException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(2L, this, "getVectorOfEndPoints",
                            "Non-fatal error: couldn't find endpoint: " + endPointUUID);
                }
            }
        }
        // Sorting happens after the lookups, so the order of the query result does not matter.
        sortEndpointVectorByName(endPointVec);
        return endPointVec;
    }

    /**
     * Sorts the vector of EndPoint's by name.
     */
    private void sortEndpointVectorByName(Vector endPointVector) {
        Comparator comp = new Comparator() {
            public int compare(Object o1, Object o2) {
                EndPoint ep1 = (EndPoint) o1;
                EndPoint ep2 = (EndPoint) o2;
                // Names are compared with String.compareTo, which is case-sensitive: all uppercase
                // letters sort before lowercase ones.
                return ep1.getName().compareTo(ep2.getName());
            }
        };
        Collections.sort(endPointVector, comp);
    }

    /**
     * Given a list of Strings (interpreted as task UUIDs), creates an actual
     * Vector of Task objects and returns this vector.
     *
     * @param taskUUIDs The UUIDs of the tasks.
     * @return a vector of task objects corresponding to the task UUIDs passed
     *         in.
     */
    protected Vector getVectorOfTasks(List taskUUIDs) {
        Vector taskVec = new Vector();
        for (Iterator it = taskUUIDs.iterator(); it.hasNext();) {
            String taskUUID = (String) it.next();

            try {
                // a task that fails to sync is only logged and still added
                Task currTask = new Task(taskUUID);
                // A Task whose sync returns false is still added to the result. Only an exception
                // drops the task from the list.
                if (!currTask.sync()) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(2L, this,
                                "getVectorOfTasks", "Non-fatal error: couldn't sync task: " +
                                taskUUID);
                    }
                }
                taskVec.add(currTask);
            } catch (DBSyncException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(2L, this,
                            "getVectorOfTasks", "Non-fatal error: couldn't sync task: " +
                            taskUUID);
                }
            } catch (DBNoSuchElementException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(2L, this,
                            "getVectorOfTasks", "Non-fatal error: couldn't find task: " +
                            taskUUID);
                }
            }

        }

        // sort by task name
        sortTaskVectorByName(taskVec);

        return taskVec;
    }

    /**
     * Sorts the vector of task's by Task name.
     *
     * @param taskVector the vector of Task objects to sort
     */
    private void sortTaskVectorByName(Vector taskVector) {
        Comparator comp = new Comparator() {
            public int compare(Object o1, Object o2) {
                Task task1 = (Task) o1;
                Task task2 = (Task) o2;
                // Names are compared with String.compareTo, which is case-sensitive: all uppercase
                // letters sort before lowercase ones.
                return task1.getName().compareTo(task2.getName());
            }
        };
        Collections.sort(taskVector, comp);
    }

    /**
     * Computes the value of one of the "min" or "max" queries, based on the
     * given sqlString. Assumes that the string makes use of a list of
     * EndpointTaskPair objects in its "where" clause.
     *
     * @param sqlString The query string.
     * @param pairs     The Task and EndPoint for which the min/max is to be retrieved.
     * @return The value retrieved from the query, or the current time if nothing
     *         was retrieved.
     */
    protected long getValueByTaskEndpointPair(String sqlString, List pairs) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            // The pair list is appended as literal text, not as bind variables, so the stored
            // query must end where an opening parenthesis expects the value list. For example,
            // pairs (t1,e1),(t2,e2) give "sql  ('t1', 'e1'), ('t2', 'e2') )".
            String newQueryString = sqlString + createWhereClause(pairs);

            dbConnect();
            pstmt = super.m_conn.prepareStatement(newQueryString);

            // run the query and read the single time value
            rs = pstmt.executeQuery();
            return extractTime(rs);
        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this, "getValueByTaskEndpointPair", e);
            }
            throw new ReportQueryException("Caught SQLException: " + e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    dbRelease();
                }
            }
            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this, "getValueByTaskEndpointPair",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this, "getValueByTaskEndpointPair", e);
                }
            }
        }

    }

    /**
     * Computes the value of one of the "min" or "max" queries, based on the
     * given sqlString.
     *
     * @param sqlString The query string.
     * @return The value retrieved from the query (or current time if nothing
     *         was retrieved.
     */
    public long getValue(String sqlString) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            dbConnect();
            // get prepared statement
            pstmt = super.m_conn.prepareStatement(sqlString);

            // run the query and read the single time value
            rs = pstmt.executeQuery();
            // A missing row or a NULL value comes back as the current time, not as an error.
            return extractTime(rs);
        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this, "getValueByTaskEndpointPair", e);
            }
            throw new ReportQueryException("Caught SQLException: " + e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    dbRelease();
                }
            }
            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this, "getValueByTaskEndpointPair",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this, "getValueByTaskEndpointPair", e);
                }
            }
        }


    }
    
    /**
    * Computes the value of one of the "min" or "max" queries, based on the
    * given sqlString, with the endpoint UUID as its bind variable.
    *
    * @param sqlString The query string.
    * @param endPointUUID The endpoint UUID bound into the query.
    * @return The value retrieved from the query (or current time if nothing
    *         was retrieved.
    */
   public long getValue(String sqlString, String endPointUUID) throws ReportQueryException {

       PreparedStatement pstmt = null;
       ResultSet rs = null;
       try {

           dbConnect();
           // get prepared statement
           pstmt = super.m_conn.prepareStatement(sqlString);
           // The endpoint UUID fills the only placeholder of the endpoint-specific min or max
           // query.
           pstmt.setString(1, endPointUUID);
           // run the query and read the single time value
           rs = pstmt.executeQuery();
           return extractTime(rs);
       } catch (SQLException e) {
           if (traceLogger.isLogging()) {
               traceLogger.exception(4L, this, "getValueByTaskEndpointPair", e);
           }
           throw new ReportQueryException("Caught SQLException: " + e.getMessage());

       } finally {
           try {
               try {
                   if (rs != null) {
                       rs.close();
                   }
                   if (pstmt != null) {
                       pstmt.close();
                   }
               } finally {
                   dbRelease();
               }
           }
           catch (SQLException e) {
               if (traceLogger.isLogging()) {
                   traceLogger.text(1L, this, "getValueByTaskEndpointPair",
                           "A not-fatal exception has occured when closing");
                   traceLogger.exception(1L, this, "getValueByTaskEndpointPair", e);
               }
           }
       }


   }


    /**
     * Runs <code>sqlString</code> with the endpoint ID of the first pair in the list
     * as its single bind variable; the task IDs are not used.
     *
     * @param sqlString The query string.
     * @param epList    The list of task/endpoint pairs, the first element of which supplies the endpoint.
     * @return the value corresponding to whatever query was started by posing <code>sqlString</code>.
     * @see #getValueByTaskEndpointPair(String,List)
     */
    private long getAllTasksValue(String sqlString, List epList) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            dbConnect();
            // Callers reach this only after isAllTasks, which guarantees exactly one pair. An
            // empty list would throw IndexOutOfBoundsException here, after dbConnect; the finally
            // block still releases the connection.
            EndpointTaskPair firstPair = (EndpointTaskPair) epList.get(0);

            // get prepared statement
            pstmt = super.m_conn.prepareStatement(sqlString);

            // Only the endpoint of the pair is bound, because the "all tasks" queries take a
            // single placeholder for the endpoint.
            pstmt.setString(1, firstPair.getEndpointID());

            // run the query and read the single time value
            rs = pstmt.executeQuery();
            return extractTime(rs);
        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this, "getAllTasksValue", e);
            }
            throw new ReportQueryException("Caught SQLException: " + e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    dbRelease();
                }
            }
            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this, "getAllTasksValue",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this, "getAllTasksValue", e);
                }
            }
        }
    }

    /**
     * Helper method to extract a single value from an SQL resultset, so this
     * can eventually be compared to other values.
     *
     * @param rs The resultset from which the single value will be retrieved.
     * @return The value retrived from <code>rs</code>, or the current time in
     *         milliseconds if no single corresponding value was retrieved.
     */
    private long extractTime(ResultSet rs) throws SQLException, ReportQueryException {
        // Only the first row and first column are read; any further rows are ignored. The query is
        // expected to return a single timestamp, such as a MIN or MAX aggregate.
        if (rs.next()) {
            Date date = rs.getTimestamp(1);
            // An aggregate over no matching rows returns one row holding SQL NULL. That case falls
            // back to the current time, the same as an empty result.
            return date != null ? date.getTime() : System.currentTimeMillis();
        } else {
            return System.currentTimeMillis();
        }
    }


    /**
     * Returns true if the endpoint task pair corresponds to All Tasks, false otherwise.
     *
     * @param pairs the list of task/endpoint pairs
     * @return true if the list holds a single "All Tasks" pair
     */
    private boolean isAllTasks(List pairs) {
        // Only a list of exactly one pair whose task ID equals "All Tasks" counts; a longer list
        // is treated as explicit pairs even if one of them is "All Tasks". The check is
        // case-sensitive, and a null task ID in the first pair throws a NullPointerException.
        return pairs.size() == 1 && ((EndpointTaskPair) pairs.get(0)).getTaskID().equals("All Tasks");
    }


    /**
     * Helper method to create the part of a prepared statement that
     * deals with the task/endpoint pairs (puts this string at the very end of
     * the statement). Single quotes in the IDs are doubled so that they stay
     * inside the string literals.
     *
     * @param pairs the list of task/endpoint paris to build the clause from.
     * @return The string that goes at the end of the sql, usually this looks
     *         something like: ( ('taskUUID1', 'endpointUUID1'),
     *         ('taskUUID2', 'endpointUUID2'), ...
     */
    private String createWhereClause(List pairs) throws ReportQueryException {
        // The leading space keeps the first pair from running into the end of the stored query
        // text.
        StringBuffer buf = new StringBuffer(" ");
        for (Iterator iter = pairs.iterator(); iter.hasNext();) {

            EndpointTaskPair pair = (EndpointTaskPair) iter.next();
            String taskId = pair.getTaskID();
            String epId = pair.getEndpointID();
            buf.append(" ('");
            buf.append(escapeQuotes(taskId));
            buf.append("', '");
            buf.append(escapeQuotes(epId));
            buf.append("')");
            // A comma goes between pairs but not after the last one. An empty list yields just "
            // )", with no value tuples.
            if (iter.hasNext()) {
                buf.append(",");
            }

        }
        // This closes the parenthesis that the stored query is expected to open.
        buf.append(" )");
        return buf.toString();
    }

    /**
     * Doubles single quotes for use inside an SQL string literal.
     */
    private static String escapeQuotes(String value) {
        // Doubling quotes keeps each ID inside its literal; for example a'b becomes a''b. A null
        // ID stays null, and StringBuffer.append then writes the text "null" between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Run the STM substatistics query.  Return a list of the STM substatistics found in the database.
     *
     * @param tId the task id
     * @param epId the endpoint id
     * @return a list of STMSubStatistics objects.
     * @throws ReportQueryException
     */
    public ArrayList getStmSubStatisticsList(String tId, String epId) throws ReportQueryException {
        // Task is bound first and endpoint second, as the substatistics query expects.
        List uuidList = this.executeQuery(this.stiSubstatisticsForTask, tId, epId);
        return getListOfSTMSubStatistics(uuidList);
    }

    /**
     * Run the STM substatistics query for a parent.  Return a list of the STM substatistics found in the database.
     *
     * @param tId the task id
     * @param epId the endpoint id
     * @param parentId the parent id
     * @return a list of STMSubStatistics objects.
     * @throws ReportQueryException
     */

    public ArrayList getStmSubStatisticsList(String tId, String epId, String parentId) throws ReportQueryException {
        // Bind order follows the placeholders of the parent query: task, then parent, then
        // endpoint, which differs from the parameter order of this method.
        List uuidList = this.executeQuery(this.stiSubstatisticsForParentId, tId, parentId, epId);
        return getListOfSTMSubStatistics(uuidList);
    }

    /**
     * Returns the QoS detail statistics for the given task and endpoint.
     *
     * @param taskId the task id
     * @param endpointId the endpoint id
     * @return An array list of QoSDetailStatistic objects.
     * @throws ReportQueryException
     */
    public ArrayList getQOSDetailStatisticsList(String taskId, String endpointId) throws ReportQueryException {
        // The endpoint is bound before the task, matching the placeholder order of the
        // detail-statistics query rather than this method's parameter order.
        List uuidList = this.executeQuery(this.qosDetailStatistics, endpointId, taskId);
        return getListOfQoSDetailStatistics(uuidList);
    }

    /**
     * Creates and syncs an STMSubStatistics object for each id; ids that fail are logged and skipped.
     *
     * @param uuidTaggedStrs the ids of the substatistics
     * @return a list of STMSubStatistics objects
     */
    public ArrayList getListOfSTMSubStatistics(List uuidTaggedStrs) {
        ArrayList list = new ArrayList();

        for (Iterator iterator = uuidTaggedStrs.iterator(); iterator.hasNext();) {
            String uuidTagged = (String) iterator.next();
            try {
                STMSubStatistics stmsubstatistics = new STMSubStatistics(uuidTagged);
                // An object is added only after sync completes; one that throws is logged and left
                // out.
                stmsubstatistics.sync();
                list.add(stmsubstatistics);
            } catch (DBNoSuchElementException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.exception(1L, this,
                            "getListOfSTMSubStatistics", e);
                }
            } catch (DBSyncException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.exception(1L, this,
                            "getListOfSTMSubStatistics", e);
                }
            }
        }
        return list;
    }

    /**
     * Creates and syncs a QoSDetailStatistics object for each id; ids that fail are logged and skipped.
     *
     * @param uuidTaggedStrs the ids of the detail statistics
     * @return a list of QoSDetailStatistics objects
     */
    public ArrayList getListOfQoSDetailStatistics(List uuidTaggedStrs) {
        ArrayList list = new ArrayList();

        for (Iterator iterator = uuidTaggedStrs.iterator(); iterator.hasNext();) {
            String uuidTagged = (String) iterator.next();
            try {
                QoSDetailStatistics qosDetailStat = new QoSDetailStatistics(uuidTagged);
                // An object is added only after sync completes; one that throws is logged and left
                // out.
                qosDetailStat.sync();
                list.add(qosDetailStat);
            } catch (DBNoSuchElementException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.exception(1L, this,
                            "getListOfQoSDetailStatistics", e);
                }
            } catch (DBSyncException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.exception(1L, this,
                            "getListOfQoSDetailStatistics", e);
                }
            }
        }
        return list;
    }

    public boolean isServiceTimeOnly(String taskUUID) throws ReportQueryException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            dbConnect();
            //get prepared statement
            pstmt = super.m_conn.prepareStatement(this.qosServiceTimeOnly);
            pstmt.setString(1, taskUUID);

            // read the flag from the first row, if any
            rs = pstmt.executeQuery();
            // With no row, control leaves the try block and the method returns false. A SQL NULL
            // flag also reads as false through getBoolean.
            if (rs.next()) {
                return rs.getBoolean(1);
            }

        } catch (SQLException e) {
            if (traceLogger.isLogging()) {
                traceLogger.exception(4L, this,
                        "isServiceTimeOnly", e);
            }
            throw new ReportQueryException("Caught SQLException: " +
                    e.getMessage());

        } finally {
            try {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } finally {
                    dbRelease();
                }
            }

            catch (SQLException e) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(1L, this,
                            "isServiceTimeOnly",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L,
                            this,
                            "isServiceTimeOnly", e);
                }
            }
        }
        // This is reached only when the query returned no rows. SQL errors are rethrown and never
        // fall through to here.
        return false;
    }

    /**
     * Adds the value to the row, or Long.MIN_VALUE if it is negative.
     */
    public static void addLongToRow(Row row, long value) {
        // A negative input is stored as Long.MIN_VALUE, so every negative value maps to the same
        // marker.
        if (value < 0) {
            row.addValue(new LongRowValue(Long.MIN_VALUE));
        }
        else {
            row.addValue(new LongRowValue(value));
        }
    }

    /**
     * Adds the value to the row, or Integer.MIN_VALUE if it is negative.
     */
    public static void addIntegerToRow(Row row, int value) {
        // A negative input is stored as Integer.MIN_VALUE, so every negative value maps to the
        // same marker.
        if (value < 0) {
            row.addValue(new IntegerRowValue(Integer.MIN_VALUE));
        }
        else {
            row.addValue(new IntegerRowValue(value));
        }
    }

    /**
     * Adds the value to the row, or an empty string if it is null.
     */
    public static void addStringToRow(Row row, String value) {
        // A null input becomes the empty string, so the row always receives a value.
        if (value == null) {
            row.addValue(new StringRowValue(""));
        }
        else {
            row.addValue(new StringRowValue(value));
        }
    }

    /**
     * Adds the value to the row, or Float.MIN_VALUE if it is negative.
     */
    public static void addFloatToRow(Row row, float value) {
        // A negative input is replaced by Float.MIN_VALUE, which is the smallest positive float.
        if (value < 0) {
            row.addValue(new FloatRowValue(Float.MIN_VALUE));
        }
        else {
            row.addValue(new FloatRowValue(value));
        }
    }

    /**
     * Adds the value to the row, or Double.MIN_VALUE if it is negative.
     */
    public static void addDoubleToRow(Row row, double value) {
        // A negative input is replaced by Double.MIN_VALUE, which is the smallest positive double.
        if (value < 0) {
            row.addValue(new DoubleRowValue(Double.MIN_VALUE));
        }
        else {
            row.addValue(new DoubleRowValue(value));
        }
    }
}
