package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.STIExtraInfoPlotPoint;
import com.syrerio.report.query.aggregator.DataAggregator;
import com.syrerio.report.query.aggregator.STIExtraInfoAggregatorFunction;
import com.syrerio.report.query.aggregator.STIExtraInfoAggregatorValue;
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
import java.util.Iterator;
import java.util.List;

/**
 * STIMultiRTT is an implementation of the synthetic transaction investigator MultiRTT query.
 * This query is used when the users wants to display the round trip time for two or more tasks/endpoints.
 * 
 */
public class STIMultiRTT extends DBManager implements ReportQuery
{

    private String rttSql;
    
    private TraceLogger traceLogger = TracerFactory.getTracer ("query");
    
    /**
     * Negative round trip times from the database are plotted as this value instead, so averages
     * never go below zero; STISingleEPSingleTask uses the same constant.
     */
    public static final int VALUE_FOR_NEGATIVES = 0;
    public static final String RTT_SQL_KEY = "stiMultiRtt.rttSql";

    protected List chartList;
    
    /**
     * Constructor
     * @throws ReportQueryException Thrown if there is a problem initializing.
     */
    public STIMultiRTT () throws ReportQueryException
    {
        init ();
    }

    /**
     * doQuery is the method that is invoked by the ReportQueryFactory. This method creates a MultiPlot 
     * object which contains a Plot of data for the round trip time for each task/endpoint selected.
     * @param dataInputData The data given by the user as input to the query.
     * @exception ReportQueryException Thrown if there is a problem in the query. 
     */
    public void doQuery (DataInputParameters dataInputData)
        throws ReportQueryException
    {
        if (dataInputData == null)
        {
            throw new IllegalArgumentException ("Can't pass null to doQuery");
        }
        
        /* Check for errors */
        if (dataInputData.getStartTime() >= dataInputData.getEndTime())
        {
            if (this.traceLogger.isLogging ())
            {
                this.traceLogger.text(262144L, 
                          this, "doQuery",
                          "startTime: " + dataInputData.getStartTime() 
                          + " endTime: " + dataInputData.getEndTime ());
            }
            throw new ReportQueryException ("Start time must be less than endtime");
        }
        if (dataInputData.getSelectedJobs () == null)
        {
            throw new ReportQueryException ("No jobs set so can't do query.");
        }
        // At least two pairs are required because a single pair is served by
        // STISingleEPSingleTask; with 0 or 1 pairs no plot is built.
        if (dataInputData.getSelectedJobs ().size () < 2)
        {
            throw new ReportQueryException ("Have " + dataInputData.getSelectedJobs ().size ()
                                            + " jobs instead of the expected 2 or more.");
        }
        
        long startTime = dataInputData.getStartTime ();
        long endTime = dataInputData.getEndTime ();
        
        MultiPlot multiPlot = new MultiPlot("STI_MULTIPLE"); 
        Iterator iter = dataInputData.getSelectedJobs ().iterator ();
        while (iter.hasNext ())
        {
            EndpointTaskPair endpointTaskPair = (EndpointTaskPair) iter.next ();
            // Each selected pair runs its own query with its own connect and release, so N pairs
            // cost N round trips; any failure aborts the whole report before the MultiPlot is
            // added to chartList.
            Plot plot = createPlot (startTime, endTime, endpointTaskPair);
            multiPlot.addPlot(plot);
        }
        // chartList is never cleared, so calling doQuery twice on one instance leaves two
        // MultiPlots in the list.
        chartList.add(multiPlot);
    }

    /**
     * getDataStructures returns a list of MultiPlot objects.
     * @return The List of MultiPlot objects.   
     */
    public List getDataStructures()
    {
        return chartList;
    }
    
    /** 
     * createPlot retrieves the data for this task/endpoint and returns a Plot
     * containing this information.
     * @param startTime The time to start the query from.
     * @param endTime The time to stop the query at.
     * @param endpointTaskPair The task/endpoint pair.
     * @return The Plot  object which contains all the information for this task/endpoint.
     */
     private Plot createPlot (long startTime, long endTime, 
                              EndpointTaskPair endpointTaskPair) 
        throws ReportQueryException
    {
        Plot returnPlot = null;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try 
        {  
            dbConnect();
            
            // Parameter order must match the SQL loaded under RTT_SQL_KEY: start time, end time,
            // task ID, endpoint ID.
            ps =  super.m_conn.prepareStatement (this.rttSql);
            ps.setTimestamp(1,new Timestamp(startTime));
            ps.setTimestamp(2, new Timestamp(endTime));
            ps.setString(3, endpointTaskPair.getTaskID());
            ps.setString(4, endpointTaskPair.getEndpointID());
            
            rs = ps.executeQuery ();
            returnPlot = createPlotFromRS (rs, startTime, endTime, endpointTaskPair);
        }
        catch (SQLException sqle)
        {
            if (this.traceLogger.isLogging ())
            {
                this.traceLogger.exception (4L, this, "createPlot", sqle);
            }
            throw new ReportQueryException ("Caught SQLException: " + sqle.getMessage ());
        }
        finally
        {
            // do resource clean-up
             try
             {
                 try
                 {
                     if (rs != null) 
                     {
                 	    // Closing happens in the finally block so the connection is released on both
                 	    // success and SQLException; a close failure is only logged and does not
                 	    // replace an earlier exception.
                 	    rs.close();
                     }
                     if (ps != null)
                     {
                         ps.close();
                     }
                 }
                 finally
                 {
                     // Runs even when rs.close or ps.close throws.
                     dbRelease();
                 }

             }
             catch (SQLException sqle)
             {
                 if (this.traceLogger.isLogging ())
                 {
                	this.traceLogger.text (1L, this, 
                               "doQuery", 
                               "A not-fatal exception has occured when closing");
                    this.traceLogger.exception (1L, 
                                   this, "doQuery", sqle);
                 }
             }
        }
        
        return returnPlot;           
    }
    
    /**
     * Creates a single plot out of the result set 
     * @param rs The ResultSet containing the data.
     * @param startTime The query starttime
     * @param endTime The query endtime.
     * @param endpointTaskPair the endpoint/task pair
     * @return The plot created from the resultset
     * @exception ReportQueryException Thrown if there is a problem creating the plot.
     * @exception SQLException Thrown if there is a problem reading the resultset.
     */
    private Plot createPlotFromRS (ResultSet rs, 
                                   long startTime, long endTime,
                                   EndpointTaskPair endpointTaskPair)
        throws ReportQueryException, SQLException
    {
        Plot plot = new Plot ();
        plot.setEndpointTaskPair(endpointTaskPair);
        
        // The time range is divided into 31 buckets, so at most 31 points appear per plot whatever
        // the number of rows.
        DataAggregator dataA = new DataAggregator (startTime,
                                      endTime,
                                      ReportUIConstants.NUM_BUCKETS);
        
        /* Gather each point for this Plot and put into buckets */
        while (rs.next())
        {         
            createExtraInfo(rs, dataA);
        }
        
        /* Turn the buckets into plotpoints and put it into the plot */
        int totalBuckets = dataA.getNumberBuckets();
        STIExtraInfoAggregatorFunction sumFunc = new STIExtraInfoAggregatorFunction ();
        for (int i = 0; i < totalBuckets; i++)
        {
            // One function object is reused for every bucket; applyFunction is expected to reset
            // it, and only its state for bucket i is read before the next call.
            dataA.applyFunction (sumFunc, i);
            // Buckets with no rows are left out, so the plot can have gaps and fewer than 31
            // points.
            if (sumFunc.isEmptyBucket () == false)
            {
                plot.addPoint (createPoint (dataA, sumFunc, i));
            }
        }
        return plot;
    }
    
    /**
     * Adds a data point from this resultset row to the DataAggregator object
     * @param rs ResultSet containing the data.
     * @param dataA The DataAggregator object.
     * @exception SQLException thrown if there is a problem accessing the data in the ResultSet.
     * @exception ReportQueryException Thrown if there is a problem adding the data.
     */
    private void createExtraInfo (ResultSet rs,  
                                  DataAggregator dataA)
        throws SQLException, ReportQueryException
    {
        STIExtraInfoAggregatorValue value = new STIExtraInfoAggregatorValue ();

        // Column order in the result set is fixed: timestamp, round trip time, performance status,
        // availability status.
        long timestamp = rs.getTimestamp (1).getTime();
        long roundtriptime = rs.getLong (2);
        long perf = rs.getLong (3);
        long avail = rs.getLong (4);

        // Zero is kept as a real value; only strictly negative times are mapped.
        if (roundtriptime >= 0)
        {
            value.setValue (roundtriptime);
        }
        else
        {
            value.setValue(VALUE_FOR_NEGATIVES);
            
            if (this.traceLogger.isLogging ())
            {
                this.traceLogger.text (1L, this, 
                           "createExtraInfo", 
                           "Mapping roundtriptime: " + roundtriptime
                           + " to " + VALUE_FOR_NEGATIVES);
            }
        }

        // The statuses are narrowed from long to int, so values outside the int range would wrap.
        value.setAvailStatus ((int)avail);
        value.setPerfStatus ((int)perf);
        dataA.add (timestamp, value);
    }
    
    /**
     * Creates a plot point from a bucket of data, using the average 
     * of the bucket so that we get one point for the bucket of data. 
     * The methods takes an average and returns a PlotPoint object.
     * @param dataAgg The DataAggregator object
     * @param sumFunc The STIExtraInfoAggregatorFunction object.
     * @param index The index that the current bucket is at.
     * @return The PlotPoint object 
     */
    private STIExtraInfoPlotPoint createPoint (DataAggregator dataAgg, 
                                        STIExtraInfoAggregatorFunction sumFunc, 
                                        int index)
    {
        double avg = sumFunc.getAverage ();
        int perf = sumFunc.getPerfStatus();
        int avail = sumFunc.getAvailStatus();
        long time = dataAgg.getTimeForBucketIndex (index);
        STIExtraInfoPlotPoint returnPoint = new STIExtraInfoPlotPoint ();
        returnPoint.setXvalue (time);
        returnPoint.setYvalue (avg);
        
        returnPoint.setAvailabilityStatus(avail);
        returnPoint.setPerformanceStatus(perf);

        // Each point also carries its bucket's boundaries so the chart can show the interval it
        // stands for, not only its representative time.
        returnPoint.setMinBoundaryTime (dataAgg.getStartTimeForBucket (index));
        returnPoint.setMaxBoundaryTime (dataAgg.getEndTimeForBucket (index));
        return returnPoint;
    }
    
    /**
     * init loads the sql from the .properties file
     */
    private void init () throws ReportQueryException
    {
        this.chartList = new ArrayList ();

        /* Loads the SQL statements. */
        this.rttSql = QueryRetriever.getSQLStringFromKey (RTT_SQL_KEY);
    }
}
