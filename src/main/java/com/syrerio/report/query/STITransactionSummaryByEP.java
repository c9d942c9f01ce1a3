/*
 * Builds an overall transaction summary for one endpoint. Each of the superclass's three base SQL
 * strings gets the endpoint clause appended and is run with the request parameters. The three
 * resulting counts go into one chart entry, which is tagged with the selected endpoint/task pair
 * and added to chartList. setSQLValues binds the window start, the window end and the endpoint ID
 * as parameters 1 to 3.
 */
package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.SingleValueCollection;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class STITransactionSummaryByEP extends STITransactionSummaryAllEP {

    public static final String EP_CLAUSE_KEY = "stiTransactionSummaryByEp.epClause";
    private TraceLogger traceLogger = TracerFactory.getTracer("query");
    /**
     * Loaded once by init() in the constructor, after super() has run, and appended verbatim to
     * each base SQL string in doQuery.
     */
    protected String epClause;

    public STITransactionSummaryByEP()
	    throws ReportQueryException {

	super();
	init();
    }

    public void doQuery(DataInputParameters parms) throws ReportQueryException {

	if (parms == null) {
	    throw new IllegalArgumentException("Can't pass null to doQuery");
	}
	long startTime = parms.getStartTime();
	long endTime = parms.getEndTime();

	// An equal start and end is rejected as well, so the time window is never empty; both values
	// are traced before the exception.
	if (startTime >= endTime) {
	    if (traceLogger.isLogging()) {
		traceLogger
			.text(
				262144L,
				this,
				"doQuery",
				"startTime: " + parms.getStartTime() + " endTime: "
					+ parms.getEndTime());
	    }

	    throw new ReportQueryException(
		    "Start time must be less than endtime");
	}

	String totalTransSQL = totalTransSql + epClause;
	String totalFailedSQL = totalFailedSql + epClause;
	String totalPerformanceSQL = totalPerformanceSql + epClause;

	int totalTransactions = executeSQL(totalTransSQL, parms);
	int totalFailed = executeSQL(totalFailedSQL, parms);
	int totalPerformance = executeSQL(totalPerformanceSQL, parms);

	// Exactly one selected job is required; zero or several throw, and element 0 must be an
	// EndpointTaskPair or the cast fails.
	if (parms.getSelectedJobs().size() != 1) {
	    throw new ReportQueryException(
		    "Expecting one EndpointTaskPair. Got: "
			    + parms.getSelectedJobs().size());
	}

	EndpointTaskPair taskPair = (EndpointTaskPair) parms.getSelectedJobs()
		.get(0);

	SingleValueCollection svc = createSVC(totalTransactions, totalFailed,
		totalPerformance,
		"STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT");

	svc.setEndpointTaskPair(taskPair);

	chartList.add(svc);
    }

    protected void setSQLValues(DataInputParameters parms, PreparedStatement ps)
	    throws SQLException, ReportQueryException {

	if (parms.getSelectedJobs().size() != 1) {
	    throw new ReportQueryException(
		    "Expecting one EndpointTaskPair. Got: "
			    + parms.getSelectedJobs().size());
	}
	EndpointTaskPair taskPair = (EndpointTaskPair) parms.getSelectedJobs()
		.get(0);
	// JDBC binds by position, so the order 1, 2, 3 has to match the placeholders in the base SQL
	// followed by the endpoint clause.
	ps.setTimestamp(1, new Timestamp(parms.getStartTime()));
	ps.setTimestamp(2, new Timestamp(parms.getEndTime()));
	ps.setString(3, taskPair.getEndpointID());
    }

    private void init() throws ReportQueryException {
	epClause = QueryRetriever.getSQLStringFromKey(EP_CLAUSE_KEY);
    }
}
