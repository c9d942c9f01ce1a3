/*
 * Drives the report-viewing tasks (charts, big board, event drill-down, Page Analyzer, SI reports)
 * through a TaskHost session on the sample rows. Each test checks the page the task forwards to,
 * the view bean it hands that page and the message codes it sets. Each test gets a new database
 * from withSampleRows, while the archive file made before each test stays on disk under the
 * install directory and is there for every later test too.
 */
package com.syrerio.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.report.engine.bean.BigBoardBean;
import com.syrerio.report.engine.bean.ChartBean;
import com.syrerio.report.engine.bean.ReportBean;
import com.syrerio.report.ui.bean.EventDrillDownBean;
import com.syrerio.report.ui.bean.PageAnalyzerViewerBean;
import com.syrerio.report.ui.bean.ReportErrorBean;
import com.syrerio.report.ui.bean.SelectJobsBean;
import com.syrerio.report.ui.bean.SelectPavAppletBean;
import com.syrerio.report.ui.bean.SelectTimeBean;

import java.io.File;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The report pages and what leads to them, as the pages and links call them. */
public class ReportTasksTest {
    private TaskHost host;

    @Before
    public void rows() throws Exception {
        host = TaskHost.withSampleRows();
        // The file is empty; the tests below reach it by its path t1/e1/1.zip, and createNewFile
        // leaves it as it is when an earlier test already made it.
        File archive = new File(TaskHost.INSTALL, "TIMS/STI/wd_archive/t1/e1/1.zip");
        archive.getParentFile().mkdirs();
        archive.createNewFile();
    }

    @Test
    public void chosenJobsGetTheirChart() throws Exception {
        // The window starts one minute before T0 and ends an hour after it, so it holds r1, the
        // one sample run of t1 on e1, at T0.
        List beans = (List) host.run("task=ViewReportsTask&appType=STM&graphName=STI_GRAPH&selectedJobs=e1:t1"
            + "&startTime=" + (TaskHost.T0 - 60000) + "&endTime=" + (TaskHost.T0 + 3600000));
        assertEquals("viewreports.jsp", host.page);
        assertTrue(((ChartBean) beans.get(0)).exists());
    }

    @Test
    public void endTimeNotAfterStartTimeGoesBackToTheTimePage() throws Exception {
        // Equal start and end give an empty range, which sends the user back to the time page with
        // one message code.
        SelectTimeBean bean = (SelectTimeBean) host.run("task=ViewReportsTask&appType=STM&graphName=STI_GRAPH"
            + "&selectedJobs=e1:t1&startTime=" + TaskHost.T0 + "&endTime=" + TaskHost.T0);
        assertEquals("select_time.jsp", host.page);
        assertEquals(Collections.singletonList("BWMRU9006I"), bean.getErrorMessageCodes());
        assertFalse(bean.isBothSelectable());
    }

    @Test
    public void badReportInputShowsTheErrorPage() throws Exception {
        // An unknown graph name leads to the error page rather than a chart.
        ReportErrorBean bean = (ReportErrorBean) host.run("task=ViewReportsTask&appType=STM&graphName=NO_SUCH_GRAPH"
            + "&selectedJobs=e1:t1&startTime=" + TaskHost.T0 + "&endTime=" + (TaskHost.T0 + 60000));
        assertEquals("report_error.jsp", host.page);
        assertEquals(Collections.singletonList("BWPRI0101E"), bean.getErrorMessageCodes());
    }

    @Test
    public void bigBoardStartsWithTheLastHourAndItsTimePageWithTheLastTwoHours() throws Exception {
        // The sample runs are from 2023, so this row, ten minutes before the database's current
        // time, is the only one inside the last hour; it belongs to t1, which is why the board
        // shows t1 and not t2.
        TaskHost.sql("INSERT INTO STM_OVERALL_STATISTICS (RECORD_ID, TASK_ID, ENDPOINT_ID, SID, DATE_STAMP, ROUND_TRIP_TIME)"
            + " VALUES ('r9', 't1', 'e1', '9', DATEADD('MINUTE', -10, LOCALTIMESTAMP), 100)");
        String board = ((BigBoardBean) ((List) host.run("task=ViewReportsTask&graphName=TASK_BIG_BOARD")).get(0)).getBigBoard();
        assertTrue(board, board.contains("nodet1"));
        assertFalse(board, board.contains("nodet2"));
        SelectTimeBean time = (SelectTimeBean) host.run("task=ViewReportsTask&graphName=RESETTIME_BIG_BOARD");
        assertEquals("select_time.jsp", host.page);
        // 7200000 ms is two hours between the time page's start and end.
        assertEquals(7200000L, time.getEndTime() - time.getStartTime());
    }

    @Test
    public void realTimeWithoutAnIntervalStaysOnForTheNextTab() throws Exception {
        // The first request turns real time on with an empty interval; the second names only
        // another graph, so the real-time flag its report keeps comes from the session, which
        // TaskHost carries by its cookie.
        host.run("task=ViewReportsTask&appType=STM&graphName=STITS_PERF&isRealTimeReport=ON&realTimeInterval=");
        List beans = (List) host.run("task=ViewReportsTask&appType=STM&graphName=STITS_SUCCESSRATE");
        assertEquals("viewreports.jsp", host.page);
        assertTrue(((ReportBean) beans.get(0)).isRealTime());
    }

    @Test
    public void eventsDrillDownToTheirSteps() throws Exception {
        EventDrillDownBean sti = (EventDrillDownBean) host.run("task=EventDrillDownTask&eventID=1");
        assertEquals("event_drilldown.jsp", host.page);
        // Event 1 points at STI run r1, which has the two steps s1 and s2; its applet URL names
        // the archive made in rows().
        assertEquals(2, sti.getRowCount());
        assertTrue(sti.getPavAppletURL(), sti.getPavAppletURL().contains("file-name=/STI/wd_archive/t1/e1/1.zip"));
        EventDrillDownBean qos = (EventDrillDownBean) host.run("task=EventDrillDownTask&eventID=2");
        // Event 2 points at QoS interval a1, whose one detail row is d1.
        assertEquals(1, qos.getRowCount());
    }

    @Test
    public void pageAnalyzerListsTheJobsArchiveAndShowsAReport() throws Exception {
        // selectedIds names the job t1, and the parameter of that name carries its endpoint:job
        // pair e1:t1; the one archive file gives one row.
        SelectPavAppletBean list = (SelectPavAppletBean) host.run(
            "task=SelectPavApplet&appType=STM&graphName=PAVAPPLET&selectedIds=t1&t1=e1:t1");
        assertEquals("select_pavapplet.jsp", host.page);
        assertEquals(1, list.getRowCount());
        PageAnalyzerViewerBean report = (PageAnalyzerViewerBean) host.run(
            "task=com.syrerio.report.ui.web.task.PageAnalyzerViewer&file-name=/STI/wd_archive/t1/e1/1.zip");
        assertEquals("pageAnalyzerViewer.jsp", host.page);
        assertEquals("shop", report.getTaskName());
        assertEquals("alpha", report.getEndpointName());
        // A file that does not exist gives the error page and its code instead of a report.
        ReportErrorBean gone = (ReportErrorBean) host.run("task=PageAnalyzerViewer&file-name=/STI/wd_archive/t1/e1/none.zip");
        assertEquals(Collections.singletonList("BWPRE0102E"), gone.getErrorMessageCodes());
    }

    @Test
    public void pageAnalyzerViewerWithoutAFileOrAFileListShowsNoLinks() throws Exception {
        PageAnalyzerViewerBean empty = (PageAnalyzerViewerBean) host.run("task=PageAnalyzerViewer");
        assertEquals("pageAnalyzerViewer.jsp", host.page);
        assertEquals("", empty.getFileName());
        PageAnalyzerViewerBean report = (PageAnalyzerViewerBean) host.run(
            "task=PageAnalyzerViewer&file-name=/STI/wd_archive/t1/e1/1.zip&index=0");
        assertEquals("shop", report.getTaskName());
        assertEquals("", report.getPrevLink() + report.getNextLink());
    }

    @Test
    public void pageAnalyzerWithoutAJobGoesBackToItsJobPage() throws Exception {
        // No selectedIds means no job was chosen; the job page is shown with SelectPavApplet as
        // the task it leads back to.
        SelectJobsBean bean = (SelectJobsBean) host.run("task=SelectPavApplet&appType=STM&graphName=PAVAPPLET");
        assertEquals("select_jobs.jsp", host.page);
        assertEquals("SelectPavApplet", bean.getNextTask());
    }

    @Test
    public void siReportsPageTakesNoData() throws Exception {
        // The task hands its page an empty string in place of a view bean.
        assertEquals("", host.run("task=ViewSIReports"));
        assertEquals("index.jsp", host.page);
    }
}
