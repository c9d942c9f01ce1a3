package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.datastructures.rowvalues.LongRowValue;
import com.syrerio.report.ui.util.DataInputParameters;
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
 * This class handles the Big Board reports.
 * <p>
 * When doQuery is called it generates a
 * com.syrerio.report.datastructures.Table object from the result set and
 * stores it inside the Object.
 * <p>
 * getDataStructures() will return a List of Table objects.
 * <p>
 * doQuery will generate an exception when it's unable to perform it's tasks.
 * 
 */
public class BigBoard extends DBManager implements ReportQuery {

	protected String bigBoardSql;

	/**
	 * Key used to look up the SQL text; that statement must take exactly one parameter, the start
	 * timestamp.
	 */
	public static final String BIG_BOARD_SQL_KEY = "bigBoard.bigBoardSql";

	private TraceLogger traceLogger = TracerFactory.getTracer("query");

	protected List chartList;

	/**
	 * Constructor: Complete the initialization.
	 * 
	 * @throws ReportQueryException
	 */
	protected BigBoard() throws ReportQueryException {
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
		// Rejected with an unchecked exception instead of ReportQueryException, so callers
		// catching only the checked type will not see it.
		if (null == dataInputParameters)
			throw new IllegalArgumentException("Can't pass null to doQuery");

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			dbConnect();

			long startTime = dataInputParameters.getStartTime();
			pstmt = m_conn.prepareStatement(bigBoardSql);
			// The start time is in milliseconds and becomes the only bind parameter of the
			// statement.
			pstmt.setTimestamp(1, new Timestamp(startTime));

			rs = pstmt.executeQuery();

			// we have the result set now create a data structure
			// pass it to the list.
			Table newTable = createTableFromResultSet(rs, dataInputParameters
					.getGraphName());
			// Each successful call appends one Table and the list is never cleared, so repeated
			// calls on one instance accumulate tables.
			chartList.add(newTable);

		} catch (SQLException sqlEx) {
			// Any SQL failure is logged and rethrown as ReportQueryException carrying only the
			// message text.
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
					// Called after the result set and statement are closed, or fail to close, so the
					// connection is given back on both success and failure.
					dbRelease();
				}

			} catch (SQLException sqlEx) {

				// no big deal, print warning and continue.
				if (traceLogger.isLogging()) {
					traceLogger.text(1L, this, "executeSQL",
							"A not-fatal exception has occured when closing");
					traceLogger.exception(1L, this, "executeSQL",
							sqlEx);
				}
			}
		}
	}

	/**
	 * Take the result set and build a table object for it.
	 * 
	 * @param rs
	 * @param graphName
	 * @return Table
	 * @throws ReportQueryException
	 * @throws SQLException
	 */
	private Table createTableFromResultSet(ResultSet rs, String graphName)
			throws ReportQueryException, SQLException {
		// Any graph name other than the two listed aborts the query with ReportQueryException. A
		// null name throws NullPointerException.
		Table newTable = new Table();

		// Set the name, this app only handles two main reports.
		if (graphName.equals("ENDPOINT_BIG_BOARD"))
			newTable.setName("ENDPOINT_BIG_BOARD");
		else if (graphName.equals("TASK_BIG_BOARD"))
			newTable.setName("TASK_BIG_BOARD");
		else
			throw new ReportQueryException("Unknown graphName: " + graphName);

		// Create a header
		newTable.setHeader(createHeader());

		// fill in rows
		while (rs.next()) {
			// Get the columns from the result set.
			String endpointID = rs.getString(1);
			String taskID = rs.getString(2);
			Date dateStamp = rs.getTimestamp(3);

			// A NULL date stamp is stored as 0 rather than failing the row.
			long dateStampTime = 0;
			if (null != dateStamp)
				dateStampTime = dateStamp.getTime();
			else
				dateStampTime = 0;

			// The JDBC getInt returns 0 for SQL NULL, so a missing count cannot be told apart from
			// zero.
			int performanceCount = rs.getInt(4);
			int availabilityCount = rs.getInt(5);

			Row tempRow = new Row();

			ReportSQLQuery.addStringToRow(tempRow, endpointID);
			ReportSQLQuery.addStringToRow(tempRow, taskID);
			tempRow.addValue(new LongRowValue(dateStampTime));
			ReportSQLQuery.addIntegerToRow(tempRow, performanceCount);
			ReportSQLQuery.addIntegerToRow(tempRow, availabilityCount);

			newTable.addRow(tempRow);

		}
		// display for debugging.
		if (traceLogger.isLogging())
			traceLogger.text(1L, this, "createTableFromResultSet",
					newTable.toString());

		return newTable;
	}

	/**
	 * Create a TableHeader for the queries.
	 * 
	 * @return TableHeader
	 */
	private TableHeader createHeader() {
		// Create new header and add the five column names
		TableHeader newHeader = new TableHeader();

		// Five column names, one for each value added to every row.
		newHeader.addColumnName("ENDPOINT");
		newHeader.addColumnName("TASKID");
		newHeader.addColumnName("DATE_STAMP");
		newHeader.addColumnName("PERFORMANCE_VIOLATION");
		newHeader.addColumnName("AVAILABILITY_VIOLATION");

		return newHeader;
	}

	/**
	 * Return the chartlist.
	 * 
	 * @return List
	 */
	public List getDataStructures() {
		return chartList;
	}

	/**
	 * Build a chart list and retrieve the sql.
	 * 
	 * @throws ReportQueryException
	 */
	private void init() throws ReportQueryException {

		this.chartList = new ArrayList();

		bigBoardSql = QueryRetriever.getSQLStringFromKey(BIG_BOARD_SQL_KEY);
	}

}
