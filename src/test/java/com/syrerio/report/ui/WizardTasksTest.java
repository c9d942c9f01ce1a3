/*
 * Walks the report wizard task by task through a TaskHost session on the sample rows: report menu,
 * graph choice, endpoint or job table, job selection and time selection. Each test checks the JSP
 * the task forwards to, the task it names for the following step, the rows it lists and, on bad
 * input, the page it returns to with its message codes.
 */
package com.syrerio.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.report.ui.bean.ChooseEndpointsBean;
import com.syrerio.report.ui.bean.ChooseTasksBean;
import com.syrerio.report.ui.bean.RTGraphBean;
import com.syrerio.report.ui.bean.SelectJobsBean;
import com.syrerio.report.ui.bean.SelectSTIReportBean;
import com.syrerio.report.ui.bean.SelectTimeBean;
import com.syrerio.report.ui.util.NameValuePair;

import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The report wizard, step by step, as the pages call it. */
public class WizardTasksTest {
    private TaskHost host;

    @Before
    public void rows() throws Exception {
        host = TaskHost.withSampleRows();
    }

    @Test
    public void menuLinksEachStiReport() throws Exception {
        // Each graph name of the STI menu gets one link, and the first one leads to the
        // graph-choice task for STM.
        SelectSTIReportBean bean = (SelectSTIReportBean) host.run("task=SelectSTIReports&appType=STM");
        assertEquals("select_stireports.jsp", host.page);
        assertEquals(bean.getGraphNames().size(), bean.getLinks().size());
        assertTrue((String) bean.getLinks().get(0), ((String) bean.getLinks().get(0)).contains("task=RTGraph&appType=STM"));
    }

    @Test
    public void graphChoiceKeepsAppAndGraph() throws Exception {
        // Graph choice hands the app type and graph name on to the next page unchanged.
        RTGraphBean bean = (RTGraphBean) host.run("task=RTGraph&appType=EAA&graphName=QOS_GRAPH");
        assertEquals("select_epsOrtasks.jsp", host.page);
        assertEquals("EAA", bean.getInput().getAppType());
        assertEquals("QOS_GRAPH", bean.getInput().getGraphName());
    }

    @Test
    public void endpointTableListsStiEndpointsSortedAndSelected() throws Exception {
        // Only e1 alpha (features 4) and e2 beta (features 6) are listed, not q1 gamma (features
        // 2); column 0 with sortOrder=2 puts beta before alpha, and SELECTEDIDS=e1 marks alpha as
        // chosen.
        ChooseEndpointsBean bean = (ChooseEndpointsBean) host.run(
            "task=ChooseEndpointTask&appType=STM&graphName=STI_GRAPH&sortColumn=0&sortOrder=2&SELECTEDIDS=e1");
        assertEquals("select_eps.jsp", host.page);
        assertEquals(2, bean.getRowCount());
        bean.setCurrentRow(0);
        assertEquals("beta", bean.getValueAt(0));
        // Beta's row shows its state ONLINE and platform LINUX as Online and Linux, and its
        // features 6 as both STI and QoS.
        assertEquals("Online Linux", bean.getValueAt(1) + " " + bean.getValueAt(3));
        assertEquals("STI, QoS", bean.getValueAt(4));
        assertFalse(bean.isSelected());
        bean.setCurrentRow(1);
        assertTrue(bean.isSelected());
        assertEquals("SelectJobsTask", bean.getNextTask());
    }

    @Test
    public void choosersWithoutAKnownAppTypeListNoRows() throws Exception {
        // A missing or unknown app type gives empty tables, not an error page.
        assertEquals(0, ((ChooseEndpointsBean) host.run("task=ChooseEndpointTask&graphName=STI_GRAPH")).getRowCount());
        assertEquals("select_eps.jsp", host.page);
        assertEquals(0, ((ChooseTasksBean) host.run("task=ChooseTasksTask&graphName=STI_GRAPH")).getRowCount());
        assertEquals(0, ((ChooseTasksBean) host.run("task=ChooseTasksTask&appType=XYZ&graphName=STI_GRAPH")).getRowCount());
        assertEquals("select_tasks.jsp", host.page);
    }

    @Test
    public void jobTableListsStiJobs() throws Exception {
        // t1 and t2 have type STM and are listed, t2 although its state is INITIAL; t3 of type EAA
        // is not.
        ChooseTasksBean bean = (ChooseTasksBean) host.run("task=ChooseTasksTask&appType=STM&graphName=STI_GRAPH");
        assertEquals("select_tasks.jsp", host.page);
        assertEquals(2, bean.getRowCount());
        assertEquals("SelectJobsTask", bean.getNextTask());
    }

    @Test
    public void chosenEndpointsOfferTheirJobs() throws Exception {
        // Jobs come back keyed by endpoint id, each named as an endpoint:job pair.
        SelectJobsBean bean = (SelectJobsBean) host.run(
            "task=SelectJobsTask&appType=STM&graphName=STI_GRAPH&nextStep=selectJobs&prevStep=selectEps&multipleSelect=true&SELECTEDIDS=e1");
        assertEquals("select_jobs.jsp", host.page);
        assertEquals("SelectTimeTask", bean.getNextTask());
        List jobs = (List) bean.getJobsData().get("e1");
        assertEquals(2, jobs.size());
        assertTrue(((NameValuePair) jobs.get(0)).getName().startsWith("e1:t"));
    }

    @Test
    public void noneOrTooManyEndpointsOrJobsGoBackWithTheirMessage() throws Exception {
        // Ids a through f make six values that need not exist; from selectEps, none or six
        // endpoints, and from selectTasks, none or six jobs, each return to their own page with
        // their own code.
        String select = "task=SelectJobsTask&appType=STM&graphName=STI_GRAPH&nextStep=selectJobs&multipleSelect=true";
        String six = "&SELECTEDIDS=a&SELECTEDIDS=b&SELECTEDIDS=c&SELECTEDIDS=d&SELECTEDIDS=e&SELECTEDIDS=f";
        assertCodes(host.run(select + "&prevStep=selectEps"), "select_eps.jsp", "BWMRU9001I");
        assertCodes(host.run(select + "&prevStep=selectEps" + six), "select_eps.jsp", "BWMRU9004I");
        assertCodes(host.run(select + "&prevStep=selectTasks"), "select_tasks.jsp", "BWMRU9007I");
        assertCodes(host.run(select + "&prevStep=selectTasks" + six), "select_tasks.jsp", "BWMRU9005E");
    }

    @Test
    public void chosenJobGetsItsDataTimeRange() throws Exception {
        // selectedIds lists the endpoints, and each endpoint's parameter holds its endpoint:job
        // pairs.
        SelectTimeBean bean = (SelectTimeBean) host.run(
            "task=SelectTimeTask&appType=STM&graphName=STI_GRAPH&selectedIds=e1&e1=e1:t1&e1=e1:t2");
        assertEquals("select_time.jsp", host.page);
        assertEquals("ViewReportsTask", bean.getNextTask());
        assertEquals(2, bean.getSelectedJobs().size());
        // e1's runs of t1 and t2 are r1 at T0 and r3 at T0 plus 20 minutes; the expected end is
        // one minute after r3, T0 + 1260000 ms.
        assertEquals(TaskHost.T0, bean.getStartTime());
        assertEquals(TaskHost.T0 + 20 * 60000L + 60000L, bean.getEndTime());
        assertTrue(bean.isBothSelectable());
    }

    @Test
    public void noJobsOrTooManyGoBackToTheJobPage() throws Exception {
        String select = "task=SelectTimeTask&appType=STM&graphName=STI_AVGGRAPH&prevStep=selectEps&selectedIds=e1";
        // An empty value for e1 chooses no job; the job page comes back showing all tasks.
        SelectJobsBean bean = (SelectJobsBean) host.run(select + "&e1=");
        assertCodes(bean, "select_jobs.jsp", "BWMRU9002I");
        assertTrue(bean.isAllTasks());
        StringBuilder eleven = new StringBuilder(select);
        // Eleven jobs e1:t0 to e1:t10, most of which do not exist, bring the job page back with
        // another code.
        for (int i = 0; i < 11; i++)
            eleven.append("&e1=e1:t").append(i);
        assertCodes(host.run(eleven.toString()), "select_jobs.jsp", "BWMRU9003I");
    }

    /**
     * Message codes are read by reflection so the one helper serves the different bean classes the
     * tasks return; the page checked is the one of the request just run.
     */
    private void assertCodes(Object bean, String page, String... codes) throws Exception {
        assertEquals(page, host.page);
        assertEquals(Arrays.asList(codes), bean.getClass().getMethod("getErrorMessageCodes").invoke(bean));
    }
}
