/*
 * Holds a rendered JClass server chart plus the strings a JSP needs around it. The constructor
 * gets a ChartCreator from ChartCreatorFactory, runs it on the input values, and copies the chart,
 * names, summary table and the creator's own InputValues. A page then calls cacheImage, which
 * encodes the chart as JPEG, stores the bytes through ReportImageLookup and turns the returned key
 * into an img tag. That tag names a client-side map "#map" plus the key, and getImageMapTags
 * supplies the clickable areas from URL arrays produced by the same creator.
 */
package com.syrerio.report.engine.bean;

import com.klg.jclass.schart.ImageMapRules;
import com.klg.jclass.schart.ImageMapTagRules;
import com.klg.jclass.schart.JCServerChart;
import com.syrerio.report.engine.creator.ChartCreator;
import com.syrerio.report.engine.creator.ChartCreatorFactory;
import com.syrerio.report.engine.proxy.ChartProxy;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.ReportEngineLogger;
import com.syrerio.report.engine.util.ReportImageLookup;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.xtela.core.security.LocalDomain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This bean is used to hold the JCSChart object for JSPs.
 */
public class
ChartBean implements ReportBean, ReportEngineLogger {
    private String                chartSubName;
    private String                chartName;
    private boolean               chartExists;
    private String             summaryTable;
    private ChartCreator             chartCreator;
    private String                 helpPage;
    private JCServerChart          jcsChart;
    private InputValues       inputValues;
    private String                  imageID;
    private String            imageIDString;

    // constructor

    public ChartBean(ChartProxy chartProxy, InputValues inputValues) throws InvalidInputException {
	// Existence and help page are read before the creator runs, so they come from the proxy even
	// when chart creation fails.
	chartExists = chartProxy.exists();
	helpPage    = chartProxy.getHelpPage();
	try {
	    // If either step throws, the exception is logged and passed on, so no bean is made from a
	    // missing or half-built creator.
	    chartCreator = ChartCreatorFactory.createChart(chartProxy);
	    chartCreator.createChart(inputValues);
	}
	catch (InvalidInputException e) {
	    log(4L,"ChartBean",e);
	    throw e;
	}
	jcsChart    = chartCreator.getServerChart();
	chartName   = chartCreator.getChartName();
	chartSubName = chartCreator.getChartSubName();
	summaryTable = chartCreator.getSummaryTable();

	// The InputValues passed in are replaced by the creator's copy, so refresh URL, localizer and
	// real-time checks all use what the creator holds.
	this.inputValues = chartCreator.getInputValues();
	// imageID starts empty and imageIDString stays null until cacheImage or setImageIDString runs.
	this.imageID     = "";
    }

    public String
    constructRefreshString() {
	StringBuffer sb = new StringBuffer();

	sb.append("<meta http-equiv=\"refresh\" content=\"");
	// Only QOS reports refresh every 60 seconds; STI and all other reports use 300, so the two 300
	// branches produce identical tags.
	if (inputValues.isQOSReport())          // Real-Time QOS Report
	    sb.append(60);
	else if (inputValues.isSTIReport())     // Real-Time STI Report
	    sb.append(300);
	else                                    // Future/Historical Report
	    sb.append(300);
	sb.append("; url=");
	sb.append(inputValues.toStringURL());
	sb.append("\">");

	return sb.toString();
    }


    public boolean
    exists() {
	return chartExists;
    }

    public JCServerChart
    getJCSChart() {
	return jcsChart;
    }

    public String
    getHelpPage() {
	return helpPage;
    }

    public void
    setName(String name) {
	chartName = name;
    }

    public String
    getName() {
	return chartName;
    }

    public String
    getSubName() {
	return chartSubName;
    }

    public List
    getImageMapTags() {
	// The chart is laid out before the image map rules read its first data view.
	jcsChart.doLayout();

	ImageMapRules rules =
	    new ImageMapRules(jcsChart.getDataView(0));

	ImageMapTagRules tagRules = new ImageMapTagRules();

	// Generate URLs
	String[][][] urlStrings = null;
	String[][][] extraArgs  = null;

	try {
	    // A failure in either URL generator returns an empty list, so the page gets no clickable
	    // areas instead of an exception.
	    urlStrings = chartCreator.generateImageMapURLs();
	}
	catch (InvalidInputException e) {
	    log(4L,"getImageMapTags",e);
	    return new ArrayList(0);
	}

	try {
	    extraArgs = chartCreator.generateImageMapExtras();
	}
	catch (InvalidInputException e) {
	    log(4L,"getImageMapTags",e);
	    return new ArrayList(0);
	}

	// An STI_SINGLE chart maps whole clusters using only the first slice urlStrings[0] and
	// extraArgs[0]; every other chart maps single points across all slices.
	if (jcsChart.getName().equals("STI_SINGLE")) {
	    rules.setMapType(1);
	    if (urlStrings.length > 0) {
		// Assumes extraArgs has a first slice whenever urlStrings does.
		tagRules.setTagStringsForAllClusters(urlStrings[0], extraArgs[0]);
		return jcsChart.getImageMapHandler().getTagList(rules, tagRules);
	    }
	    else {
		log(2L,"getImageMapTags","WARNING->NO ImageMap URLs!");
		return new ArrayList(0);
	    }
	}
	else {

	    rules.setMapType(0);
	    if(urlStrings.length > 0)
	    {
	    // Set the size of the sensetive area around the point.
	    rules.setPlotRadius(ReportUIConstants.PLOT_RADIUS);
	    tagRules.setTagStringsForAllPoints(urlStrings, extraArgs);
	    return jcsChart.getImageMapHandler().getTagList(rules, tagRules);
	    }
	    else
	    {
		log(2L,"getImageMapTags","WARNING->NO ImageMap URLs!");
		return new ArrayList(0);
	    }
	}
    }

    public String
    getInputValuesString() {
	return inputValues.toStringURL();
    }

    public String
    getSummaryTable() {
	return summaryTable;
    }


    public String
    getImageID() {
	return this.imageID;
    }

    public String
    getImageIDString() {
	return this.imageIDString;
    }

    public boolean
    isRealTime() {
	return inputValues.isRealTimeReport();
    }

    /**
     * Builds the img tag for a cached image; for key "42" outside Bobcat it yields <img
     * src="/servlet/com.syrerio.report.engine.util.ReportImageServlet?imageID=42" usemap="#map42"
     * border=0 alt="name">.
     */
    public void
    setImageIDString(String imageID) {
	StringBuffer sb = new StringBuffer();

	this.imageID = imageID;

	// On the Bobcat app server the servlet path gets a "/tims" prefix.
	if(isBobcatAppServer())
	  {
	sb.append("<img" + " src=\"" + "/tims" + "/servlet/");
	  }
	else
	{
	sb.append("<img" + " src=\"" + "/servlet/");
	}

	sb.append("com.syrerio.report.engine.util.ReportImageServlet");
	sb.append("?imageID="+ imageID +"\"");
	sb.append(" usemap=\"#map"+imageID+"\"");
	sb.append(" border=0");
	sb.append(" alt=\"" + chartName  + "\"");
	sb.append(">");

	imageIDString = sb.toString();
    }

    public boolean
    isSummaryReport() {
	boolean result = false;
	String name       = jcsChart.getName();

	// Only these four STI chart names count as summary reports; every other chart returns false.
	if ( name.equals("STI_OVERALL_TRANSACTION_SUCCESS_RATE") ||
	     name.equals("STI_OVERALL_TRANSACTION_PERFORMANCE") ||
	     name.equals("STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT") ||
	     name.equals("STI_TOP_FIVE_SLOWEST_TRANSACTIONS") ) {
	    result = true;
	}

	return result;
    }

    public String
    getEmptyMessage() {
	String message = "";
	Localizer localizer = inputValues.getLocalizer();
	try {
	    // A lookup failure leaves the message empty, and that empty string is what gets returned.
	    message = localizer.localizeString("EMPTY_REPORT_MESSAGE");
	}
	catch ( InvalidInputException e ) {
	    log(4L,"getEmptyMessage",
		new StringBuffer().
		append("ERROR->").
		append("Message").
		append(message).toString());
	}
	return message;
    }

    public void
    cacheImage() {
	try {
	    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();

	    // The JPEG is encoded fully into memory first, so the cache receives a complete byte
	    // array.
	    jcsChart.encodeAsJPEG(jpegStream);
	    jpegStream.close();

	    // The cache key becomes the image ID; if encoding throws IOException, the error is logged
	    // and the image ID and tag keep their previous values.
	    int imageKey = ReportImageLookup.cacheServletResponse("image/jpeg", jpegStream.toByteArray());
	    setImageIDString("" + imageKey + "");
	}
	catch ( IOException ie )
	{ log(4L,"cacheImage",ie); }

    }

    private boolean
    isBobcatAppServer()
      {
	boolean result = false;

	// Either test is enough: the numeric server type equal to 2, or the type string equal to
	// "Bobcat".
	if(LocalDomain.getAppServerType() == 2 ||
	   "Bobcat".equals(LocalDomain.getAppServerTypeString()))
	{
	  result = true;
	}

	return result;
      }

    ////////////////////////////////////////////////////////////////////////////
    public void
    log(long level, String method, Throwable e ) {
	if (traceLogger.isLogging) {
	    traceLogger.exception(level, this, method, e);
	}
    }


    ////////////////////////////////////////////////////////////////////////////
    public void
    log(long level, String method, String message) {
	if (traceLogger.isLogging) {
	    traceLogger.text(level, this, method, message);
	}
    }

    public String
    toString() {
	// Lists the chart object, chart name, summary table and image ID, one per line.
	StringBuffer sb = new StringBuffer();

	sb.append("JCServerChart: " + jcsChart + "\n");
	sb.append("Chart Name: " + chartName   + "\n");
	sb.append("Summary Table: " + summaryTable   + "\n");
	sb.append("Image ID: " + imageID   + "\n");

	return sb.toString();
    }
}
