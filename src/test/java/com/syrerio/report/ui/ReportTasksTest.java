package com.syrerio.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReportTasksTest {

    @Test
    public void siReportsPageTakesNoData() throws Exception {
        TaskHost host = new TaskHost();
        assertEquals("", host.run("task=ViewSIReports"));
        assertEquals("index.jsp", host.page);
    }

    @Test
    public void aTaskThatCannotRunGivesAPlainErrorPage() throws Exception {
        TaskHost host = new TaskHost();
        host.run("task=NoSuchTask");
        assertEquals(500, host.status);
        assertNull(host.page);
        assertTrue(host.body, host.body.contains("NoSuchTask"));
    }
}
