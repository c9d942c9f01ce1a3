package com.syrerio.report.ui;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.ui.web.task.UITaskService;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * A browser session on the task service, run in Jetty with the service's servlet mapping. The
 * pages under /webUI are caught: page is the path a task forwarded to, bean its view bean.
 */
public class TaskHost {
    /** The time of the first sample run. */
    public static final long T0 = Timestamp.valueOf("2023-11-14 22:13:20").getTime();
    /** The install directory the tasks see; the Page Analyzer archive is under TIMS/STI/wd_archive. */
    public static final File INSTALL = new File("target/ui-install");
    static {
        // Set in the static initializer, so the property is in place before any session runs a
        // task.
        System.setProperty("report.install.dir", INSTALL.getPath());
    }

    /**
     * One Jetty server serves every session and is started by the first TaskHost. Later hosts only
     * get a new database.
     */
    private static LocalConnector connector;
    private static int databases;
    /**
     * The catcher servlet writes these during a request. run clears them first, so a task that
     * forwards nowhere leaves page null.
     */
    private static String caughtPage;
    private static Object caughtBean;

    public String page;
    public Object bean;
    /**
     * Empty until the service first sets a cookie. After that it carries the session, so later
     * runs of this host share one session.
     */
    private String cookie = "";

    /** A new session on a new, empty database. */
    public TaskHost() throws Exception {
        synchronized (TaskHost.class) {
            // The counter is raised under the class lock, so two sessions never get the same
            // database name.
            System.setProperty("db.url", "jdbc:h2:mem:ui" + ++databases + ";MODE=DB2;DB_CLOSE_DELAY=-1");
            if (connector == null)
                start();
        }
    }

    private static void start() throws Exception {
        Server server = new Server();
        connector = new LocalConnector(server);
        server.addConnector(connector);
        // SESSIONS gives the service an HttpSession, whose cookie run passes back.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(UITaskService.class, "/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService");
        // Stands in for the JSPs. On a forward, the request URI is the target page, and the task's
        // bean is in the viewBean attribute. It writes no body.
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void service(HttpServletRequest req, HttpServletResponse resp) {
                caughtPage = req.getRequestURI();
                caughtBean = req.getAttribute("viewBean");
            }
        }), "/webUI/*");
        server.setHandler(context);
        server.start();
    }

    /** Runs the task the query names in this session; returns the bean it handed its page. */
    public synchronized Object run(String query) throws Exception {
        caughtPage = null;
        caughtBean = null;
        // The raw request is sent in process, with no socket. "Connection: close" ends the
        // exchange after the one response.
        String response = connector.getResponse(
            "GET /servlet/com.syrerio.xtela.core.ui.web.task.UITaskService?" + query + " HTTP/1.1\r\n"
            + "Host: test\r\n" + cookie + "Connection: close\r\n\r\n");
        int headEnd = response.indexOf("\r\n\r\n");
        for (String header : response.substring(0, headEnd).split("\r\n"))
            if (header.startsWith("Set-Cookie: "))
                cookie = "Cookie: " + header.substring(12).split(";")[0] + "\r\n";
        // Keeps the last path segment, for example "viewreports.jsp".
        page = caughtPage == null ? null : caughtPage.substring(caughtPage.lastIndexOf('/') + 1);
        bean = caughtBean;
        return bean;
    }

    /** Runs SQL statements on the database the tasks read. */
    public static void sql(String... statements) throws Exception {
        // Runs on the database named by the latest db.url, which is the newest TaskHost's.
        try (Connection connection = DBConnectionPool.getConnection();
             Statement statement = connection.createStatement()) {
            for (String sql : statements)
                statement.execute(sql);
        }
    }

    /**
     * A new session on a new database with these rows: STI endpoints alpha (e1) and beta (e2, also QoS, online on Linux), QoS endpoint gamma (q1); STI jobs shop (t1)
     * and login (t2) with three runs from 2023-11-14 22:13:20 on, the first with two steps; QoS job
     * quote (t3) with one interval of one request; events 1 (STI, run r1) and 2 (QoS, interval a1).
     */
    public static TaskHost withSampleRows() throws Exception {
        TaskHost host = new TaskHost();
        // Runs are at T0, T0+10 and T0+20 minutes. r1 on e1 for t1 and r3 on e1 for t2 bound the
        // time range WizardTasksTest expects. t2 is INITIAL, yet the job table still lists it.
        sql("INSERT INTO ENDPOINT (UUID, NAME, FEATURES, STATE, PLATFORM) VALUES ('e1', 'alpha', 4, NULL, NULL),"
            + " ('e2', 'beta', 6, 'ONLINE', 'LINUX'), ('q1', 'gamma', 2, NULL, NULL)",
            "INSERT INTO TASK (UUID, NAME, TYPE, STATE) VALUES ('t1', 'shop', 'STM', 'COMPLETED'),"
            + " ('t2', 'login', 'STM', 'INITIAL'), ('t3', 'quote', 'EAA', 'COMPLETED')",
            "INSERT INTO STM_OVERALL_STATISTICS (RECORD_ID, TASK_ID, ENDPOINT_ID, SID, DATE_STAMP, ROUND_TRIP_TIME) VALUES"
            + " ('r1', 't1', 'e1', '1', TIMESTAMP '2023-11-14 22:13:20', 100),"
            + " ('r2', 't1', 'e2', '2', TIMESTAMP '2023-11-14 22:23:20', 200),"
            + " ('r3', 't2', 'e1', '3', TIMESTAMP '2023-11-14 22:33:20', 300)",
            "INSERT INTO STM_SUB_STATISTICS (RECORD_ID, PARENT_RECORD_ID, TASK_INFO_ID, ENDPOINT_ID, SID, STEP, DATE_STAMP,"
            + " URI, STATUS_CODE, ROUND_TRIP_TIME) VALUES ('s1', 'r1', 't1', 'e1', '1', 0, TIMESTAMP '2023-11-14 22:13:20',"
            + " '/home', 200, 60), ('s2', 'r1', 't1', 'e1', '1', 1, TIMESTAMP '2023-11-14 22:13:21', '/cart', 200, 40)",
            "INSERT INTO EAA_TASK_CONSTRAINTS (TASK_ID) VALUES ('t3')",
            "INSERT INTO QOS_AVERAGE_STATISTICS (RECORD_ID, TASK_ID, ENDPOINT_ID, DATE_STAMP, AVERAGE_USER_EXPERIENCE_TIME,"
            + " AVERAGE_SERVICE_TIME, AVERAGE_PAGE_RENDER_TIME) VALUES ('a1', 't3', 'q1', TIMESTAMP '2023-11-14 22:13:20', 100, 50, 20)",
            "INSERT INTO QOS_DETAIL_STATISTICS (RECORD_ID, PARENT_RECORD_ID, TASK_INFO_ID, DATE_STAMP, URI, ROUND_TRIP_TIME)"
            + " VALUES ('d1', 'a1', 't3', TIMESTAMP '2023-11-14 22:13:20', '/quote', 100)",
            "INSERT INTO GENERIC_EVENTLOG (ID, EVENT_ID, RECORD_ID, TASK_ID, ENDPOINT_ID) VALUES"
            + " (1, '0x40000001', 'r1', 't1', 'e1'), (2, '0x80000001', 'a1', 't3', 'q1')");
        return host;
    }
}
