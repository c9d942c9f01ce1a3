/*
 * Maps the graph name in the inputs to a ReportQuery implementation, runs its doQuery and returns
 * it already holding results. Selection uses exact, case-sensitive string comparisons, and an
 * unmatched name throws.
 */
package com.syrerio.report.query;

import com.syrerio.report.ui.util.DataInputParameters;

import java.util.List;

/**
 * This class creates a ReportQuery based on the DataInputParameters (type,
 * information)
 */
public class ReportQueryFactory {

    /**
     * Created lazily by getInstance; getReportQuery is static and does not use it.
     */
    private static ReportQueryFactory m_instance = null;

    private ReportQueryFactory() {
    } //No one should instantiate this

    public static synchronized ReportQueryFactory getInstance() {
        if (m_instance == null) {
            m_instance = new ReportQueryFactory();
        }
        return m_instance;
    }

    /**
     * Method to return the correct ReportQuery based on the passed set of
     * DataInputParameters
     *
     * @param inputs: the set of data points from the front end
     *
     * @return: ReportQuery: an object that will perform the user query
     */
    public static synchronized ReportQuery getReportQuery(
            DataInputParameters inputs)
            throws ReportQueryException {
        ReportQuery retQuery = null;
        // Each branch compares with equals, so names must match exactly, including case.
        String reportType = inputs.getGraphName();

        //
        //  STI Reports
        //
        if (reportType.equals("STI_AVAILGRAPH")) {
            retQuery = new STIAvailability();
        } else if (reportType.equals("STI_AVGGRAPH")) {
            retQuery = new STIAverageResponseTime();
        } else if (reportType.equals("STI_GRAPH")) {
            // Implementation is picked by pair count: none throws, exactly one selects
            // STISingleEPSingleTask, more selects STIMultiRTT.
            List selectedJobs = inputs.getSelectedJobs();
            if (selectedJobs.size() < 1) 
				throw new ReportQueryException("STI_GRAPH must have at least"+"one EndpointTaskPair");
            else if (selectedJobs.size() == 1) {
                retQuery = new STISingleEPSingleTask();
            } else {
                retQuery = new STIMultiRTT();
            }
        } else if (reportType.equals("STI_TGRAPH")) {
            retQuery = new STITransactionDetail();
        } else if (reportType.equals("STITS_PERF")) {
            retQuery = new STITransactionSummaryAllEP();
        } else if (reportType.equals("STITS_PERF_PEREP")) {
            retQuery = new STITransactionSummaryByEP();
        } else if (reportType.equals("STITS_SUCCESSRATE")) {
            retQuery = new STIOverallTransactionSuccess();
        } else if (reportType.equals("STITS_TOP5SLOWEST")) {
            retQuery = new STIFiveSlowestOverall();
        } else if (reportType.equals("QOS_GRAPH")) {
            retQuery = new QOSTask();
        } else if (reportType.equals("ENDPOINT_BIG_BOARD") || reportType.equals("TASK_BIG_BOARD")) {
            retQuery = new BigBoard();
        } else if (reportType.equals("STI_STATS")) {
            retQuery = new STIStatistics();
        } else if (reportType.equals("QOS_DETAIL_STATS")) {
            retQuery = new QOSDetailStatistics();
        } else if (reportType.equals("QOS_AVERAGE_STATS")) {
            retQuery = new QOSAverageStatistics();
        } else {
            throw new ReportQueryException("Uknown graph name: " + reportType);
        }
        // The query runs here, so callers receive a populated object; since the method is static
        // synchronized, concurrent callers run their queries one at a time.
        retQuery.doQuery(inputs);
        return retQuery;
    }
}
