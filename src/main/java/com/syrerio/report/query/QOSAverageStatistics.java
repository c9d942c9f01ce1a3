package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the QOS AVERAGE STATISTICS reports. <P> When doQuery is
 * called it generates a com.syrerio.report.datastructures.Table object from
 * the result set and stores it inside the Object.
 * <P>
 * getDataStructures() will return a List object. <P>
 * doQuery will generate an exception when it's unable to perform it's tasks.
 * 
 */
public class QOSAverageStatistics extends DBManager implements ReportQuery {

	private String sql;

	/**
	 * Key used to look up the SQL; that statement takes task ID, endpoint ID, start and end
	 * timestamps, in that order.
	 */
	public static final String SQL_KEY = "qosAvergeStatistics.Sql";

	private TraceLogger traceLogger = TracerFactory.getTracer("query");

	protected List chartList;

	/**
	 * Constructor: Complete the initialization.
	 * 
	 * @throws ReportQueryException
	 */
	protected QOSAverageStatistics() throws ReportQueryException {
		super();
		init();
	}

	/**
	 * Do the query.
	 * 
	 * @param dataInputParameters
	 * @throws ReportQueryException
	 */
	public void doQuery(DataInputParameters dataInputParameters)
			throws ReportQueryException {

		// Rejected with an unchecked exception instead of ReportQueryException.
		if (null == dataInputParameters)
			throw new IllegalArgumentException("Can't pass null to doQuery");

		// The start time must be before the end time.
		if (dataInputParameters.getStartTime() >= dataInputParameters
				.getEndTime()) {
			// Equal start and end times are rejected too. The range must be non-empty before any
			// database work is done.
			if (traceLogger.isLogging())
				traceLogger.text(262144L, this, "doQuery", "startTime: "
						+ dataInputParameters.getStartTime() + " endTime: "
						+ dataInputParameters.getEndTime());
			throw new ReportQueryException(
					"Start time must be less than endtime");
		}

		// We only accept one job.
		List selectedJobs = dataInputParameters.getSelectedJobs();
		// An empty selection and a selection of several jobs both fail. Only the first and only
		// pair is queried.
		if (selectedJobs.size() != 1)
			throw new ReportQueryException("Jobs list contains "
					+ selectedJobs.size() + " jobs not one as expected.");

		EndpointTaskPair myJob = (EndpointTaskPair) selectedJobs.get(0);

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			dbConnect();
			pstmt = m_conn.prepareStatement(sql);
			// set all 4 parameter values in order
			pstmt.setString(1, myJob.getTaskID());
			pstmt.setString(2, myJob.getEndpointID());
			pstmt.setTimestamp(3, new Timestamp(dataInputParameters
					.getStartTime()));
			pstmt.setTimestamp(4, new Timestamp(dataInputParameters.getEndTime()));

			// execute
			rs = pstmt.executeQuery();

			// we have the result set now create a data structure
			// pass it to the list.
			Table newTable = createTableFromResultSet(rs);
			// Each successful call appends one Table to the same list, so results accumulate
			// across calls.
			chartList.add(newTable);

		} catch (SQLException sqlEx) {
			if (traceLogger.isLogging())
				traceLogger.exception(4L, this, "doQuery", sqlEx);
			throw new ReportQueryException("Caught SQLException: "
					+ sqlEx.getMessage());
		} finally {
			try {
				try {
					if (rs != null)
						rs.close();
					if (pstmt != null)
						pstmt.close();
				} finally {
					// Runs after both closes so the connection is released whether or not the query
					// failed.
					dbRelease();
				}

			} catch (SQLException sqlEx) {

				// no big deal, print warning and continue.
				if (traceLogger.isLogging()) {
					traceLogger.text(1L, this, "doQuery",
							"A not-fatal exception has occured when closing");
					traceLogger.exception(1L, this, "doQuery", sqlEx);
				}
			}
		}

	}

	/**
	 * Return data structures. Currently we create a Table object and store it.
	 */
	public List getDataStructures() {
		return chartList;
	}

	/**
	 * Take the resultSet and parse out a table structure.
	 * 
	 * @param rs
	 * @return Table
	 * @throws SQLException
	 */
	private Table createTableFromResultSet(ResultSet rs) throws SQLException {
		Table newTable = new Table();

		// Set the name
		newTable.setName("QOS_AVERAGE_STATISTICS");

		// Create a header
		newTable.setHeader(createTableHeader());

		while (rs.next()) {
			// Get the columns from the result set.
			long dateStampTimestamp = rs.getTimestamp(1).getTime();
			String recordID = rs.getString(2);
			// The JDBC getLong returns 0 for SQL NULL, so a missing average appears as 0 in the
			// row.
			long avgUserExpTime = rs.getLong(3);
			long avgServiceTime = rs.getLong(4);
			long averagePageRenderTime = rs.getLong(5);

			// create a new row.
			Row myRow = new Row();

			// Add in the correct values.
			ReportSQLQuery.addLongToRow(myRow, dateStampTimestamp);
			ReportSQLQuery.addStringToRow(myRow, recordID);
			ReportSQLQuery.addLongToRow(myRow, avgUserExpTime);
			ReportSQLQuery.addLongToRow(myRow, avgServiceTime);
			ReportSQLQuery.addLongToRow(myRow, averagePageRenderTime);

			// Add filled in row
			newTable.addRow(myRow);
		}
		// display for debugging.
		if (traceLogger.isLogging())
			traceLogger.text(1L, this, "createTableFromResultSet",
					newTable.toString());

		return newTable;
	}

	/**
	 * Create the TableHeader for the tables.
	 * 
	 * @return TableHeader
	 */
	private TableHeader createTableHeader() {
		TableHeader header = new TableHeader();
		// Five column names, one for each value added per row in createTableFromResultSet.
		header.addColumnName("DATE_STAMP");
		header.addColumnName("RECORDID");
		header.addColumnName("AVERAGE_USER_EXPERIENCE_TIME");
		header.addColumnName("AVERAGE_SERVICE_TIME");
		header.addColumnName("AVERAGE_PAGE_RENDER_TIME");

		return header;
	}

	/**
	 * Build a chart list and retrieve the sql.
	 * 
	 * @throws ReportQueryException
	 */
	private void init() throws ReportQueryException {

		this.chartList = new ArrayList();

		sql = QueryRetriever.getSQLStringFromKey(SQL_KEY);
	}


}
