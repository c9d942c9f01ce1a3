package com.syrerio.report.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.report.engine.bean.BigBoardBean;
import com.syrerio.report.engine.bean.ChartBean;
import com.syrerio.report.engine.bean.ReportBeanFactory;
import com.syrerio.report.engine.bean.TableBean;
import com.syrerio.report.query.ReportQueryFactory;
import com.syrerio.report.ui.TaskHost;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.xtela.core.ui.util.UITimeZone;

import java.awt.image.BufferedImage;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import javax.imageio.ImageIO;
import java.net.HttpURLConnection;
import java.net.URL;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Before;
import org.junit.Test;

/** Report beans made from query output on rows inserted into an in-memory database. */
public class ReportBeanFactoryTest {
    private static final long T0 = 1700000000000L;
    private static int databases;

    @Before
    public void setUp() throws Exception {
        System.setProperty("db.url", "jdbc:h2:mem:engine" + (++databases) + ";MODE=DB2;DB_CLOSE_DELAY=-1");
        TaskHost.sql("INSERT INTO TASK (UUID, NAME, TYPE, STATE) VALUES ('t1', 'Login', 'STM', 'COMPLETED'),"
                + " ('q1', 'Shop', 'EAA', 'COMPLETED'), ('q2', 'Cart', 'EAA', 'COMPLETED')",
            "INSERT INTO ENDPOINT (UUID, NAME, FEATURES) VALUES ('e1', 'Paris', 6)",
            "INSERT INTO STM_TASK_CONSTRAINTS (TASK_ID, ROUND_TRIP_TIME_CONSTRAINT) VALUES ('t1', 500)",
            "INSERT INTO STM_OVERALL_STATISTICS (RECORD_ID, TASK_ID, ENDPOINT_ID, DATE_STAMP, ROUND_TRIP_TIME,"
                + " SERVICE_TIME, PERFORMANCE_STATUS) VALUES ('r1', 't1', 'e1', " + minute(1) + ", 100, 40, 0),"
                + " ('r2', 't1', 'e1', " + minute(2) + ", 300, -1, 1), ('r3', 't1', 'e1', " + minute(3) + ", 900, 60, 0)",
            "INSERT INTO EAA_TASK_CONSTRAINTS (TASK_ID, ROUND_TRIP_TIME_CONSTRAINT) VALUES ('q1', 2000), ('q2', -1000)",
            "INSERT INTO EAA_TASK_PARAMETERS (TASK_ID, SERVICE_TIME_ONLY) VALUES ('q2', 1)",
            "INSERT INTO QOS_AVERAGE_STATISTICS VALUES ('i1', 'q1', 'e1', " + minute(1) + ", 1500, 40, 10),"
                + " ('i2', 'q1', 'e1', " + minute(2) + ", 300, 60, 30), ('i3', 'q2', 'e1', " + minute(2) + ", 700, 70, 0)");
    }

    @Test
    public void chartsOfferASummaryOfEachPlotInSecondsAndADrillDownLinkPerRun() throws Exception {
        ChartBean single = (ChartBean) beans("STI_GRAPH", "e1:t1").get(0);
        assertEquals("[Round Trip Time, 0.43, 0.1, 0.9, 0.5]", cells(single.getSummaryTable()));
        List tags = single.getImageMapTags();
        assertEquals(3, tags.size());
        assertTrue(tags.get(1).toString(), tags.get(1).toString().contains("graphName=STI_STATS&selectedJobs=e1:t1&recordID=r2"));
        // Several jobs: one row per job and endpoint; "*" marks a job that only collects service time.
        ChartBean several = (ChartBean) beans("QOS_GRAPH", "e1:q1", "e1:q2").get(0);
        assertEquals("[Shop, Paris, 0.9, 0.3, 1.5, 2, Cart*, Paris, 0.7, 0.7, 0.7, ,"
                + " * denotes Job that only collects Service Time Data.]", cells(several.getSummaryTable()));
    }

    @Test
    public void tableCellsAreFormattedByColumnAndLinkToTheirDetails() throws Exception {
        TableBean table = (TableBean) beans("QOS_AVERAGE_STATS", "e1:q1").get(0);
        table.setCurrentRow(0);
        assertEquals("DATE_STAMP DETAILS AVERAGE_USER_EXPERIENCE_TIME AVERAGE_SERVICE_TIME AVERAGE_PAGE_RENDER_TIME",
                String.join(" ", table.getColumnNameKey(0), table.getColumnNameKey(1), table.getColumnNameKey(2),
                        table.getColumnNameKey(3), table.getColumnNameKey(4)));
        assertEquals("11/14/23, 10:14 PM|i1|1.5|0.04|0.01", String.join("|", table.getValueAt(0),
                table.getValueAt(1), table.getValueAt(2), table.getValueAt(3), table.getValueAt(4)));
        assertTrue(table.isValueLinkAt(1));
        assertTrue(table.getLinkInfoAt(1).getLink(), table.getLinkInfoAt(1).getLink().endsWith("i1"));
    }

    @Test
    public void taskBigBoardListsEachJobWithItsEndpointsWorstStatusAndLink() throws Exception {
        // Quotes in names are escaped inside the script's strings.
        TaskHost.sql("UPDATE TASK SET NAME = 'Login \"EU\"' WHERE UUID = 't1'",
                "UPDATE ENDPOINT SET NAME = 'Paris \"Nord\"' WHERE UUID = 'e1'");
        String html = ((BigBoardBean) beans("TASK_BIG_BOARD").get(0)).getBigBoard();
        assertTrue(html, html.contains("var nodet1= tree.root.addChild(\"/webUI/images/warning_yellow_16.gif\",\"Login \\u0022EU\\u0022\""));
        assertTrue(html, html.contains("var leafe1= nodet1.addChild(\"/webUI/images/warning_yellow_16.gif\",\"Paris \\u0022Nord\\u0022 "));
        assertTrue(html, html.contains("graphName=STI_GRAPH&selectedJobs=e1:t1&"));
    }

    @Test
    public void aCachedChartImageIsServedOnceAsAJpegOfTheChartsSize() throws Exception {
        ChartBean chart = (ChartBean) beans("STI_GRAPH", "e1:t1").get(0);
        chart.cacheImage();
        assertTrue(chart.getImageIDString(), chart.getImageIDString()
                .startsWith("<img src=\"/servlet/com.syrerio.report.engine.util.ReportImageServlet?imageID="));
        Server server = new Server(0);
        WebAppContext app = new WebAppContext("src/main/webapp", "/");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        try {
            URL url = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                    + "/servlet/com.syrerio.report.engine.util.ReportImageServlet?imageID=" + chart.getImageID());
            HttpURLConnection first = (HttpURLConnection) url.openConnection();
            assertEquals("image/jpeg", first.getContentType());
            BufferedImage image = ImageIO.read(first.getInputStream());
            assertEquals("800x600", image.getWidth() + "x" + image.getHeight());
            assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
        } finally {
            server.stop();
        }
    }

    private static List beans(String graphName, String... jobs) throws Exception {
        DataInputParameters inputs = new DataInputParameters();
        inputs.setGraphName(graphName);
        inputs.setStartTime(T0);
        inputs.setEndTime(T0 + 3600000L);
        inputs.setSelectedJobs(DataInputParameters.getArrayListOfJobs(Arrays.asList(jobs)));
        return ReportBeanFactory.createReportBean(ReportQueryFactory.getReportQuery(inputs).getDataStructures(),
                inputs, Locale.US, UITimeZone.getUITimeZone("GMT"));
    }

    /** The text of the cells of an HTML table, header cells left out. */
    private static String cells(String html) {
        return Arrays.asList(html.replaceAll("(?s)<th.*?</th>", "").replaceAll("(?s)\\s*</td>.*?<td[^>]*>\\s*", "|")
                .replaceAll("(?s)^.*?<td[^>]*>\\s*|\\s*</td>.*$", "").split("\\|")).toString();
    }

    private static String minute(int minute) {
        return "TIMESTAMP '" + new Timestamp(T0 + minute * 60000L) + "'";
    }
}
