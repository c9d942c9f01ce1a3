/*
 * Builds an average response time plot for one endpoint/task pair over a time range. doQuery
 * checks the input and chooses one of two configured SQL statements, depending on whether the task
 * is "All Tasks". It binds the range and the endpoint, then passes the rows to
 * createPlotFromResultSet. That method feeds each row's timestamp and response time into a
 * DataAggregator, and addPointsFromAggregator applies an AverageLongAggregatorFunction to each
 * bucket, adding a point only for non-empty buckets. The plot is wrapped in a MultiPlot and
 * appended to chartList, which getDataStructures returns.
 */
package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.PlotPoint;
import com.syrerio.report.query.aggregator.AverageLongAggregatorFunction;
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
 * Query output: Plot. One data series. Average response time for selected
 * endpoint/task pair from interval start time to endtime.
 * 
 * Input parameters: Expects start time and end time, and one EndpointTaskPair.
 * 
 * Average response time is calculated per bucket as all transaction times for
 * the selected endpoint/task pair divided by the number of transactions for the
 * selected endpoint/task pair.
 **/

public class STIAverageResponseTime extends DBManager implements ReportQuery
{
    private TraceLogger traceLogger = TracerFactory.getTracer("query");

    /**
     * Prefix for trace messages of this query.
     */
    public static final String TRACING_NAME = "STIAvgRT:";

    /**
     * SQL used when the task is "All Tasks"; doQuery binds the start, end and endpoint to its
     * parameters 1 to 3.
     */
    private String avgRttAllTasks;

    /**
     * SQL for a single task; it needs a fourth placeholder for the task id in addition to the
     * three shared ones.
     */
    private String avgRtt;

    /**
     * Each successful doQuery appends one MultiPlot and nothing clears the list, so results
     * accumulate across calls.
     */
    protected List chartList;

    public static final String AVG_RTT_ALL_TASKS_KEY =
            "stiAverageResponseTime.avgRttAllTasks";

    public static final String AVG_RTT_KEY = "stiAverageResponseTime.avgRtt";

    /**
     * @throws ReportQueryException
     */
    public STIAverageResponseTime() throws ReportQueryException
    {
        super();
        // init loads both SQL strings before any query can run.
        init();
    }

    /**
     * This method should be called before getDataStructures().
     * 
     * @param param
     *            Parameters. Expects InputParam with one EndpointTaskPair, a
     *            startTime, and an endTime
     * @throws ReportQueryException
     */
    public void doQuery(DataInputParameters param) throws ReportQueryException
    {
        long startTime;
        long endTime;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The input checks sit inside the try, so the finally block with dbRelease also runs when
        // the input is rejected.
        try
        {
            if(param == null)
                throw new IllegalArgumentException("Can't pass null to doQuery");

            startTime = param.getStartTime();
            endTime = param.getEndTime();
            if(startTime >= endTime)
            {

                if(traceLogger.isLogging())
                    traceLogger.text(262144L, this, "doQuery",
                            "startTime: " + startTime + " endTime: " + endTime);
                throw new ReportQueryException(
                        "Start time must be less than endtime");
            }

            if(param.getSelectedJobs().size() != 1)
                throw new ReportQueryException(
                        "Expecting one EndpointTaskPair. Got: "
                                + param.getSelectedJobs().size());

            dbConnect();

            EndpointTaskPair pair = (EndpointTaskPair)param.getSelectedJobs()
                    .get(0);
            String endpointId = pair.getEndpointID();
            startTime = param.getStartTime();
            endTime = param.getEndTime();

            // STIAvailability appends a clause to one statement, but this query keeps two complete
            // statements; only the task-specific one gets parameter 4.
            if(pair.getTaskID().equals("All Tasks"))
            {
                stmt = m_conn.prepareStatement(avgRttAllTasks);
            }
            else
            {
                String taskId = pair.getTaskID();
                stmt = m_conn.prepareStatement(avgRtt);
                stmt.setString(4, taskId);
            }
            stmt.setTimestamp(1, new Timestamp(startTime));
            stmt.setTimestamp(2, new Timestamp(endTime));
            stmt.setString(3, endpointId);
            rs = stmt.executeQuery();

            // createPlotFromResultSet reads the timestamp from column 1 and the response time from
            // column 2, so both statements must return them in that order.
            Plot plot = createPlotFromResultSet(rs, startTime, endTime, pair);
            MultiPlot multiPlot =
                    new MultiPlot("STI_AVERAGE_RESPONSE_TIME");
            multiPlot.addPlot(plot);
            chartList.add(multiPlot);
        }
        catch(SQLException e)
        {
            if(traceLogger.isLogging())
                traceLogger.exception(4L, this, "doQuery()",
                        e);
            // The error message is kept, but the SQLException is not chained as the cause.
            throw new ReportQueryException("Caught SQLException: "
                    + e.getMessage());
        }
        finally
        {
            // Same close order as elsewhere: result set, then statement, with dbRelease guaranteed
            // by the inner finally. SQLExceptions raised while closing are only traced.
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
                    traceLogger.text(1L, this, "doQuery",
                            "A not-fatal exception has occured when closing");
                    traceLogger.exception(1L, this,
                            "createAggregator", e);
                }
            }
        }

    }

    /**
     * This method should be called after doQuery().
     * 
     * getDataStructures() returns the List of data structures (Plots, Tables,
     * etc) that were created in doQuery.
     * 
     * @return List containing a MultiPlot for Average Response Time.
     */
    public List getDataStructures()
    {
        return chartList;
    }

    /**
     * Buckets every row by its column 1 time, wraps its column 2 response time in a
     * LongAggregatorValue, and then turns the buckets into points.
     */
    private Plot createPlotFromResultSet(ResultSet rs, long startTime,
            long endTime, EndpointTaskPair pair) throws ReportQueryException,
            SQLException
    {
        Plot returnPlot = new Plot();
        returnPlot.setEndpointTaskPair(pair);

        DataAggregator dataAggregator = new DataAggregator(startTime, endTime,
                ReportUIConstants.NUM_BUCKETS);

        while(rs.next())
        {
            long timestamp = rs.getTimestamp(1).getTime();
            long responseTime = rs.getLong(2);
            dataAggregator.add(timestamp, new LongAggregatorValue(responseTime));
        }

        addPointsFromAggregator(returnPlot, dataAggregator);

        return returnPlot;
    }

    /**
     * One function object serves every bucket. applyFunction is called for bucket i just before
     * isEmptyBucket and getAverage are read, so those reads refer to the bucket just applied. A
     * bucket with no rows gets no point, which leaves a gap in the series.
     */
    private void addPointsFromAggregator(Plot plot,
            DataAggregator dataAggregator) throws ReportQueryException
    {
        int numBuckets = dataAggregator.getNumberBuckets();
        AverageLongAggregatorFunction func = new AverageLongAggregatorFunction();

        for(int i = 0; i < numBuckets; i++)
        {
            dataAggregator.applyFunction(func, i);

            if(!func.isEmptyBucket())
            {
                // The y value stays a double here, while STIAvailability truncates its value to an
                // int.
                double average = func.getAverage();
                long plotTimestamp = dataAggregator.getTimeForBucketIndex(i);
                PlotPoint point = new PlotPoint();
                point.setXvalue(plotTimestamp);
                point.setYvalue(average);

                if(traceLogger.isLogging())
                {
                    StringBuffer text = new StringBuffer(TRACING_NAME);
                    text.append(" ");
                    text.append("bucket: ");
                    text.append(i);
                    text.append(" ");
                    text.append("value: ");
                    text.append(average);
                    text.append(" ");
                    text.append("plot's timestamp: ");
                    text.append(new Date(plotTimestamp));
                    text.append(" ");
                    text.append("minBoundary: ");
                    text.append(new Date(dataAggregator
                            .getStartTimeForBucket(i)));
                    text.append(" ");
                    text.append("maxBoundary: ");
                    text.append(new Date(dataAggregator.getEndTimeForBucket(i)));
                    text.append(" ");
                    traceLogger.text(262144L, this,
                            "createPointFromAggregator", text.toString());
                }
                plot.addPoint(point);
            }
        }
    }

    /**
     * Creates chartList and loads both SQL strings by key; a failure here propagates out of the
     * constructor.
     */
    private void init() throws ReportQueryException
    {

        chartList = new ArrayList();
        avgRttAllTasks = QueryRetriever
                .getSQLStringFromKey(AVG_RTT_ALL_TASKS_KEY);
        avgRtt = QueryRetriever.getSQLStringFromKey(AVG_RTT_KEY);

    }

}
