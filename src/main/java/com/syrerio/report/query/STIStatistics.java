package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.datastructures.rowvalues.StringRowValue;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.DrillDownParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.stm.stmp.transaction.HttpInetErrors;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the per-step HTTP statistics of a single STI transaction
 * record and returns them as a table.
 */
public class STIStatistics extends DBManager implements ReportQuery {

	/** The SQL query */
	private String  stiStatisticsSql;
	public static final String STI_STATISTICS_SQL_KEY = 
		"stiStatistics.stiStatisticsSql";


	protected List chartList;
	
	/** Tracer */
	private TraceLogger traceLogger = TracerFactory.getTracer("query");

	/**
	 * Constructs an STIStatistics object
	 * @throws ReportQueryException if the SQL query cannot be retrieved
	 */
	public STIStatistics() throws ReportQueryException {

		// The query text is loaded once here and reused on every doQuery call.
		init();

	} // end STIStatistics()

	/**
	 * Generates a new table, retrieves data from the
	 * table in the database, transfers the data to the
	 * table, and adds the table to the data structures.
	 * 
	 * @param params data input parameters containing a list of EndPointTaskPairs
	 * @throws ReportQueryException wraps underlying SQLException
	 */
	public void doQuery(DataInputParameters params)
		throws ReportQueryException {

		if (params == null) {
			throw new IllegalArgumentException(
				"Can't pass null to doQuery"
			);
		}
		if (!(params instanceof DrillDownParameters)) {
			throw new ReportQueryException(
				"STIStatistics expects DrillDownParameters"
			);
		}
		DrillDownParameters drillDownParams = (DrillDownParameters)params;

		List jobs = drillDownParams.getSelectedJobs();
		// Exactly one endpoint/task pair is accepted; an empty list and a list of several both
		// fail.
		if (jobs.size() != 1) {
			throw new ReportQueryException(
				"Jobs list contains " + jobs.size() + " jobs not one as expected."
			);
		}
		EndpointTaskPair pair = (EndpointTaskPair) jobs.get(0);

		String recordID = drillDownParams.getRecordID();

		if (traceLogger.isLogging()) {
			traceLogger.text(1L, this, "doQuery",
				    "JobInfo: recordid: " + recordID +	
				    " taskid: " + pair.getTaskID() +
				    " endpointid: " + pair.getEndpointID());
	}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			dbConnect();

			// Parameters 1 to 3 are bound as task ID, endpoint ID and record ID, so the stored
			// query must use its placeholders in that order.
			stmt = m_conn.prepareStatement(stiStatisticsSql);
			stmt.setString(1, pair.getTaskID());
			stmt.setString(2, pair.getEndpointID());
			stmt.setString(3, recordID);

			rs = stmt.executeQuery();
			Table table = createTableFromResultSet(rs);

			// Each call appends one more table, so calling doQuery twice on one object leaves two
			// tables in the list.
			chartList.add(table);
			
		} catch (SQLException e) {
			if (traceLogger.isLogging())
				traceLogger.exception(4L, this, "doQuery", e);
			throw new ReportQueryException
			("Caught SQLException: " + e.getMessage());
		} finally {
			// Closing happens in the finally block so the connection is released on success and on
			// failure alike. A failure while closing is only traced and does not hide the query's
			// own exception.
			try {
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} finally {
					dbRelease();
				}
			} catch (SQLException e) {
				if (traceLogger.isLogging()) {
					traceLogger.text(1L, this, "doQuery",
							"A not-fatal exception has occured when closing");
					traceLogger.exception(1L,this,
									"doQuery", e);
				}
			}
		}

	} // end doQuery(DataInputParameters)

	/**
	 * Returns the data structures. The order is:
	 * <ul>
	 * <li> Table
	 * </ul>
	 * 
	 * @return the data structures
	 */
	public List getDataStructures() {
		return chartList;
	}

	/**
	 * Fills the table with data from the result set.
	 * 
	 * @param rs the result set
	 * @return the table
	 * @throws SQLException wraps underlying exception
	 */
	private Table createTableFromResultSet(ResultSet rs) 
	throws SQLException {
		Table table = new Table();
		table.setName("STI_STATISTICS");
		table.setHeader(createTableHeader());

		while (rs.next()) {
			String method = rs.getString(1);
			String uri = rs.getString(2);
			String protocol = rs.getString(3);
			int status_code = rs.getInt(4);
			int content_length = rs.getInt(5);
			long round_trip_time = rs.getLong(6);
			long round_trip_time_constraint = rs.getLong(7);
			long service_time = rs.getLong(8);
			long service_time_constraint = rs.getLong(9);
			String undesired_content = rs.getString(10);
			String desired_content = rs.getString(11);
			String arm = rs.getString(12);
			// A null timestamp in column 13 throws a NullPointerException here, which is not
			// caught as an SQLException.
			long date_stamp = rs.getTimestamp(13).getTime();
			int httpErrEnum = rs.getInt(14);
			// The stored step index is zero-based, so one is added to show steps starting at 1; a
			// stored 0 becomes step 1.
			int step = 1 + rs.getShort(15);

			// Values are added in the same order as the column names in createTableHeader;
			// reordering either one shifts every later column.
			Row row = new Row();
			ReportSQLQuery.addIntegerToRow(row, step);
			ReportSQLQuery.addLongToRow(row, date_stamp);	
			ReportSQLQuery.addStringToRow(row, method);	
			ReportSQLQuery.addStringToRow(row, uri);	
			ReportSQLQuery.addStringToRow(row, protocol);
			ReportSQLQuery.addIntegerToRow(row, status_code);
			ReportSQLQuery.addIntegerToRow(row, content_length);
			ReportSQLQuery.addLongToRow(row, round_trip_time);	
			ReportSQLQuery.addLongToRow(row, round_trip_time_constraint);	
			ReportSQLQuery.addLongToRow(row, service_time);
			ReportSQLQuery.addLongToRow(row, service_time_constraint);
			ReportSQLQuery.addStringToRow(row, undesired_content);
			ReportSQLQuery.addStringToRow(row, desired_content);
			// The HTTP error name goes between DESIRED_CONTENT and ARM, so this call must keep its
			// place to line up with the header order.
			addHttpErrEnum(row, httpErrEnum);
			ReportSQLQuery.addStringToRow(row, arm);

			table.addRow(row);
		}

        if (traceLogger.isLogging()) {
            traceLogger.text(262144L, this, "createTableFromResultSet",
                        table.toString());
        }

		return table;
	} // end createTableFromResultSet(ResultSet)

	/**
	 * Creates a table header.
	 * 
	 * @return the table header
	 */
	private TableHeader createTableHeader() {
		TableHeader header = new TableHeader();
		header.addColumnName("TRANSACTION_STEP");
		header.addColumnName("DATE_STAMP");
		header.addColumnName("METHOD");
		header.addColumnName("URI");
		header.addColumnName("PROTOCOL");
		header.addColumnName("STATUS_CODE");
		header.addColumnName("CONTENT_LENGTH");
		header.addColumnName("ROUND_TRIP_TIME");
		header.addColumnName("ROUND_TRIP_TIME_CONSTRAINT");
		header.addColumnName("SERVICE_TIME");
		header.addColumnName("SERVICE_TIME_CONSTRAINT");
		header.addColumnName("UNDESIRED_CONTENT");
		header.addColumnName("DESIRED_CONTENT");
		header.addColumnName("HTTP_ERROR");
		header.addColumnName("ARM");

		return header;
	} // end createTableHeader()

	/** Adds the name of the HTTP error code to the row */
	private void addHttpErrEnum(Row row, int httpErrEnum) {

		// Codes 0 to 4 map to fixed names, with 0 giving an empty string; any other code is looked
		// up in HttpInetErrors.
		if (httpErrEnum == 0) {
			row.addValue(new StringRowValue(""));
		} else if (httpErrEnum == 1) {
			row.addValue(new StringRowValue("URL_GENERAL_VIOLATION"));
		} else if (httpErrEnum == 3) {
			row.addValue(new StringRowValue("URL_DNSERROR"));
		} else if (httpErrEnum == 4) {
			row.addValue(new StringRowValue("URL_NAV_CANCEL"));
		} else if (httpErrEnum == 2) {
			row.addValue(new StringRowValue("URL_TIMEOUT"));
		} else {
			// This line runs without the isLogging guard, unlike the other trace calls.
			traceLogger.text(1L, this, "addHttpErrEnum",
					    "httpErrEnum: " + httpErrEnum);

			String httpError = HttpInetErrors.getErrorString(httpErrEnum);
			// A code with no known name is reported as URL_GENERAL_VIOLATION, the same name as
			// code 1.
			if (httpError == null) {
				if(traceLogger.isLogging())
					traceLogger.text(2L,this, "addHttpErrEnum",
								"Received unknown httperrenum: " + httpErrEnum);
				row.addValue(new StringRowValue("URL_GENERAL_VIOLATION"));
			} else {
				row.addValue(new StringRowValue(httpError));
			}
		}
	} // end addHttpErrEnum()

	/** Loads the SQL query from its repository */
	private void init()
		throws ReportQueryException {
		chartList = new ArrayList();
		stiStatisticsSql = 
			QueryRetriever.getSQLStringFromKey(STI_STATISTICS_SQL_KEY);
	} // end init()

} // end STIStatistics
