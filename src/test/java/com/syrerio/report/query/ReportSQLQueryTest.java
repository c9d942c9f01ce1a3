/*
 * Calls ReportSQLQuery's lookups directly on a fresh database: the job and endpoint choosers, the
 * first and last time stamps of the chosen pairs, and the drill-down lists. setUp writes three
 * runs of two STI jobs at minutes 10, 20 and 30, one step of r3 at minute 31 and two QoS intervals
 * of q1 at minutes 5 and 25, so each expected time traces back to one row.
 */
package com.syrerio.report.query;

import static com.syrerio.report.query.TestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.objectmodel.eaa.QoSDetailStatistics;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.stm.STMSubStatistics;
import com.syrerio.xtela.core.task.Task;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReportSQLQueryTest {
    private ReportSQLQuery query;

    @Before
    public void setUp() throws Exception {
        freshDatabaseWithJobs();
        run("r1", "t1", "e1", 10, 100, 50, 0, 0);
        run("r2", "t2", "e1", 20, 100, 50, 0, 0);
        run("r3", "t1", "e2", 30, 100, 50, 0, 0);
        step("s1", "r3", "t1", "e2", 0, 31, 200, 40, 20);
        interval("i1", "q1", "e1", 5, 10, 5, 2);
        interval("i2", "q1", "e1", 25, 10, 5, 2);
        query = new ReportSQLQuery();
    }

    @Test
    public void choosersOfferTheJobsAndEndpointsWithDataSortedByName() throws Exception {
        // e2 is Berlin and e1 Paris, so the name sort puts e2 first; per endpoint or job only
        // pairs with a run are listed: e2 has only Login's r3, and t2 runs only on Paris.
        assertEquals(Arrays.asList("Berlin", "Paris"), endpointNames(query.getEndpointsForSTI()));
        assertEquals(Arrays.asList("Checkout", "Login"), taskNames(query.getTasksForSTI()));
        assertEquals(Arrays.asList("Login"), taskNames(query.getTaskForSTIEndpoint("e2")));
        assertEquals(Arrays.asList("Paris"), endpointNames(query.getEndpointForSTITask("t2")));
        // The QoS lists come from the two intervals, both of q1 on e1.
        assertEquals(Arrays.asList("Paris"), endpointNames(query.getEndpointsForQOS()));
        assertEquals(Arrays.asList("Shop"), taskNames(query.getTasksForQOS()));
        assertEquals(Arrays.asList("Shop"), taskNames(query.getTaskForQOSEndpoint("e1")));
        assertEquals(Arrays.asList("Paris"), endpointNames(query.getEndpointForQOSTask("q1")));
    }

    @Test
    public void timeRangesComeFromTheChosenPairsOrFromAllJobsOfAnEndpoint() throws Exception {
        List pairs = Arrays.asList(new EndpointTaskPair("e1", "t1"), new EndpointTaskPair("e2", "t1"));
        // The range spans all chosen pairs: e1:t1's r1 at minute 10 and e2:t1's r3 at minute 30.
        assertEquals(minute(10).getTime(), query.getMinForSTI(pairs));
        assertEquals(minute(30).getTime(), query.getMaxForSTI(pairs));
        List allTasks = Collections.singletonList(new EndpointTaskPair("e1", "All Tasks"));
        // All Tasks takes every job of the endpoint: r1 and r2 on e1, the later at minute 20.
        assertEquals(minute(20).getTime(), query.getMaxForSTI(allTasks));
        assertEquals(minute(5).getTime(), query.getMinForQOS(allTasks));
        assertEquals(minute(25).getTime(), query.getMaxForQOS(allTasks));
        assertEquals(minute(25).getTime(), query.getMaxForQOS(Collections.singletonList(new EndpointTaskPair("e1", "q1"))));
        // The sub-statistics range reads the steps, so s1's minute 31 rather than r3's 30.
        assertEquals(minute(31).getTime(), query.getMinForSubSTI(Collections.singletonList(new EndpointTaskPair("e2", "t1"))));
        // Without pairs the maximum covers every run; with an endpoint, only that endpoint's runs.
        assertEquals(minute(30).getTime(), query.getMaxForSTI());
        assertEquals(minute(20).getTime(), query.getMaxForSTIwEndpoint("e1"));
    }

    @Test
    public void drillDownListsTheStepsOfARunAndTheRequestsOfAnIntervalAndReadsTheServiceTimeFlag() throws Exception {
        step("s0", "r3", "t1", "e2", 1, 32, 404, 40, 20);
        step("s9", "r1", "t1", "e1", 0, 11, 200, 40, 20);
        insert("QOS_DETAIL_STATISTICS", "RECORD_ID, PARENT_RECORD_ID, TASK_INFO_ID, DATE_STAMP, URI",
                "d1", "i2", "q1", minute(24), "/cart");
        insert("QOS_DETAIL_STATISTICS", "RECORD_ID, PARENT_RECORD_ID, TASK_INFO_ID, DATE_STAMP, URI",
                "d2", "i1", "q1", minute(4), "/home");
        // Only the steps of r3 are listed, s1 and s0; s9 belongs to r1 and is left out.
        List steps = query.getStmSubStatisticsList("t1", "e2", "r3");
        assertEquals(2, steps.size());
        assertEquals("/page1", ((STMSubStatistics) steps.get(1)).getURI());
        // d2 belongs to i1, so only d1 is returned for i2.
        List requests = query.getQOSDetailStatisticsList("q1", "i2");
        assertEquals(1, requests.size());
        assertEquals("/cart", ((QoSDetailStatistics) requests.get(0)).getURI());
        insert("EAA_TASK_PARAMETERS", "TASK_ID, SERVICE_TIME_ONLY", "q1", 1);
        assertTrue(query.isServiceTimeOnly("q1"));
    }

    private static List<String> endpointNames(List endPoints) {
        // The names keep the returned order, so the assertions check the sorting as well.
        List<String> names = new ArrayList<String>();
        for (Object endPoint : endPoints) {
            names.add(((EndPoint) endPoint).getName());
        }
        return names;
    }

    private static List<String> taskNames(List tasks) {
        List<String> names = new ArrayList<String>();
        for (Object task : tasks) {
            names.add(((Task) task).getName());
        }
        return names;
    }
}
