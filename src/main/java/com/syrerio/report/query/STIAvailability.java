/*
 * Builds an availability percentage plot for one endpoint/task pair over a time range. doQuery
 * checks the range and the selection, then calls createAggregator twice with two configured SQL
 * statements, one for all transactions and one for failed transactions. Each call buckets the
 * returned timestamps into a DataAggregator over the same start, end and bucket count.
 * createPlotFromAggregators walks the two aggregators bucket by bucket and turns them into
 * percentage points. The resulting Plot is wrapped in a MultiPlot and appended to chartList.
 */
package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.PlotPoint;
import com.syrerio.report.query.aggregator.DataAggregator;
import com.syrerio.report.query.aggregator.LongAggregatorValue;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Query output: Plot. One data series. Availability for selected endpoint/task
 * pair from interval start time to endtime.
 * 
 * Input parameters: Expects start time and end time, and one EndpointTaskPair.
 * 
 * Availability is calculated as (number of succesful transactions/total number
 * transactions)*100%
 **/

public class STIAvailability extends DBManager implements ReportQuery
{
    private TraceLogger traceLogger = TracerFactory.getTracer("query");

    /**
     * Prefix for trace messages of this query.
     */
    public static final String TRACING_NAME = "STIAvail:";

    /**
     * Every row is added with this one shared zero value; createPlotFromAggregators never reads
     * the values back, only getNumberForBucketIndex and the bucket times.
     */
    private static final LongAggregatorValue DEFAULT_VALUE =
            new LongAggregatorValue(0L);

    /**
     * Filled by doQuery and returned as is by getDataStructures; each successful doQuery appends
     * one more MultiPlot and nothing clears the list, so reusing an instance accumulates results.
     */
    protected List chartList;

    /**
     * SQL loaded in init; createAggregator binds the start timestamp, end timestamp and endpoint
     * id to its parameters 1 to 3.
     */
    private String allTransDates;

    /**
     * SQL loaded in init and bound exactly like allTransDates, so both aggregators are filled from
     * the same range, endpoint and task filter.
     */
    private String failTransDates;

    /**
     * Fragment appended to either query when a specific task is selected; it must supply the
     * fourth placeholder, which createAggregator binds to the task id.
     */
    private String taskClause;

    public static final String ALL_TRANS_DATES_KEY =
            "stiAvailability.allTransDates";

    public static final String FAIL_TRANS_DATES_KEY =
            "stiAvailability.failTransDates";

    public static final String TASK_CLAUSE_KEY = "stiAvailability.taskClause";

    /**
     * @throws ReportQueryException
     */
    public STIAvailability() throws ReportQueryException
    {
        super();
        // init runs after DBManager's constructor, so the SQL strings and chartList exist before
        // any doQuery call.
        init();
    }

    /**
     * @param param
     *            Expects one EndpointTaskPair, a startTime and an endTime.
     * @throws ReportQueryException
     */
    public void doQuery(DataInputParameters param) throws ReportQueryException
    {
        if(traceLogger.isLogging())
            traceLogger.text(262144L, this, "doQuery", "entry");

        long startTime;
        long endTime;

        if(param == null)
            throw new IllegalArgumentException("Can't pass null to doQuery");

        startTime = param.getStartTime();
        endTime = param.getEndTime();

        // Equal times are rejected as well as reversed ones.
        if(startTime >= endTime)
        {

            if(traceLogger.isLogging())
                traceLogger.text(262144L, this, "doQuery",
                        "startTime: " + startTime + " endTime: " + endTime);
            throw new ReportQueryException(
                    "Start time must be less than endtime");
        }

        // createAggregator and createPlotFromAggregators read element 0 only, so any selection
        // count other than one is refused here.
        if(param.getSelectedJobs().size() != 1)
        {
            throw new ReportQueryException(
                    "Expecting one EndpointTaskPair. Got: "
                            + param.getSelectedJobs().size());
        }

        // Each query runs in its own createAggregator call, with its own connect and release
        // cycle.
        DataAggregator allTransAggregator =
                createAggregator(allTransDates, param);
        DataAggregator failTransAggregator =
                createAggregator(failTransDates, param);

        Plot plot = createPlotFromAggregators(allTransAggregator,
                failTransAggregator, param);

        MultiPlot multiPlot = new MultiPlot("STI_AVAILABILITY");
        multiPlot.addPlot(plot);
        // Reached only when both queries succeed; a ReportQueryException thrown above leaves
        // chartList unchanged.
        chartList.add(multiPlot);
    }

    public List getDataStructures()
    {
        return chartList;
    }

    /**
     * Binds the time range, the endpoint and, unless the task is "All Tasks", the task id into the
     * given SQL, then runs it and buckets the returned timestamps. Parameter 4 exists only when
     * taskClause is appended, so it is set in that branch alone; JDBC allows it to be set before
     * parameters 1 to 3.
     */
    private DataAggregator createAggregator(String SQL,
            DataInputParameters param) throws ReportQueryException
    {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            dbConnect();

            EndpointTaskPair pair = (EndpointTaskPair)param.getSelectedJobs()
                    .get(0);
            String endpointId = pair.getEndpointID();
            long startTime = param.getStartTime();
            long endTime = param.getEndTime();
            // The literal "All Tasks" means no task filter: taskClause is left off and no fourth
            // parameter is bound.
            if(!pair.getTaskID().equals("All Tasks"))
            {
                String taskId = pair.getTaskID();
                stmt = m_conn.prepareStatement(SQL + taskClause);
                stmt.setString(4, taskId);
            }
            else
            {
                stmt = m_conn.prepareStatement(SQL);
            }

            stmt.setTimestamp(1, new Timestamp(startTime));
            stmt.setTimestamp(2, new Timestamp(endTime));
            stmt.setString(3, endpointId);
            rs = stmt.executeQuery();

            DataAggregator dataAggregator =
                    createAggregatorFromResultSet(rs, startTime, endTime);

            return dataAggregator;
        }
        catch(SQLException e)
        {
            if(traceLogger.isLogging())
                traceLogger.exception(4L, this,
                        "createAggregator", e);
            // Callers see only ReportQueryException; the SQL error message is kept, but the
            // SQLException is not chained as its cause.
            throw new ReportQueryException("Caught SQLException: "
                    + e.getMessage());
        }
        finally
        {
            // The result set is closed first, then the statement, and the inner finally makes
            // dbRelease run even if a close throws. A SQLException from closing or releasing is
            // only traced, so it never replaces the returned aggregator or an exception already
            // thrown.
            try
            {
                try
                {
                    if(rs != null)
                        rs.close();
                    if(stmt != null)
                        stmt.close();
                }
                finally
                {
                    dbRelease();
                }
            }
            catch(SQLException e)
            {
                if(traceLogger.isLogging())
                {
                    traceLogger.text(1L, this,
                            "createAggregator",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this,
                            "createAggregator", e);
                }
            }
        }

    }

    /**
     * Creates NUM_BUCKETS buckets spanning startTime to endTime and adds one zero-valued entry per
     * row, so the SQL must return the transaction timestamp as its first column.
     */
    private DataAggregator createAggregatorFromResultSet(ResultSet rs,
            long startTime, long endTime) throws ReportQueryException,
            SQLException
    {
        DataAggregator returnAggregator = new DataAggregator(startTime, endTime,
                ReportUIConstants.NUM_BUCKETS);

        while(rs.next())
        {
            // The Timestamp is converted to epoch milliseconds, the same unit as the startTime and
            // endTime that bound the buckets.
            long timestamp = rs.getTimestamp(1).getTime();

            returnAggregator.add(timestamp, DEFAULT_VALUE);
        }

        return returnAggregator;
    }

    /**
     * Both aggregators were built with the same start, end and bucket count, so index i names the
     * same time slice in each. The bucket count and the point timestamps come from the
     * all-transactions aggregator.
     */
    private Plot createPlotFromAggregators(
            DataAggregator allTransAggregator,
            DataAggregator failTransAggregator,
            DataInputParameters param)
    {

        EndpointTaskPair pair = (EndpointTaskPair)param.getSelectedJobs()
                .get(0);
        Plot plot = new Plot();
        plot.setEndpointTaskPair(pair);
        int numBuckets = allTransAggregator.getNumberBuckets();
        for(int i = 0; i < numBuckets; i++)
        {
            int allTransValue = allTransAggregator.getNumberForBucketIndex(i);
            int failTransValue = failTransAggregator.getNumberForBucketIndex(i);
            int value;
            long plotTimestamp = allTransAggregator.getTimeForBucketIndex(i);
            // buckets without any transactions get no point
            if(allTransValue != 0)
            {
                // The failed share is computed in double and truncated toward zero before subtracting,
                // so availability rounds up; for example 1 failure in 3 transactions gives 100 -
                // (int)33.33 = 67.
                value = 100
                        - (int)(failTransValue * 100.0 / allTransValue);

                // The y value is an int percentage; for example, 10 transactions with no failures
                // give 100, and 4 transactions with 4 failures give 0.
                PlotPoint point = new PlotPoint();
                point.setXvalue(plotTimestamp);
                point.setYvalue(value);

                // The trace text, which formats three Dates per bucket, is built only when tracing
                // is on.
                if(traceLogger.isLogging())
                {
                    StringBuffer text = new StringBuffer(TRACING_NAME);
                    text.append(" ");
                    text.append("bucket: ");
                    text.append(i);
                    text.append(" ");
                    text.append("value: ");
                    text.append(value);
                    text.append(" ");
                    text.append("plot's timestamp: ");
                    text.append(new Date(plotTimestamp));
                    text.append(" ");
                    text.append("minBoundary: ");
                    text.append(new Date(allTransAggregator
                            .getStartTimeForBucket(i)));
                    text.append(" ");
                    text.append("maxBoundary: ");
                    text.append(new Date(allTransAggregator
                            .getEndTimeForBucket(i)));
                    text.append(" ");
                    traceLogger.text(262144L, this,
                            "createPointFromAggregator", text.toString());
                }
                plot.addPoint(point);
            }
        }

        return plot;
    }

    /**
     * Fetches all three SQL strings by key; a ReportQueryException here propagates out of the
     * constructor.
     */
    private void init() throws ReportQueryException
    {

        chartList = new ArrayList();
        allTransDates = QueryRetriever.getSQLStringFromKey(ALL_TRANS_DATES_KEY);
        failTransDates = QueryRetriever
                .getSQLStringFromKey(FAIL_TRANS_DATES_KEY);
        taskClause = QueryRetriever.getSQLStringFromKey(TASK_CLAUSE_KEY);

    }

}
