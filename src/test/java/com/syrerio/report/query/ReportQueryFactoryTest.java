/*
 * Runs each graph name through ReportQueryFactory on rows written by the TestData helpers and
 * checks the resulting data structures, flattened to strings: the y values per plot, the name :
 * value pairs, or tab-separated table rows. setUp gives every test a fresh database with five
 * runs; run's last two flags are the performance and availability failures, as the expected counts
 * show, with r2 the one performance violation and r3 the one failed run. Each query spans minute 0
 * to minute 310, so every row inserted here falls inside it.
 */
package com.syrerio.report.query;

import static com.syrerio.report.query.TestData.*;
import static org.junit.Assert.assertEquals;

import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.PlotPoint;
import com.syrerio.report.datastructures.SingleValueCollection;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.engine.bean.ReportBeanFactory;
import com.syrerio.report.engine.bean.TableBean;
import com.syrerio.report.ui.TaskHost;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.DrillDownParameters;
import com.syrerio.xtela.core.ui.util.UITimeZone;
import org.junit.Before;
import org.junit.Test;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Each graph name of ReportQueryFactory, on rows inserted into an in-memory database. */
public class ReportQueryFactoryTest {

    @Before
    public void setUp() throws Exception {
        freshDatabaseWithJobs();
        run("r1", "t1", "e1", 1, 100, 40, 0, 0);
        run("r2", "t1", "e1", 2, 300, -1, 1, 0);
        run("r3", "t1", "e1", 3, 900, 60, 0, 1);
        run("r4", "t2", "e1", 4, 50, -1, 0, 0);
        run("r5", "t1", "e2", 5, 250, -1, 0, 0);
    }

    @Test
    public void availabilityIsTheShareOfRunsThatDidNotFailForOneJobOrAllJobs() throws Exception {
        // r3 is the only failed run of e1:t1, so 2 of 3 runs succeeded: 66.7 %, shown as 67.0; for
        // all jobs of e1, r4 joins the three and 3 of 4 give 75.0.
        assertEquals("[[67.0]]", plots(query("STI_AVAILGRAPH", "e1:t1")));
        assertEquals("[[75.0]]", plots(query("STI_AVAILGRAPH", "e1:All Tasks")));
        // 29 of 100 runs within two minutes failed: 71 %, not 72 % as the float share gave.
        for (int i = 0; i < 100; i++)
            insert("STM_OVERALL_STATISTICS", "RECORD_ID, TASK_ID, ENDPOINT_ID, DATE_STAMP, ROUND_TRIP_TIME,"
                    + " AVAILABILITY_STATUS", "h" + i, "t2", "e2", new Timestamp(minute(11).getTime() + i * 1000L),
                    100, i < 29 ? 1 : 0);
        assertEquals("[[71.0]]", plots(query("STI_AVAILGRAPH", "e2:t2")));
    }

    @Test
    public void averageResponseTimeLeavesOutFailedRuns() throws Exception {
        // The failed r3 (900) is left out: (100 + 300) / 2 = 200; all jobs of e1 add r4: (100 +
        // 300 + 50) / 3 = 150.
        assertEquals("[[200.0]]", plots(query("STI_AVGGRAPH", "e1:t1")));
        assertEquals("[[150.0]]", plots(query("STI_AVGGRAPH", "e1:All Tasks")));
    }

    @Test
    public void oneJobShowsEachRunAndSeveralJobsTheirAveragePerInterval() throws Exception {
        // One job gives two plots of every run, round trip and service time, where r2's service
        // time of -1 shows as 0.0; two jobs give one plot each with the interval average, (100 +
        // 300 + 900) / 3 for t1, failed run included, and r4's 50 for t2.
        assertEquals("[[100.0, 300.0, 900.0], [40.0, 0.0, 60.0]]", plots(query("STI_GRAPH", "e1:t1")));
        assertEquals("[[433.3333333333333], [50.0]]", plots(query("STI_GRAPH", "e1:t1", "e1:t2")));
    }

    @Test
    public void transactionSummariesCountRunsFailuresAndPerformanceViolations() throws Exception {
        // Over all five runs, r2 is the performance violation and r3 the availability violation,
        // leaving three successful; on e2 only r5 exists.
        assertEquals("[SUCCESSFUL : 3.0, PERFORMANCE_VIOLATION : 1.0, AVAILABILITY_VIOLATION : 1.0]",
                values(query("STITS_PERF")));
        assertEquals("[SUCCESSFUL : 1.0, PERFORMANCE_VIOLATION : 0.0, AVAILABILITY_VIOLATION : 0.0]",
                values(query("STITS_PERF_PEREP", "e2:All Tasks")));
        // Five runs, four without an availability failure: 80 %. The slowest list averages round
        // trip time per job and endpoint without the failed r3 (Login on Paris: (100 + 300) / 2)
        // and sorts from the slowest down.
        assertEquals("[5\t80\t]", rows(query("STITS_SUCCESSRATE")));
        assertEquals("[Login\tBerlin\t250\t, Login\tParis\t200\t, Checkout\tParis\t50\t]",
                rows(query("STITS_TOP5SLOWEST")));
    }

    @Test
    public void bigBoardsShowTheLastRunAndViolationsPerJobAndEndpoint() throws Exception {
        // Endpoint, then job, as the header names them.
        String expected = "[e1\tt1\t" + minute(3).getTime() + "\t1\t1\t, e1\tt2\t" + minute(4).getTime()
                + "\t0\t0\t, e2\tt1\t" + minute(5).getTime() + "\t0\t0\t]";
        // Each job and endpoint gets its last run's time and its violations; e1:t1's two come from
        // r2 and r3. Both boards give the same rows.
        assertEquals(expected, rows(query("TASK_BIG_BOARD")));
        assertEquals(expected, rows(query("ENDPOINT_BIG_BOARD")));
    }

    @Test
    public void stepReportsSummariseEachStepAndListTheStepsOfARun() throws Exception {
        insert("STM_TASK_CONSTRAINTS", "TASK_ID", "t1");
        // Step 0 accepts codes 200 and 302 and has a round trip constraint of 40; step 1 accepts
        // only 200 and has no constraint.
        insert("STM_TRANS_CONSTRAINTS", "TASK_ID, STEP, RESPONSE_CODE_LIST, ROUND_TRIP_TIME_CONSTRAINT", "t1", 0,
                "200,302", 40);
        insert("STM_TRANS_CONSTRAINTS", "TASK_ID, STEP, RESPONSE_CODE_LIST", "t1", 1, "200");
        step("a0", "r1", "t1", "e1", 0, 1, 200, 30, 10);
        step("a1", "r1", "t1", "e1", 1, 1, 200, 70, -1);
        step("b0", "r2", "t1", "e1", 0, 2, 302, 50, 20);
        step("b1", "r2", "t1", "e1", 1, 2, 500, 10, 5);
        // Step 0: both runs send an accepted code and b0's 50 exceeds 40, so 0 failed and 1 over;
        // round trip 30 and 50 give 40, 30, 50, service 10 and 20 give 15, 10, 20. Step 1: b1's
        // 500 is not accepted, so it fails and drops out of the statistics, leaving a1's 70; a1's
        // service time of -1 is left out too, so the service figures are 0.0.
        assertEquals("[1\t/page0\t2\t0\t1\t40.0\t30.0\t50.0\t15.0\t10.0\t20.0\t, "
                + "2\t/page1\t2\t1\t0\t70.0\t70.0\t70.0\t0.0\t0.0\t0.0\t]",
                rows(query("STI_TGRAPH", "e1:t1")));
        DrillDownParameters drillDown = new DrillDownParameters();
        drillDown.setRecordID("r1");
        // Integer.MIN_VALUE and Long.MIN_VALUE fill the cells that have no value, such as step 1's
        // missing constraint and service time.
        assertEquals("[1\t" + minute(1).getTime() + "\tGET\t/page0\t\t200\t-2147483648\t30\t40\t10\t"
                + "-9223372036854775808\t\t\t\t\t, 2\t" + minute(1).getTime() + "\tGET\t/page1\t\t200\t"
                + "-2147483648\t70\t-9223372036854775808\t-9223372036854775808\t-9223372036854775808\t\t\t\t\t]",
                rows(query(drillDown, "STI_STATS", "e1:t1")));
        // A step with an ARM correlator links to the reporting console named by report.console.url.
        TaskHost.sql("UPDATE STM_SUB_STATISTICS SET ARM = 'c0' WHERE RECORD_ID = 'a0'");
        System.setProperty("report.console.url", "http://console.test");
        TableBean steps = (TableBean) ReportBeanFactory.createReportBean(query(drillDown, "STI_STATS", "e1:t1"),
                drillDown, Locale.US, UITimeZone.getUITimeZone("GMT")).get(0);
        // The property is cleared right after the bean is built, yet the link read afterwards
        // still names the console, so the URL is taken when the bean is created.
        System.clearProperty("report.console.url");
        steps.setCurrentRow(0);
        // Column 14 is ARM; Localizer counts January as month 0.
        assertEquals("http://console.test/tapm/TapmChildTransaction.jsp?correlator=c0&year=2023&month=10&day=14",
                steps.getLinkInfoAt(14).getLink());
    }

    @Test
    public void qosReportsAverageTheIntervalsAndListTheirRequests() throws Exception {
        insert("EAA_TASK_CONSTRAINTS", "TASK_ID", "q1");
        interval("i1", "q1", "e1", 1, 100, 40, 10);
        interval("i2", "q1", "e1", 2, 300, 60, 30);
        interval("i3", "q1", "e2", 3, 500, 70, 40);
        insert("QOS_DETAIL_STATISTICS", "RECORD_ID, PARENT_RECORD_ID, TASK_INFO_ID, DATE_STAMP, METHOD, URI,"
                + " STATUS_CODE, ROUND_TRIP_TIME", "d1", "i1", "q1", minute(1), "GET", "/cart", 200, 90);
        // One job gives one plot per measure with its interval average: (100 + 300) / 2, (40 + 60)
        // / 2, (10 + 30) / 2; two pairs give one plot each of the first measure, e2 holding only
        // i3's 500.
        assertEquals("[[200.0], [50.0], [20.0]]", plots(query("QOS_GRAPH", "e1:q1")));
        assertEquals("[[200.0], [500.0]]", plots(query("QOS_GRAPH", "e1:q1", "e2:q1")));
        assertEquals("[" + minute(1).getTime() + "\ti1\t100\t40\t10\t, " + minute(2).getTime() + "\ti2\t300\t60\t30\t]",
                rows(query("QOS_AVERAGE_STATS", "e1:q1")));
        DrillDownParameters drillDown = new DrillDownParameters();
        drillDown.setRecordID("i1");
        // Only d1 belongs to i1; the columns left out of its insert come back as an empty cell or
        // Long.MIN_VALUE.
        assertEquals("[" + minute(1).getTime() + "\tGET\t/cart\t\t200\t\t90\t-9223372036854775808\t"
                + "-9223372036854775808\t]", rows(query(drillDown, "QOS_DETAIL_STATS", "e1:q1")));
    }

    private static List query(String graphName, String... jobs) throws ReportQueryException {
        return query(new DataInputParameters(), graphName, jobs);
    }

    /**
     * The inputs may be DrillDownParameters, whose record ID picks the run or interval whose
     * details are listed.
     */
    private static List query(DataInputParameters inputs, String graphName, String... jobs)
            throws ReportQueryException {
        inputs.setGraphName(graphName);
        inputs.setStartTime(minute(0).getTime());
        inputs.setEndTime(minute(310).getTime());
        inputs.setSelectedJobs(DataInputParameters.getArrayListOfJobs(Arrays.asList(jobs)));
        return ReportQueryFactory.getReportQuery(inputs).getDataStructures();
    }

    /** The y values of each plot of each MultiPlot. */
    private static String plots(List dataStructures) {
        List<List<Double>> plots = new ArrayList<List<Double>>();
        // The plots of all MultiPlots go into one list in order, so the string shows every plot's
        // y values in sequence.
        for (Object multiPlot : dataStructures) {
            for (Object plot : ((MultiPlot) multiPlot).getPlotList()) {
                List<Double> ys = new ArrayList<Double>();
                for (Object point : ((Plot) plot).getPlotPointSet()) {
                    ys.add(((PlotPoint) point).getYvalue());
                }
                plots.add(ys);
            }
        }
        return plots.toString();
    }

    private static String values(List dataStructures) {
        return ((SingleValueCollection) dataStructures.get(0)).getListOfSingleValue().toString();
    }

    private static String rows(List dataStructures) {
        // Each row prints as its cells, each followed by a tab.
        return ((Table) dataStructures.get(0)).getRows().toString();
    }
}
