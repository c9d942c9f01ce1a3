package com.syrerio.report.ui.constants;

import com.syrerio.xtela.core.task.Task;

import java.awt.Color;

/**
 * Constants specific to UI components.
 *
 */
public interface ReportUIConstants {

    /** the id of the task */
    String TASK = "task" ;
    /** index in an array */
    String INDEX = "index";
    /** the max number of endpoints to select */
    String MAX_ENDPOINT_SELECTIONKEY = "maxEndpointSelection";
    /** previous step in the wizard */
    String PREVSTEP = "prevStep";
    /** a wildcard for tasks */
    String ALL_TASKS = "All Tasks";
    /** selected job ids */
    String SELECTEDIDS = "selectedIds";
    /** selected jobs */
    String SELECTEDJOBS = "selectedJobs";
    /** value of selected buttons/check boxes that are on */
    String ON = "ON";
    /** value of deselected buttons/check boxes that are off */
    String OFF = "OFF";
    /** key for determining whether or not this is a real time report */
    String REAL_TIME_REPORT = "isRealTimeReport";
    /** key for the real time interval */
    String REAL_TIME_INTERVAL = "realTimeInterval";
    /** next step in the wizard */
    String NEXTSTEP = "nextStep";
    /** the app being used */
    String APPTYPE = "appType";
    /** the name of the graphic */
    String GRAPH_NAME = "graphName";
    /** the selected endpoints */
    String SELECTED_ENDPOINTS = "selectedEPs";
    /** the selected task ids */
    String SELECTED_TASKIDS = "selectedtaskIDs";
    /** the record id */
    String RECORDID = "recordID";
    /** the start time */
    String START_TIME = "startTime";
    /** the end time */
    String END_TIME = "endTime";
    /** the name of the validation */
    String VALIDATION = "validationType";
    /** indicates if multiple choices can be made */
    String MULTISELECT = "multipleSelect";
    /** the javascript start time */
    String JSP_STIME = "jspSTime";
    /** the javascript end time */
    String JSP_ETIME = "jspETime";
    /** the name of the STI TS graphic */
    String STITS_GRAPHS = "STITS_GRAPHS";
    /** the time stamp when jsp has been refreshed */
    String RESET_TIME = "RESET_TIME";
    /** the STI graph */
    String STI_GRAPH = "STI_GRAPH";
    /** the average STI graph */
    String STI_AVGGRAPH = "STI_AVGGRAPH";
    /** the availability STI graph */
    String STI_AVAILGRAPH = "STI_AVAILGRAPH";
    /** the textual STI graph */
    String STI_TGRAPH = "STI_TGRAPH";
    /** the QOS graph */
    String QOS_GRAPH = "QOS_GRAPH";
    /** the type of report */
    String STITS_SUCCESSRATE = "STITS_SUCCESSRATE";
    /** performance report */
    String STITS_PERF = "STITS_PERF";
    /** performance report per Endpoint */
    String STITS_PERF_PEREP = "STITS_PERF_PEREP";
    /** top 5 slowest endpoints report */
    String STITS_TOP5SLOWEST = "STITS_TOP5SLOWEST";
    /** pav applet */
    String PAVAPPLET = "PAVAPPLET";
    /** qos average stats report */
    String QOS_AVERAGE_STATS = "QOS_AVERAGE_STATS";
    /** qos detailed stats report */
    String QOS_DETAIL_STATS = "QOS_DETAIL_STATS";
    /** sti stats report */
    String STI_STATS = "STI_STATS";
    /** endpoint big board report */
    String ENDPOINT_BIG_BOARD = "ENDPOINT_BIG_BOARD";
    /** task big board report */
    String TASK_BIG_BOARD = "TASK_BIG_BOARD";
    /** reset time big board report */
    String RESETTIME_BIG_BOARD = "RESETTIME_BIG_BOARD";
    /** area */
    String AREA = "8";
    /** bar */
    String BAR = "9";
    /** big board */
    String BIG_BOARD = "4444";
    /** histogram */
    String HISTOGRAM = "1111";
    /** no value */
    String NONE = "-1";
    /** pie */
    String PIE = "11";
    /** plot */
    String PLOT = "0";
    /** scatter plot */
    String SCATTER_PLOT = "1";
    /** stacking area */
    String STACKING_AREA = "12";
    /** stacking bar */
    String STACKING_BAR = "10";
    /** table */
    String TABLE = "2222";
    /** violation */
    String VIOLATION = "3333";
    /** the number of buckets in the graphic */
    int NUM_BUCKETS = 31;
    /** outline color */
    Color LEGEND_OUTLINE_COLOR = Color.black;
    /** outline width */
    int LEGEND_OUTLINE_WIDTH = 1;
    /** symbol size */
    int LEGEND_SYMBOL_SIZE = 16;
    /** plot radius */
    int PLOT_RADIUS = 5;
    /** availability */
    String AVAILABILITY = "Availability";
    /** performance */
    String PERFORMANCE = "Performance";
    /** success */
    String SUCCESS = "Success";
    /** no value */
    String NO_VALUE = "-1";
    /** the servlet to use for graphic generation */
    String IMAGE_SERVLET = 
    "com.syrerio.report.engine.util.ReportImageServlet";
    /** the view report task */
    String VIEW_REPORTS_TASK  = 
    "com.syrerio.report.ui.web.task.ViewReportsTask";
    /**
     * Ends in "?task=" so a task name can be appended directly, as QOS_AVERAGE_STATISTICS_LINK
     * does.
     */
    String TASK_SERVICE = "com.syrerio.xtela.core.ui.web.task.UITaskService?task=";
    /**
     * Absolute path to the same servlet, meant as an HTML form action rather than a query link.
     */
    String FORMACTION = "/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService";
    /** the string representation of the ViewReportsTask */
    String VIEW_REPORTS_TASK_NAME = "ViewReportsTask";
    /** the tapm url string */
    String TAPM_URL  = "tapm/TapmChildTransaction.jsp?correlator=";
    /**
     * These begin with '&', so they are appended after TAPM_URL plus a correlator value, which
     * already opened the query string.
     */
    String TAPM_YEAR = "&year=";
    String TAPM_MONTH = "&month=";
    String TAPM_DAY = "&day=";
    /**
     * Opens the link in a new browser window.
     */
    String TAPM_LINK_TARGET = "_blank";

    /**
     * Built at class load as "/servlet/" + TASK_SERVICE + "ViewReportsTask&appType=" +
     * Task.EAATASK + "&graphName=QOS_DETAIL_STATS&recordID="; the caller appends the record id.
     * Task.EAATASK is inlined here only if it is a compile-time constant.
     */
    String QOS_AVERAGE_STATISTICS_LINK =
    "/servlet/" + TASK_SERVICE + VIEW_REPORTS_TASK_NAME +
    "&" + APPTYPE + "=" + Task.EAATASK + "&" +
    GRAPH_NAME + "=" + QOS_DETAIL_STATS + "&" +
    RECORDID + "=";

    /** an asterick used as in a table */
    String DISCLAIMER = "*";
    /** separates a task from an endpoint name */
    String TASK_ENDPOINT_SEPARATOR = "/";
    /** various strings */
    String S_YEAR = "s_year";
    /**
     * These must equal the matching START_ and END_ keys in SelectTimeBean, e.g. "s_month",
     * because both sides read and write the same request fields.
     */
    String S_MONTH = "s_month";
    String S_DAY = "s_day";
    String S_HOUR = "s_hour";
    String S_MIN = "s_min";
    String E_YEAR = "e_year";
    String E_MONTH = "e_month";
    String E_DAY = "e_day";
    String E_HOUR = "e_hour";
    String E_MIN = "e_min";
    String EVENTID = "eventID" ;
    String BUTTON_SEL_JOBS = "selectJobs";
    String BUTTON_SEL_EPS = "selectEPs";
    String BUTTON_SEL_TASK = "selectTask";
    String BUTTON_VIEW_GRAPH = "viewGraph" ;
    String BUTTON_SEL_TIME = "selectTime" ;
    String ENDPOINT_ID = "endpointID";
    String TASK_ID = "taskID" ;
    String VIEW = "view" ;
    String REPORT_TYPE = "reportType" ;
    String DATE = "date" ;
    /**
     * UNKNOWN, NO_STATUS and the status words are plain display or compare strings; callers
     * compare on these exact values.
     */
    String UNKNOWN = "UNKNOWN";
    String COMPONENT = "gui" ;
    String CELL = "cell" ;
    String COLUMN = "column" ;
	String PAGE_ANALYZER_VIEWER = "com.syrerio.report.ui.web.task.PageAnalyzerViewer";
	String FILE_NAME = "file-name";
    String STARTED = "Started" ;
    String STOPPED = "Stopped" ;
    String RUNNING = "Running" ;
    String NOT_RUNNING = "Not Running" ;
    String NO_STATUS = "NO_STATUS" ;
    String SOLARIS = "Solaris" ;
    String NT = "NT" ;
    /**
     * NIL and EMPTY_STRING are both the empty string, so the two can be used interchangeably.
     */
    String NIL = "" ;
    String EMPTY_STRING = "" ;
    int DEFAULT_INT = 0 ;
    /**
     * Same unset marker that SelectTimeBean.isRealTimeReportSet tests against.
     */
    long DEFAULT_LONG = Long.MIN_VALUE ;
    /**
     * Upper limits on the length of endpoint and task names.
     */
    int MAX_ENDPOINT_NAME_LENGTH = 25 ;
    int MAX_TASK_NAME_LENGTH = 45 ;

    /**
     * Default BigBoard refresh rate.
     */
    int BB_REFRESH_RATE = 300 ;
    /**
     * Default QOS refresh rate.
     */
    int QOS_REFRESH_RATE = 60 ;
    /**
     * Default STI refresh rate.
     */
    int STI_REFRESH_RATE = 300 ;
    /**
     * Default refresh rate.
     */
    int DEFAULT_REFRESH_RATE = 300 ;

    // All the framework and UI trace components.
    String TRACER_COMPONENT_QUERY = "query";		//for fw
    /**
     * The engine and query components are traced under the framework, reportui under the UI.
     */
    String TRACER_COMPONENT_ENGINE = "engine";		//for fw
    String TRACER_COMPONENT_REPORTUI = "reportui";	//for ui

}
