package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.PlotPoint;
import com.syrerio.report.datastructures.STIExtraInfoPlotPoint;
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
import java.util.Iterator;
import java.util.List;

public class STISingleEPSingleTask extends DBManager implements ReportQuery
{
    private String sqlStarttime;
    private String sqlEndtime;
    
    // Keys for the properties file.
    public static final String SQL_STARTTIME_KEY = "stiSingleEpSingleTask.sqlStarttime";
    public static final String SQL_ENDTIME_KEY = "stiSingleEpSingleTask.sqlEndtime";
    
    private List chartList = new ArrayList ();

    
    private TraceLogger traceLogger = TracerFactory.getTracer ("query");

    
    public static final String TRACING_BAR = "Bar: ";
    public static final String TRACING_SEPARATOR = " ";
    public static final String TRACING_RTT = "rtt: ";
    public static final String TRACING_ST = "st: ";
    public static final String TRACING_PERF = "perf: ";
    public static final String TRACING_AVAIL = "avail: ";
    public static final String TRACING_RECORDID = "recordid: ";
    
 
    
    /** 
     *  Constructor for STISingleEPSingleTask. 
     */
    public STISingleEPSingleTask () throws ReportQueryException
    {
        init ();
    }
    
    
    /**
     * doQuery is the method that is invoked by the ReportQueryFactory. 
     * We go out to the DB and 
     * retrieve a multi plot that consists of the data 
     * for the given task, endpoint, and time period.
     * @param dataInputData The data given by the user as input to the query.
     * It contains the task and endpoint to retrieve data out for.
     * @exception ReportQueryException Thrown if there is a problem in the query. 
     */
    public void doQuery (DataInputParameters dataInputData)
        throws ReportQueryException
    {
        if (dataInputData == null)
        {
            throw new IllegalArgumentException ("Can't pass null to doQuery");
        }
        
        // A null job list here throws NullPointerException rather than ReportQueryException,
        // unlike STIMultiRTT.
        if (dataInputData.getSelectedJobs ().size () != 1)
        {
            throw new ReportQueryException ("Expected exactly one TaskEndpointPair");
        }
        
        EndpointTaskPair etp = (EndpointTaskPair) dataInputData.getSelectedJobs ().get (0);
        
        // Endtime only selected
        if (dataInputData.getStartTime()==Long.MIN_VALUE)
        {
            createMultiPlot(this.sqlEndtime, etp, dataInputData.getEndTime());
        } 
        // Starttime only selected
        else if (dataInputData.getEndTime()==Long.MIN_VALUE)
        {
            createMultiPlot(this.sqlStarttime, etp, dataInputData.getStartTime());
        }
        // Starttime and endtime selected
        else 
        {
            // When both times are set the start time is ignored and the end-time query is used.
            createMultiPlot(this.sqlEndtime, etp, dataInputData.getEndTime()); 
        }      
                    
    }
    /**
     * getDataStructures returns a list of MultiPlot objects.  
     * @return The List  of MultiPlot objects.   
     */
    public List getDataStructures()
    {
        return this.chartList;
    }
    
    
    
    /**
     * This method runs the query and creates a MultiPlot object from the
     * ResultSet of the query. It then puts the MultiPlot object into the 
     * ChartList object.
     * @param sql the SQL statement.  There are different SQL statements 
     * depending on whether the starttime and or endtime is specified.  
     * @param etp An EndpointTaskPair object that contains the endpointName and 
     * taskName for this query.
     * @param time The time used for the query
     * @exception ReportQueryException Thrown if there is a 
     * problem in the query. 
     */
    private void createMultiPlot (String sql, EndpointTaskPair etp, long time)
    throws ReportQueryException
{
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try 
        {  
            dbConnect();
            ps = super.m_conn.prepareStatement (sql);
            ps.setString(1, etp.getTaskID());
            ps.setString(2, etp.getEndpointID());
            // Parameter order differs from STIMultiRTT: task ID, endpoint ID, then a single
            // timestamp.
            ps.setTimestamp(3, new Timestamp (time));
            rs = ps.executeQuery ();
 
            List plotList = formPlotsFromResultSet(rs, etp);
            MultiPlot multiPlot = new MultiPlot ("STI_SINGLE");

            // The round trip plot is always present, even with no rows, so get(0) cannot fail; the
            // service time chart is added only when formPlotsFromResultSet returned it.
            multiPlot.addPlot((Plot)plotList.get(0));
            this.chartList.add(multiPlot);

            if(plotList.size () > 1)
            {
                MultiPlot serviceTimeMultiPlot = new MultiPlot ("STI_SINGLE");

                serviceTimeMultiPlot.addPlot((Plot)plotList.get(1));
                this.chartList.add(serviceTimeMultiPlot);
            }
        }
        catch (SQLException sqle)
        {
            if (this.traceLogger.isLogging ())
            {
                this.traceLogger.exception (4L, this, "createMultiPlot", sqle);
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
                 	    rs.close();
                     }
                     if (ps != null)
                     {
                         ps.close();
                     }
                 }
                 finally
                 {
                     dbRelease();
                 }
             }
             catch (SQLException sqle)
             {
                 if (this.traceLogger.isLogging ())
                 {
                	this.traceLogger.text (1L, this, 
                               "createMultiPlot", 
                               "A not-fatal exception has occured when closing");
                    this.traceLogger.exception (1L, 
                                   this, "createMultiPlot", sqle);
                 }
             }
        }
} 
  
    /**
     * Method that creates the round trip time and service time plots from the ResultSet
     * @param rs The ResultSet to use in creating the plots
     * @param etp The endpoint/task pair.
     * @throws ReportQueryException Thrown if there is a problem creating the plots.
     * @throws SQLException Thrown if there is a problem accessing the data in the ResultSet.
     * @return List containing the round trip time Plot and, if it has non-zero values,
     * the service time Plot.
     */
    private List formPlotsFromResultSet (ResultSet rs, 
                                        EndpointTaskPair etp)
    throws ReportQueryException, SQLException
    {
        // Create RTT plot.
        Plot rttPlot = new Plot ("ROUND_TRIP_TIME");
    
        // Create Service time Plot
        Plot serviceTimePlot = new Plot ("SERVICE_TIME");

        // Set the endpoint/task pair for rttPlot and serviceTimePlot
        rttPlot.setEndpointTaskPair (etp);
        serviceTimePlot.setEndpointTaskPair (etp);
        
        // At most 31 rows are read; the row limit is checked before next, so no extra row is
        // consumed. Row order comes from the SQL.
        for (int i = 0; i < 31 && rs.next (); ++i)
        {
                long time = rs.getTimestamp(1).getTime();
                long rtt = rs.getLong (2);
                long st = rs.getLong (3);
                long perf = rs.getLong (4);
                long avail = rs.getLong (5);
                // Columns are timestamp, round trip time, service time, performance, availability,
                // record ID.
                String recordID = rs.getString (6);
	
                // The trace line is built only when logging is on, so the string work costs
                // nothing otherwise.
                if (this.traceLogger.isLogging ())
                {
                    StringBuffer buff = new StringBuffer (TRACING_BAR);
                    buff.append (i);
                    buff.append (TRACING_SEPARATOR);
                    buff.append (time);
                    buff.append (TRACING_SEPARATOR);
                    buff.append (new Date (time));
                    buff.append (TRACING_SEPARATOR);
                    
                    buff.append (TRACING_RTT);
                    buff.append (rtt);
                    buff.append (TRACING_SEPARATOR);
                    buff.append (TRACING_ST);
                    buff.append (st);
                    buff.append (TRACING_SEPARATOR);
                    buff.append (TRACING_PERF);
                    buff.append (perf);
                    buff.append (TRACING_SEPARATOR);
                    buff.append (TRACING_AVAIL);
                    buff.append (avail);
                    buff.append (TRACING_SEPARATOR);
                    buff.append (TRACING_RECORDID);
                    buff.append (recordID);
                    
                    this.traceLogger.text (4L, 
                               this, "formPlotsFromResultSet", 
                               buff.toString ());

                }
                // create rttPlotPoint and add it to rttPlot
                STIExtraInfoPlotPoint rttPlotPoint = new STIExtraInfoPlotPoint ();
                rttPlotPoint.setXvalue (time);        
                
                if (rtt >= 0)
                {
                    rttPlotPoint.setYvalue (rtt);
                }
                else
                {
                    rttPlotPoint.setYvalue(STIMultiRTT.VALUE_FOR_NEGATIVES);
                    
                    if (this.traceLogger.isLogging ())
                    {
                        this.traceLogger.text (1L, this, 
                                   "formPlotsFromResultSet", 
                                   "Mapping roundtriptime: " + rtt
                                   + " to " + STIMultiRTT.VALUE_FOR_NEGATIVES);
                    }
                }
                
                rttPlotPoint.setAvailabilityStatus( (int) avail);
                rttPlotPoint.setPerformanceStatus ( (int) perf);
                rttPlotPoint.setRecordID (recordID);
           
                // create an extra info plot point for service time
                STIExtraInfoPlotPoint serviceTimePoint = new STIExtraInfoPlotPoint ();
                serviceTimePoint.setXvalue(time);
                
                // Service time gets the same negative-to-zero mapping as round trip time, so
                // hasServiceTimeValues only sees zero or more.
                if (st >= 0)
                {
                    serviceTimePoint.setYvalue(st);
                }
                else
                {
                    serviceTimePoint.setYvalue(STIMultiRTT.VALUE_FOR_NEGATIVES);

                    if (this.traceLogger.isLogging ())
                    {
                        this.traceLogger.text (1L, this, 
                                   "formPlotsFromResultSet", 
                                   "Mapping servicetime: " + st
                                   + " to " + STIMultiRTT.VALUE_FOR_NEGATIVES); 
                    }
                }

                serviceTimePoint.setAvailabilityStatus ( (int) avail);
                serviceTimePoint.setPerformanceStatus ( (int) perf);
                serviceTimePoint.setRecordID (recordID);
                
                /* Add plot points to appropriate Plot objects. */
                rttPlot.addPoint (rttPlotPoint);
                // add the extra info plot point to the plot point set
                serviceTimePlot.addPoint (serviceTimePoint);
        }
        
        List toReturn = new ArrayList (2);
        toReturn.add(rttPlot);
        // The service time plot is dropped when every point is zero, including when there are no
        // rows.
        if (hasServiceTimeValues(serviceTimePlot))
        {
            toReturn.add(serviceTimePlot);
        }
        return toReturn;
    } 
    
    /**
     * Method that checks to see if this Plot has any plotpoints with non-zero 
     * values. 
     * @param serviceTimePlot The PLot that we're checking.
     * @return A boolean that is true if the plot contains data points with non-zero values and  
     * false if it doesn't
     */
    private boolean hasServiceTimeValues (Plot serviceTimePlot)
    {
        Iterator iter = serviceTimePlot.getPlotPointSet ().iterator ();
        while (iter.hasNext ())
        {
            PlotPoint pp = (PlotPoint) iter.next ();
            // Strictly greater than zero, so a plot made only of mapped negatives or real zeros
            // counts as empty.
            if (pp.getYvalue () > 0)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Loads the SQL statements from the .properties file.
     */
    private void init () throws ReportQueryException
    {
        // chartList is also initialised at its declaration; this replaces it with a fresh list.
        this.chartList = new ArrayList ();

        /* Loads the SQL statements. */
        this.sqlStarttime = 
            QueryRetriever.getSQLStringFromKey (SQL_STARTTIME_KEY);
        this.sqlEndtime = 
            QueryRetriever.getSQLStringFromKey (SQL_ENDTIME_KEY);
    }
}
