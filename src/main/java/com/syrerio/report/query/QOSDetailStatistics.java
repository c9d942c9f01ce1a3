package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.DrillDownParameters;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the QOS DETAIL STATISTICS reports. <P> When doQuery is
 * called it generates a com.syrerio.report.datastructures.Table object from
 * the result set and stores it inside the Object.
 * <P>
 * getDataStructures() will return a List object.
 * <P>
 * doQuery will generate an exception when it's unable to perform it's tasks.
 * <p>
 * Returns the records belonging to the recordID of the drill down parameters.
 * 
 */
public class QOSDetailStatistics extends DBManager implements ReportQuery {

	/**
	 * Key used to look up the SQL; that statement takes a single parameter, the record ID.
	 */
	public static final String SQL_KEY = "qosDetailStatistics.Sql";

	private String sql;

	private TraceLogger traceLogger = TracerFactory.getTracer("query");

	protected List chartList;

	/**
	 * Constructor: Complete the initialization.
	 * 
	 * @throws ReportQueryException
	 */
	protected QOSDetailStatistics() throws ReportQueryException {
		super();
		init();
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

	/**
	 * Do the query.
	 * 
	 * @param dataInputParameters
	 * @throws ReportQueryException
	 */
	public void doQuery(DataInputParameters dataInputParameters)
			throws ReportQueryException {
		if (null == dataInputParameters)
			throw new IllegalArgumentException("Can't pass null to doQuery");
		// Plain DataInputParameters are refused because only the drill-down subtype carries the
		// record ID.
		if (!(dataInputParameters instanceof DrillDownParameters))
			throw new IllegalArgumentException(
					"Must get DrillDownParameters");
		DrillDownParameters drillDownParams = (DrillDownParameters) dataInputParameters;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			dbConnect();
			pstmt = m_conn.prepareStatement(sql);
			// set the recordID parameter
			pstmt.setString(1, drillDownParams.getRecordID());

			// execute
			rs = pstmt.executeQuery();

			// we have the result set now create a data structure
			// pass it to the list.
			Table newTable = createTableFromResultSet(rs);
			// Each successful call appends one Table and the list is never cleared.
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
					// Runs after both closes so the connection is released on success and on SQL
					// failure alike.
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
		} // finally
	}

	/**
	 * Returns a List of Table objects.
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
		newTable.setName("QOS_DETAIL_STATISTICS");

		// Create a header
		newTable.setHeader(createTableHeader());

		while (rs.next()) {
			// Get the columns from the result set.
			long dateStampTimestamp = rs.getTimestamp(1).getTime();
			String method = rs.getString(2);
			String URI = rs.getString(3);
			String protocol = rs.getString(4);
			// The JDBC getInt returns 0 for SQL NULL, so a missing status code shows as 0.
			int statusCode = rs.getInt(5);
			String serverIP = rs.getString(6);
			long userExpTime = rs.getLong(7);
			long serviceTime = rs.getLong(8);
			long pageRenderTime = rs.getLong(9);

			// Create a row for each record
			Row myRow = new Row();

			// Set Table elements
			ReportSQLQuery.addLongToRow(myRow, dateStampTimestamp);
			ReportSQLQuery.addStringToRow(myRow, method);
			ReportSQLQuery.addStringToRow(myRow, URI);
			ReportSQLQuery.addStringToRow(myRow, protocol);
			ReportSQLQuery.addIntegerToRow(myRow, statusCode);
			ReportSQLQuery.addStringToRow(myRow, serverIP);
			ReportSQLQuery.addLongToRow(myRow, userExpTime);
			ReportSQLQuery.addLongToRow(myRow, serviceTime);
			ReportSQLQuery.addLongToRow(myRow, pageRenderTime);

			// add row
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
		// Nine column names; the position of each must match the value order in
		// createTableFromResultSet.
		TableHeader header = new TableHeader();
		header.addColumnName("DATE_STAMP");
		header.addColumnName("METHOD");
		header.addColumnName("URI");
		header.addColumnName("PROTOCOL");
		header.addColumnName("STATUS_CODE");
		header.addColumnName("SERVER_IP");
		header.addColumnName("USER_EXPERIENCE_TIME");
		header.addColumnName("SERVICE_TIME");
		header.addColumnName("PAGE_RENDER_TIME");

		return header;
	}

}
