/*
 * Lays down its rows once with the TestData helpers in the in-memory database named views, writes
 * three archive files and two SI report directories, then starts the web application on a free
 * port. Each test talks HTTP to that one server: fetch sends a GET or a form POST and insists on
 * status 200, form reads the fields a page's form would submit, and set overrides the ones a user
 * would tick. Cookies kept by the default CookieManager hold the wizard session from step to step.
 * The server and data are shared by all tests, and the SI report deletion stays done for the rest
 * of the run.
 */
package com.syrerio.report.web;

import static com.syrerio.report.query.TestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web application in Jetty with an in-memory database, then walks the report wizards
 * page by page through the forms the JSPs write, and opens the event drill-down, Page Analyzer and
 * SI report pages on data laid down here.
 */
public class ReportViewsTest {
    /**
     * Path of the task servlet; every task is a request to it with a task parameter.
     */
    private static final String SERVICE = "/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService";
    /** The install directory is the one the task tests set for the whole test run (task classes keep it). */
    private static final File ARCHIVE = new File(com.syrerio.report.ui.TaskHost.INSTALL, "TIMS/STI/wd_archive/vt1/ve1");
    /**
     * SI reports are numbered directories under this folder.
     */
    private static final File SI_REPORTS = new File("target/install/TIMS");
    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Set before the first insert so the rows go to the database the tasks read;
        // DB_CLOSE_DELAY=-1 keeps the H2 database alive when its connections close.
        System.setProperty("db.url", "jdbc:h2:mem:views;MODE=DB2;DB_CLOSE_DELAY=-1");
        // HttpURLConnection uses this handler for every request, so the session cookie set by one
        // page goes back with the next.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        task("vt1", "Checkout", "STM");
        task("vq1", "Storefront", "EAA");
        endpoint("ve1", "Lyon", 6);
        endpoint("ve2", "Oslo", 4);
        // vt1's response-time constraint is 1000 ms; vr3, at 1400 ms, is the only run above it and
        // the only one with performance status 1.
        insert("STM_TASK_CONSTRAINTS", "TASK_ID, ROUND_TRIP_TIME_CONSTRAINT", "vt1", 1000);
        insert("EAA_TASK_CONSTRAINTS", "TASK_ID", "vq1");
        insert("EAA_TASK_PARAMETERS", "TASK_ID", "vq1");
        // Lyon runs in 400, 600 and 1400 ms (average 0.8 s), Oslo in 300 ms.
        String run = "RECORD_ID, TASK_ID, ENDPOINT_ID, SID, DATE_STAMP, ROUND_TRIP_TIME, PERFORMANCE_STATUS";
        insert("STM_OVERALL_STATISTICS", run, "vr1", "vt1", "ve1", "1", minute(0), 400, 0);
        insert("STM_OVERALL_STATISTICS", run, "vr2", "vt1", "ve1", "2", minute(10), 600, 0);
        insert("STM_OVERALL_STATISTICS", run, "vr3", "vt1", "ve1", "3", minute(20), 1400, 1);
        insert("STM_OVERALL_STATISTICS", run, "vr4", "vt1", "ve2", "4", minute(5), 300, 0);
        String step = "RECORD_ID, PARENT_RECORD_ID, TASK_INFO_ID, ENDPOINT_ID, SID, STEP, DATE_STAMP, METHOD, URI,"
            + " STATUS_CODE, ROUND_TRIP_TIME";
        // The two steps of run vr3, 700 ms each, adding up to its 1400 ms.
        insert("STM_SUB_STATISTICS", step, "vs1", "vr3", "vt1", "ve1", "3", 0, minute(20), "GET", "/vt/cart", 200, 700);
        insert("STM_SUB_STATISTICS", step, "vs2", "vr3", "vt1", "ve1", "3", 1, minute(20), "POST", "/vt/pay", 200, 700);
        // Event 7001 ties to run vr3, so its drill-down is expected to show these two steps.
        insert("GENERIC_EVENTLOG", "ID, EVENT_ID, RECORD_ID, TASK_ID, ENDPOINT_ID", 7001, "0x4001", "vr3", "vt1", "ve1");
        // QoS user experience 500, 900 and 700 ms: average 0.7 s, most 0.9 s.
        interval("va1", "vq1", "ve1", 0, 500, 200, 100);
        interval("va2", "vq1", "ve1", 15, 900, 300, 150);
        interval("va3", "vq1", "ve1", 30, 700, 250, 120);
        // Each zip gets four bytes and a modification time of T0 plus i times ten minutes, so
        // 1.zip is the oldest and 3.zip the newest.
        ARCHIVE.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File zip = new File(ARCHIVE, i + ".zip");
            java.nio.file.Files.write(zip.toPath(), new byte[] {'P', 'K', 5, 6});
            zip.setLastModified(T0 + i * 600000L);
        }
        // Two SI reports by id; the deletion test removes 90001 and expects 90002 to remain.
        new File(SI_REPORTS, "90001").mkdirs();
        new File(SI_REPORTS, "90002").mkdirs();
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // runs.
        server = new Server(0);
        WebAppContext app = new WebAppContext();
        app.setContextPath("/");
        // Pages are looked up in src/main/webapp and in the stubs' webapp.
        app.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "stubs/src/main/webapp"}));
        // Classes load from the test's class path first, so the web application and the test share
        // the classes already loaded.
        app.setParentLoaderPriority(true);
        // These three steps give the embedded Jetty its JSP support: the Jasper initializer, the
        // instance manager it asks for, and the starter that runs the initializer when the context
        // starts.
        app.setAttribute("org.eclipse.jetty.containerInitializers",
            Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        app.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        app.addBean(new ServletContainerInitializersStarter(app), true);
        server.setHandler(app);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** GET (fields null) or POST of the fields; the body of a 200 answer. */
    private static String fetch(String path, Map<String, List<String>> fields) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        // With fields the request becomes a POST of an url-encoded body in the map's order, a name
        // repeated once per value; without fields it stays a GET.
        if (fields != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, List<String>> field : fields.entrySet())
                for (String value : field.getValue())
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        // Any other status fails with the path as message, so callers only see the body of a 200
        // answer.
        assertEquals(path, 200, connection.getResponseCode());
        return new String(read(connection), "UTF-8");
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream; with an 8192-byte buffer it does not
            // return 0.
            for (int n; (n = in.read(buffer)) > 0;)
                bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The chart image of a report page is served, once, as a JPEG. */
    private static void assertChartImage(String html) throws Exception {
        // imageID may be negative; the group is the servlet path and query, joined to base below.
        Matcher image = Pattern.compile("<img src=\"(/servlet/com.syrerio.report.engine.util.ReportImageServlet\\?imageID=-?\\d+)\"").matcher(html);
        assertTrue(html, image.find());
        HttpURLConnection connection = (HttpURLConnection) new URL(base + image.group(1)).openConnection();
        assertEquals("image/jpeg", connection.getContentType());
        byte[] jpeg = read(connection);
        // The first two bytes must be the JPEG start-of-image marker FF D8.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
    }

    @Test
    public void stiGraphWizardReportsTheRunsOfTwoEndpoints() throws Exception {
        String menu = fetch(SERVICE + "?task=SelectSTIReports&appType=STM", null);
        // The first link on the menu that runs RTGraph.
        Matcher rtGraph = Pattern.compile("href=\"([^\"]*task=RTGraph[^\"]*)\"").matcher(menu);
        assertTrue(menu, rtGraph.find());
        // Hrefs are HTML-escaped, so &amp; must become & before the URL is requested.
        String choice = fetch(rtGraph.group(1).replace("&amp;", "&"), null);
        // The graph-choice page's form whose hidden task is ChooseEndpointTask, sent as the page
        // wrote it.
        String endpoints = fetch(SERVICE, form(choice, "ChooseEndpointTask"));
        assertTrue(endpoints, endpoints.contains("Lyon") && endpoints.contains("Oslo"));
        // Both endpoints are ticked in place of whatever the page had checked.
        String jobs = fetch(SERVICE, set(form(endpoints, "SelectJobsTask"), "SELECTEDIDS", "ve1", "ve2"));
        // The time task takes one field per chosen endpoint, named by its id and holding
        // endpoint:job pairs; both endpoints get job vt1.
        Map<String, List<String>> pairs = form(jobs, "SelectTimeTask");
        set(pairs, "ve1", "ve1:vt1");
        String time = fetch(SERVICE, set(pairs, "ve2", "ve2:vt1"));
        // The time page's form is sent unchanged, so the report covers the range the task
        // proposed.
        String report = fetch(SERVICE, form(time, "ViewReportsTask"));
        // Lyon's row: average (400 + 600 + 1400) / 3 = 800 ms = 0.8 s, then least 0.4 s and most
        // 1.4 s; Oslo's one run gives 0.3 s.
        assertTrue(report, Pattern.compile("Lyon\\s*</td>\\s*<td[^>]*>\\s*0\\.8\\s*</td>\\s*<td[^>]*>\\s*0\\.4\\s*</td>\\s*<td[^>]*>\\s*1\\.4").matcher(report).find());
        assertTrue(report, Pattern.compile("Oslo\\s*</td>\\s*<td[^>]*>\\s*0\\.3\\s*<").matcher(report).find());
        assertChartImage(report);
    }

    @Test
    public void qosGraphWizardReportsTheIntervalsOfAJob() throws Exception {
        // The QoS wizard is entered at graph choice directly, without the menu.
        String choice = fetch(SERVICE + "?task=RTGraph&appType=EAA&graphName=QOS_GRAPH", null);
        String tasks = fetch(SERVICE, form(choice, "ChooseTasksTask"));
        assertTrue(tasks, tasks.contains("Storefront"));
        String jobs = fetch(SERVICE, set(form(tasks, "SelectJobsTask"), "SELECTEDIDS", "vq1"));
        // Job vq1 is chosen on endpoint ve1, where its three intervals are.
        String time = fetch(SERVICE, set(form(jobs, "SelectTimeTask"), "vq1", "ve1:vq1"));
        String report = fetch(SERVICE, form(time, "ViewReportsTask"));
        // Average (500 + 900 + 700) / 3 = 700 ms = 0.7 s, least 0.5 s, most 0.9 s.
        assertTrue(report, Pattern.compile(">\\s*0\\.7\\s*</td>\\s*<td[^>]*>\\s*0\\.5\\s*</td>\\s*<td[^>]*>\\s*0\\.9\\s*<").matcher(report).find());
        assertChartImage(report);
    }

    @Test
    public void eventDrillDownShowsTheStepsOfTheRun() throws Exception {
        String page = fetch(SERVICE + "?task=EventDrillDownTask&eventID=7001", null);
        assertTrue(page, page.contains("/vt/cart") && page.contains("/vt/pay"));
        // The link opens 3.zip in the archive of vt1 on ve1.
        assertTrue(page, page.contains("file-name=/STI/wd_archive/vt1/ve1/3.zip"));
    }

    @Test
    public void pageAnalyzerListLinksTheArchivedReports() throws Exception {
        // The fields are built by hand: selectedIds names job vt1, and the field vt1 carries its
        // endpoint:job pair.
        Map<String, List<String>> fields = new LinkedHashMap<>();
        set(fields, "task", "SelectPavApplet");
        set(fields, "appType", "STM");
        set(fields, "graphName", "PAVAPPLET");
        set(fields, "selectedIds", "vt1");
        String page = fetch(SERVICE, set(fields, "vt1", "ve1:vt1"));
        // Each archive is linked with an index; the expected 3 - i puts the newest file, 3.zip, at
        // 0 and the oldest, 1.zip, at 2.
        for (int i = 1; i <= 3; i++)
            assertTrue(page, page.contains("file-name=/STI/wd_archive/vt1/ve1/" + i + ".zip&index=" + (3 - i)));
    }

    @Test
    public void pageAnalyzerViewerNamesEndpointJobAndFile() throws Exception {
        // The path names job vt1 and endpoint ve1, which the page shows as Checkout and Lyon.
        String page = fetch(SERVICE + "?task=PageAnalyzerViewer&file-name=/STI/wd_archive/vt1/ve1/2.zip", null);
        assertTrue(page, page.contains("Lyon") && page.contains("Checkout") && page.contains("/STI/wd_archive/vt1/ve1/2.zip"));
    }

    @Test
    public void siReportsPageDeletesTheTickedReport() throws Exception {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        set(fields, "task", "ViewSIReports");
        // reportId names the report to delete; the answer lists the reports that remain.
        String page = fetch(SERVICE, set(fields, "reportId", "90001"));
        assertTrue(page, page.contains("90002"));
        assertFalse(page, page.contains("90001"));
        // The report's directory itself must be gone from disk.
        assertFalse(new File(SI_REPORTS, "90001").exists());
    }

    /**
     * One form at a time, non-greedy so that two forms on a page are not merged.
     */
    private static final Pattern FORM = Pattern.compile("<form.*?</form>", Pattern.DOTALL);
    /**
     * Either an input tag, its attributes in group 1, or a select, its name in group 2 and its
     * options in group 3.
     */
    private static final Pattern FIELD = Pattern.compile("<input ([^>]*)>|<select name=\"([^\"]*)\"(.*?)</select>", Pattern.DOTALL);
    /**
     * Only double-quoted attributes are read.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    /**
     * The value of an option marked selected, when the value attribute comes right before
     * selected.
     */
    private static final Pattern SELECTED = Pattern.compile("<option value=\"([^\"]*)\" selected");

    /** What the page's form with the given hidden task sends as a browser would, ticked boxes only. */
    private static Map<String, List<String>> form(String html, String task) {
        Matcher forms = FORM.matcher(html);
        // Forms are tried in page order and the first whose task field holds the asked task is
        // returned.
        while (forms.find()) {
            Map<String, List<String>> fields = new LinkedHashMap<>();
            Matcher field = FIELD.matcher(forms.group());
            while (field.find()) {
                // A select sends only the value of its selected option, and nothing when none is
                // marked.
                if (field.group(2) != null) {
                    Matcher option = SELECTED.matcher(field.group(3));
                    if (option.find())
                        add(fields, field.group(2), option.group(1));
                    continue;
                }
                Map<String, String> attributes = new LinkedHashMap<>();
                // Attribute values are unescaped from &amp; as a browser would.
                for (Matcher a = ATTRIBUTE.matcher(field.group(1)); a.find();)
                    attributes.put(a.group(1), a.group(2).replace("&amp;", "&"));
                String type = attributes.get("type");
                boolean box = type.equals("checkbox") || type.equals("radio");
                // Checkboxes and radios count only when their tag ends in " checked"; inputs
                // without a name are never sent.
                if (attributes.containsKey("name") && (!box || field.group(1).endsWith(" checked")))
                    add(fields, attributes.get("name"), attributes.get("value"));
            }
            if (fields.containsKey("task") && fields.get("task").contains(task))
                return fields;
        }
        // No matching form fails the test with the whole page in the message.
        throw new AssertionError("no form for " + task + " in " + html);
    }

    private static void add(Map<String, List<String>> fields, String name, String value) {
        // A repeated name keeps all its values in order, as a browser sends them.
        fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private static Map<String, List<String>> set(Map<String, List<String>> fields, String name, String... values) {
        // Replaces every value of the name with a new mutable list and returns the same map, so
        // calls chain and change the map they are given.
        fields.put(name, new ArrayList<>(Arrays.asList(values)));
        return fields;
    }
}
