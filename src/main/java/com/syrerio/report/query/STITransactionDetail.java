package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.datastructures.rowvalues.FloatRowValue;
import com.syrerio.report.datastructures.rowvalues.IntegerRowValue;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints;
import com.syrerio.xtela.core.objectmodel.stm.StmTransConstraints;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Retrieves the per-step details of an STI transaction for a single
 * endpoint/task pair and returns them as a table.
 */
public class STITransactionDetail extends DBManager implements ReportQuery {


	/** The SQL query */
	protected String  transDetailSql;
	public static final String TRANS_DETAIL_SQL_KEY = 
	"stiTransactionDetail.transDetailSql";


	/** The resulting data structures */
	protected List chartList;
	
	/** Tracer */
	private TraceLogger traceLogger = TracerFactory.getTracer("query");

	
	/**
	 * Constructs an STITransactionDetail object
	 * @throws ReportQueryException if the SQL query cannot be retrieved
	 */
	public STITransactionDetail()
	throws ReportQueryException {

		init();

	} // end STITransactionDetail()

	/**
	 * Generates a new table, retrieves data for every step,
	 * or subtransaction, from the Transaction table in the
	 * database and adds one row per step to the table.
	 * 
	 * @param in the data input parameters
	 * @throws ReportQueryException wraps underlying
	 *                               SQLException
	 */
	public void doQuery(DataInputParameters in) throws ReportQueryException {
		Table table;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		if (in == null) {
			throw new IllegalArgumentException("Can't pass null to doQuery");
		}

		// Make sure the start time is less than the endtime
		if (in.getStartTime() >= in.getEndTime()) {
            if (traceLogger.isLogging()) {
                traceLogger.text(262144L, this,
                            "doQuery",
                            "startTime: " + in.getStartTime() + 
                              " endTime: " + in.getEndTime());
            }
			throw new ReportQueryException
				("Start time must be less than endtime");
		}

		// Make sure we got one ep
		List selectedJobs = in.getSelectedJobs();
		if (selectedJobs.size() != 1) {
			throw new ReportQueryException("Expecting one EndpointTaskPair. Got: " +
					selectedJobs.size());
		}
	
		EndpointTaskPair pair = (EndpointTaskPair)selectedJobs.get(0);
		long startTime = in.getStartTime();
		long endTime   = in.getEndTime();
		String taskID = pair.getTaskID();
		String endpointID = pair.getEndpointID();


		try {
			dbConnect();

			table = createTable();
			chartList.add(table);

			StmTaskConstraints taskConstraints =
			new StmTaskConstraints(taskID);
			taskConstraints.sync();
			Vector stepList = taskConstraints.getTransConstraints();

			// Each step of the task runs one query with its own response-code list and its own
			// constraints. The loop index is also the zero-based step number passed to the query.
			for (short i = 0; i < stepList.size(); i++) {
				StmTransConstraints step = 
				(StmTransConstraints)stepList.elementAt(i);
				String sql = setupSqlString(step);
				if (traceLogger.isLogging()) {
					traceLogger.text(1L, this, "doQuery",
							"SQL: " + sql);
				}
				// The statement and result set are closed inside the loop, so the finally block
				// only has to close the ones left open when an exception cuts a pass short.
				stmt = m_conn.prepareStatement(sql);
				addParametersToStatement(stmt, 
					startTime,
					endTime,
					taskID,
					endpointID,
					i,
					step.getRoundTripTimeConstraint(),
					step.getServiceTimeConstraint());
				rs = stmt.executeQuery();
				addResultSetToTable(rs, table, i);
				rs.close();
				stmt.close();
			}	

		} catch (SQLException e) {
			if (traceLogger.isLogging())
				traceLogger.exception(4L, this, "doQuery", e);
			throw new ReportQueryException
			("Caught SQLException: " + e.getMessage());
		} catch (DBSyncException e) {
			if (traceLogger.isLogging())
				traceLogger.exception(4L, this, "doQuery", e);
			throw new ReportQueryException
			("Caught DBSyncException: " + e.getMessage() +
			 " for task: " + taskID);
		} catch (DBNoSuchElementException e) {
			if (traceLogger.isLogging()) 
				traceLogger.exception(4L, this, "doQuery", e);
			throw new ReportQueryException
			("Caught DBNoSuchElementException: " + e.getMessage() +
			 " for task: " + taskID);
		}  finally {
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

	/** Returns the chartList */
	public List getDataStructures() {
		return chartList;
	}

	/** 
	 * Substitutes the response codes in the SQL query template
	 * for the current subtransaction.
	 * @param step the current subtransaction
	 * @return the adjusted SQL query
	 */
	private String setupSqlString(StmTransConstraints step) {
		String[] codeList = null;
		StringBuffer responseCodes = new StringBuffer();

		// The codes are joined into a list such as " 200 , 302 " and put into all three
		// MessageFormat placeholders, {0}, {1} and {2}, of the query template. Quotes and braces
		// in the template follow MessageFormat rules.
		codeList = step.getResponseCodeList();
		responseCodes.append(" ");
		for (int i = 0; i < codeList.length; i++) {
			responseCodes.append(codeList[i]);	
			if (i != codeList.length - 1)
				responseCodes.append(" , ");
		}
		responseCodes.append(" ");
		String responseList = responseCodes.toString();
		
		String[] formatArgs = new String[3];
		formatArgs[0] = responseList;
		formatArgs[1] = responseList;	
		formatArgs[2] = responseList;	

		return ((new MessageFormat(transDetailSql)).format(formatArgs));
	} // end setupSqlString(StmTransConstraints)

	/**
	 * Fills the table for the current subtransaction with
	 * data from the result set.
	 * 
	 * @param rs the result set
	 * @param table the current table
	 * @param step the current step
	 * @throws SQLException wraps underlying execption
	 */
	private void addResultSetToTable(ResultSet rs, Table table,
		short step) 
		throws ReportQueryException, SQLException {
		// Only the first row of each result is read, so a step gives at most one table row; a step
		// with no rows is traced and skipped.
		if (rs.next()) {
			String subtrans = rs.getString(1);
			int numExecuted = rs.getInt(2); 
			int numFailed = rs.getInt(3);
			int numExceeded = rs.getInt(4);
			float avgRRT = rs.getFloat(5);
			float minRRT = rs.getFloat(6);
			float maxRRT = rs.getFloat(7);
			float avgServT = rs.getFloat(8);
			float minServT = rs.getFloat(9);
			float maxServT = rs.getFloat(10);

            if (traceLogger.isLogging()) {
                StringBuffer output = new StringBuffer("TransactionDetail: ");
                output.append("step: " + step + " ");
                output.append("subtransaction: " + subtrans + " ");
                output.append("numExecuted: " + numExecuted + " ");
                output.append("numFailed: " + numFailed + " ");
                output.append("numExceeded: " + numExceeded + " ");
                output.append("avgRTT: " + avgRRT + " ");
                output.append("minRTT: " + minRRT + " ");
                output.append("maxRTT: " + maxRRT + " ");
                output.append("avgST: " + avgServT + " ");
                output.append("minST: " + minServT + " ");
                output.append("maxST: " + maxServT + " ");
                traceLogger.text(262144L, this, "createTableFromResultSet",
                            output.toString());
            }

			Row row = new Row();
			ReportSQLQuery.addIntegerToRow(row, step + 1);
			ReportSQLQuery.addStringToRow(row, subtrans);
			ReportSQLQuery.addIntegerToRow(row, numExecuted);
			// No executions means that every statistic is filled with a MIN_VALUE sentinel. When
			// all executions failed, only the counts are kept and the timings get Float.MIN_VALUE.
			// Float.MIN_VALUE is the smallest positive float, not a negative number.
			if (numExecuted > 0) {
				ReportSQLQuery.addIntegerToRow(row, 
				numFailed);
				ReportSQLQuery.addIntegerToRow(row, numExceeded);
				if (numExecuted != numFailed) {
					ReportSQLQuery.addFloatToRow(row, avgRRT);
					ReportSQLQuery.addFloatToRow(row, minRRT);
					ReportSQLQuery.addFloatToRow(row, maxRRT);
					ReportSQLQuery.addFloatToRow(row, avgServT);
					ReportSQLQuery.addFloatToRow(row, minServT);
					ReportSQLQuery.addFloatToRow(row, maxServT);
				} else {
					row.addValue(
						new FloatRowValue(Float.MIN_VALUE));
					row.addValue(
						new FloatRowValue(Float.MIN_VALUE));
					row.addValue(
						new FloatRowValue(Float.MIN_VALUE));
					row.addValue(
						new FloatRowValue(Float.MIN_VALUE));
					row.addValue(
						new FloatRowValue(Float.MIN_VALUE));
					row.addValue(
						new FloatRowValue(Float.MIN_VALUE));
				}
			} else {
				row.addValue(
					new IntegerRowValue(Integer.MIN_VALUE));
				row.addValue(
					new IntegerRowValue(Integer.MIN_VALUE));
				row.addValue(
					new FloatRowValue(Float.MIN_VALUE));
				row.addValue(
					new FloatRowValue(Float.MIN_VALUE));
				row.addValue(
					new FloatRowValue(Float.MIN_VALUE));
				row.addValue(
					new FloatRowValue(Float.MIN_VALUE));
				row.addValue(
					new FloatRowValue(Float.MIN_VALUE));
				row.addValue(
					new FloatRowValue(Float.MIN_VALUE));
			}
			
			table.addRow(row);
		} else {
            if (traceLogger.isLogging()) {
                traceLogger.text(2L, this, "addResultSetToTable",
                            "Warning: No Transaction Details" +
                            " for step: " + step);
            }
		}
	} // end addResultSetToTable(..)

	/**
	 * Returns a new and empty table.
	 * @return a table
	 */
	private Table createTable() {

		Table table = new Table();
		table.setName("STI_TRANSACTION_DETAIL");
		table.setHeader(createHeader());
		return table;
	} // end createTable()

	/**
	 * Returns a table header according to the table specification.
	 * 
	 * @return the table header
	 */
	private TableHeader createHeader() {

		TableHeader header = new TableHeader();
		header.addColumnName("TRANSACTION_STEP");
		header.addColumnName("SUBTRANSACTION");
		header.addColumnName("EXECUTED");
		header.addColumnName("FAILED");
		header.addColumnName("THRESHOLDS_EXCEEDED");
		header.addColumnName("AVERAGE_ROUND_TRIP_TIME");
		header.addColumnName("MINIMUM_ROUND_TRIP_TIME");
		header.addColumnName("MAXIMUM_ROUND_TRIP_TIME");
		header.addColumnName("AVERAGE_SERVICE_TIME");
		header.addColumnName("MINIMUM_SERVICE_TIME");
		header.addColumnName("MAXIMUM_SERVICE_TIME");

		return header;
	} // end createHeader()
	
	/**
	 * This method does 2 things:
	 * <ul>
	 * <li> It fills in job/endpoint and time data in
	 *      the prepared statement
	 * <li> Transforms the service and rtt constraints
	 *      and fills in a sentinel value if negative
	 * </ul>
	 * @param stmt the prepared statement
	 * @param startTime start time
	 * @param endTime end time
	 * @param taskID task ID
	 * @param endpointID endpoint ID
	 * @param step the current step
	 * @param rttConstraint round trip time constraint
	 * @param serviceTimeConstraint service time constraint
	 * @throws SQLException if a parameter cannot be set
	 */
	private void addParametersToStatement(PreparedStatement stmt, 
			long startTime, long endTime, 
			String taskID, String endpointID, short step,
			long rttConstraint, 
			long serviceTimeConstraint)
	throws ReportQueryException, SQLException {
		long rttArg, serviceArg;
		rttArg = adjustConstraint(rttConstraint);
		serviceArg = adjustConstraint(serviceTimeConstraint);

		// The template repeats the same filter four times, so the 25 positions must keep matching
		// the placeholder order in the stored query: task, endpoint, start, end and step, then the
		// two constraints, then the step again.
		stmt.setString(1, taskID);
		stmt.setString(2, endpointID);
		stmt.setTimestamp(3, new Timestamp(startTime));
		stmt.setTimestamp(4, new Timestamp(endTime));
		stmt.setShort(5, step);
		stmt.setString(6, taskID);
		stmt.setString(7, endpointID);
		stmt.setTimestamp(8, new Timestamp(startTime));
		stmt.setTimestamp(9, new Timestamp(endTime));
		stmt.setShort(10, step);
		stmt.setString(11, taskID);
		stmt.setString(12, endpointID);
		stmt.setTimestamp(13, new Timestamp(startTime));
		stmt.setTimestamp(14, new Timestamp(endTime));
		stmt.setShort(15, step);
		stmt.setLong(16, rttArg);
		stmt.setLong(17, serviceArg);
		stmt.setString(18, taskID);
		stmt.setString(19, endpointID);
		stmt.setTimestamp(20, new Timestamp(startTime));
		stmt.setTimestamp(21, new Timestamp(endTime));
		stmt.setShort(22, step);
		stmt.setShort(23, step);
		stmt.setString(24, taskID);
		stmt.setString(25, endpointID);
	} // end addParametersToStatement(..)

	/** Replaces a negative constraint by Long.MAX_VALUE */
	private long adjustConstraint(long constraint) {
		// A negative constraint, for example -1, becomes Long.MAX_VALUE so that no time can exceed
		// it.
		if (constraint < 0) {
			return Long.MAX_VALUE;
		} else {
			return constraint;
		}
	} // end adjustConstraint(long)

	/** Downloads the SQL query from its repository */
	private void init()
		throws ReportQueryException {

		chartList = new ArrayList();
		transDetailSql = 
			QueryRetriever.getSQLStringFromKey(TRANS_DETAIL_SQL_KEY);

	} // end init()

} // end STITransactionDetail
