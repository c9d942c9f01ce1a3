package com.syrerio.report.ui;

import com.syrerio.xtela.core.ui.web.task.UITaskService;

import java.sql.Connection;
import java.sql.Statement;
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
    static {
        System.setProperty("db.url", "jdbc:h2:mem:ui;MODE=DB2;DB_CLOSE_DELAY=-1");
    }

    private static LocalConnector connector;
    private static String caughtPage;
    private static Object caughtBean;

    public String page;
    public Object bean;
    public int status;
    public String body;
    private String cookie = "";

    public TaskHost() throws Exception {
        synchronized (TaskHost.class) {
            if (connector == null)
                start();
        }
    }

    private static void start() throws Exception {
        Server server = new Server();
        connector = new LocalConnector(server);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(UITaskService.class, "/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService");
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
        String response = connector.getResponse(
            "GET /servlet/com.syrerio.xtela.core.ui.web.task.UITaskService?" + query + " HTTP/1.1\r\n"
            + "Host: test\r\n" + cookie + "Connection: close\r\n\r\n");
        int headEnd = response.indexOf("\r\n\r\n");
        for (String header : response.substring(0, headEnd).split("\r\n"))
            if (header.startsWith("Set-Cookie: "))
                cookie = "Cookie: " + header.substring(12).split(";")[0] + "\r\n";
        status = Integer.parseInt(response.split(" ")[1]);
        body = response.substring(headEnd + 4);
        page = caughtPage == null ? null : caughtPage.substring(caughtPage.lastIndexOf('/') + 1);
        bean = caughtBean;
        return bean;
    }
}
