package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.SingleValue;
import com.syrerio.report.datastructures.SingleValueCollection;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

/**
 * Summarizes successful, failed and performance-violating STI
 * transactions over all endpoints.
 */
public class STITransactionSummaryAllEP extends STIOverallTransactionSuccess {

	/** The SQL query */
	protected String  totalPerformanceSql;
	public static final String TOTAL_PERFORMANCE_SQL_KEY = 
		"stiTransactionSummaryAllEp.totalPerformanceSql";


	/** Tracer */
	private TraceLogger traceLogger = TracerFactory.getTracer("query");
	
	public static final String TRACING_TOTAL = "Transaction total: ";
	public static final String TRACING_SEPARATOR = " ";
	public static final String TRACING_FAILED = "failed: ";
	public static final String TRACING_PERF = "perfViolations: ";

	/**
	 * Constructs an STITransactionSummaryAllEP object and initializes
	 * the query properties
	 * @throws ReportQueryException if the SQL query cannot be retrieved
	 */
	public STITransactionSummaryAllEP() 
	throws ReportQueryException {
		// The superclass constructor runs first to set up chartList and its own queries; init then
		// adds only the performance query.
		super();
		init();
	} // end STITransactionSummaryAllEP()

	/**
	 * Generates a single value collection.
	 * @param in input parameters containing a list of job names (device/task pairs)
	 * 
	 * @throws ReportQueryException wraps underlying SQLException
	 */
	public void doQuery(DataInputParameters in) 
		throws ReportQueryException {

		SingleValueCollection svc;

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

		// The three counts come from separate queries over the same parameters; totalTransSql and
		// totalFailedSql are the superclass queries.
		svc = createSVC(executeSQL(totalTransSql, in),
				executeSQL(totalFailedSql, in),
				executeSQL(totalPerformanceSql, in),
				"STI_OVERALL_TRANSACTION_PERFORMANCE");

		chartList.add(svc);
	} // end doQuery(DataInputParameters)

	protected SingleValueCollection createSVC(int total,
			int failed,
			int perfViolations,
			String name) {

        if (traceLogger.isLogging()) {
        	StringBuffer out = new StringBuffer(TRACING_TOTAL);
        	out.append(total);
        	out.append(TRACING_SEPARATOR);
        	out.append(TRACING_FAILED);
        	out.append(failed);
        	out.append(TRACING_SEPARATOR);
        	out.append(TRACING_PERF);
        	out.append(perfViolations);
            traceLogger.text(1L, this, "createSVC",
                        out.toString());
        }

		SingleValueCollection svc = new SingleValueCollection(name);

		// With no transactions the collection is returned empty rather than holding zero values.
		// SUCCESSFUL is the total minus failures and violations, for example 10 - 2 - 3 = 5, and
		// can go negative if the counts overlap.
		if (total >= 1) {
		svc.add(new SingleValue("SUCCESSFUL",
			total - failed - perfViolations));	
		svc.add(new SingleValue("PERFORMANCE_VIOLATION", 
			perfViolations));
		svc.add(new SingleValue("AVAILABILITY_VIOLATION", 
			failed));
		} // end if
		return svc;
	} // end createSVC(...)

	/** Downloads the SQL query from its repository */ 
	private void init()
		throws ReportQueryException {

		totalPerformanceSql = QueryRetriever.getSQLStringFromKey(
			TOTAL_PERFORMANCE_SQL_KEY);
	} // end init()

}
