/*
 * Produces a table of up to five rows for a time range, each row holding a task name, an endpoint
 * name and an average time as a long. doQuery checks the range and runs the configured
 * slowestOverall SQL with the start and end timestamps. It copies the first NUM_TO_GET rows into a
 * Table, whose columns createTableHeader defines and createRow fills in the same order. The table
 * is appended to chartList for getDataStructures. Which rows count as slowest depends on the order
 * the SQL returns, since the rows are taken in result order.
 */
package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Query output: Table. Five slowest transactions (transaction, endpoint, and
 * average round trip time) for the time interval start time to endtime.
 * 
 * Input parameters: Expects start time and end time.
 **/

public class STIFiveSlowestOverall extends DBManager implements ReportQuery
{
    /**
     * Row cap applied in doQuery; any further rows the query returns are left unread.
     */
    public static final int NUM_TO_GET = 5;

    public static final String SLOWEST_OVERALL_KEY =
            "stiFiveSlowestOverall.slowestOverall";

    /**
     * SQL loaded in init; it takes the start and end timestamps as parameters 1 and 2, with no
     * endpoint or task.
     */
    protected String slowestOverall;

    /**
     * Each successful doQuery appends one Table and nothing clears the list.
     */
    protected List chartList;

    private TraceLogger traceLogger = TracerFactory.getTracer("query");

    /**
     * @throws ReportQueryException
     */
    public STIFiveSlowestOverall() throws ReportQueryException
    {
        super();
        init();
    }

    /**
     * @param param
     *            Expects a startTime and an endTime.
     * @throws ReportQueryException
     */
    public void doQuery(DataInputParameters param) throws ReportQueryException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // The checks sit inside the try, so the finally block with dbRelease runs for rejected
            // input too.
            if(param == null)
                throw new IllegalArgumentException("Can't pass null to doQuery");

            if(param.getStartTime() >= param.getEndTime())
            {

                if(traceLogger.isLogging())
                    traceLogger.text(262144L, this, "doQuery",
                            "startTime: " + param.getStartTime() + " endTime: "
                                    + param.getEndTime());
                throw new ReportQueryException(
                        "Start time must be less than endtime");
            }

            dbConnect();

            stmt = m_conn.prepareStatement(slowestOverall);

            stmt.setTimestamp(1, new Timestamp(param.getStartTime()));
            stmt.setTimestamp(2, new Timestamp(param.getEndTime()));

            rs = stmt.executeQuery();

            Table table = new Table();
            table.setName("STI_TOP_FIVE_SLOWEST_TRANSACTIONS");
            table.setHeader(createTableHeader());

            int i = 0;
            // i < NUM_TO_GET is tested first, so rs.next is not called once five rows are taken.
            // With fewer rows the table is shorter, and with none it is still added with only its
            // header.
            while(i < NUM_TO_GET && rs.next())
            {
                table.addRow(createRow(rs.getString(1), rs.getString(2),
                        rs.getLong(3)));
                i++;
            }
            chartList.add(table);

        }
        catch(SQLException e)
        {
            if(traceLogger.isLogging())
                traceLogger.exception(4L, this, "doQuery", e);
            // The message is kept, but the SQLException is not chained as the cause.
            throw new ReportQueryException("Caught SQLException: "
                    + e.getMessage());
        }
        finally
        {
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
                            "doQuery", e);
                }
            }
        }

    }

    public List getDataStructures()
    {
        return chartList;
    }

    /**
     * The column order must match createTableHeader: task, endpoint, then the average as a long.
     */
    private Row createRow(String taskName, String endpointName,
            long averageTime)
    {
        Row row = new Row();
        ReportSQLQuery.addStringToRow(row, taskName);
        ReportSQLQuery.addStringToRow(row, endpointName);
        ReportSQLQuery.addLongToRow(row, averageTime);
        return row;
    }

    private TableHeader createTableHeader()
    {

        TableHeader header = new TableHeader();
        header.addColumnName("TASK");
        header.addColumnName("ENDPOINT");
        header.addColumnName("AVERAGE_ROUND_TRIP_TIME");
        return header;
    }

    /**
     * Creates chartList and loads the SQL before any doQuery call.
     */
    private void init() throws ReportQueryException
    {

        chartList = new ArrayList();
        slowestOverall = QueryRetriever.getSQLStringFromKey(SLOWEST_OVERALL_KEY);
    }

}
