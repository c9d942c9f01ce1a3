/*
 * Builds the drill-down page for one event, named by the "eventID" request parameter. execute
 * first looks for a ready bean in the cache. On a miss it loads the event log record and picks STM
 * or QoS statistics from the event ID prefix. It turns those statistics into a table through a
 * factory-chosen creator, then fills a bean with display data, sort settings and, for STM, a link
 * to an archived page-analysis file. A deleted event or a failed build yields an empty bean with a
 * message key instead. pavSID is written while statistics are fetched and read when the URL is
 * built, so getStatistics must run before setURL.
 */
package com.syrerio.report.ui.web.task;

import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.rowvalues.IntegerRowValue;
import com.syrerio.report.datastructures.rowvalues.LongRowValue;
import com.syrerio.report.engine.creator.TableCreator;
import com.syrerio.report.engine.properties.report.ReportProperties;
import com.syrerio.report.engine.proxy.TableProxy;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.TableData;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.report.ui.bean.EventDrillDownBean;
import com.syrerio.report.ui.util.EventNotSupportedException;
import com.syrerio.report.ui.util.QOSTableCreator;
import com.syrerio.report.ui.util.ReportCacheManager;
import com.syrerio.report.ui.util.ReportUILogger;
import com.syrerio.report.ui.util.STITableCreator;
import com.syrerio.report.ui.util.TableCreatorFactory;
import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.stm.STMOverallStatistics;
import com.syrerio.xtela.core.objectmodel.stm.STMSubStatistics;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.bean.PagedTableData;
import com.syrerio.xtela.core.ui.util.UITimeZone;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class EventDrillDownTask extends ReportUITask implements
	ReportUILogger {
    /**
     * Session ID recorded by getSTMStatistics and used by setURL to locate the archive file; it
     * stays empty for QoS events.
     */
    private String pavSID = "";
    private static final String STI_DIR = "STI";
    private static final String WD_ARCHIVE_DIR = "wd_archive";
    private static final String PAV_FILE_EXTENSION = ".zip";
    /**
     * Static, so one query object is shared by every instance of this task.
     */
    private static ReportSQLQuery query = new ReportSQLQuery();
    /**
     * These three fields are set at the start of execute and read by the helpers below, so those
     * helpers rely on execute having run first.
     */
    private TimeZone timeZone;
    private Locale locale;
    private String eventID;

    public void execute() {
	locale = this.context.getLocale();
	timeZone = this.context.getUserState().getTimezone();
	eventID = this.parameters.getString("eventID");
	ReportCacheManager cacheMgr = new ReportCacheManager(this.context);
	// A cache hit returns the stored bean and skips every database lookup below.
	EventDrillDownBean bean = cacheMgr.getEventDrilldownBeanFromCache(eventID);
	if (bean != null) {
	    setView(getView("EVENT_DRILLDOWN_VIEW"));
	    setViewBean(bean);
	    return;
	}
	// Integer.valueOf throws NumberFormatException for a non-numeric ID, and this method does not
	// catch it.
	int id = Integer.valueOf(eventID);
	GenericEventlog event = new GenericEventlog(id);
	// A true result means the event record is gone, so the page shows the NO_DRILLDOWNDATA empty
	// bean.
	if (syncGenericEventLog(event)) {
	    bean = getNoEventsBean();
	    setView(getView("EVENT_DRILLDOWN_VIEW"));
	    setViewBean(bean);
	    return;
	}
	// If any of the three caught exceptions occurs, success stays false and bean stays null;
	// setEventDrillDownPage then replaces it.
	boolean success = false;
	try {
	    bean = getEventDrillDownBean(event);
	    success = true;
	} catch (ReportQueryException e) {
	    log(4L, "execute", e);
	} catch (EventNotSupportedException e) {
	    log(4L, "execute", e);
	} catch (InvalidInputException e) {
	    log(4L, "execute", e);
	}
	setEventDrillDownPage(bean, success);
    }

    /**
     * On failure the passed bean is ignored and replaced by an empty one keyed
     * UNEXPECTED_EXCEPTION_TITLE, so the same view is used in both cases.
     */
    private void setEventDrillDownPage(EventDrillDownBean bean,
	    boolean success) {
	if (success) {
	    setView(getView("EVENT_DRILLDOWN_VIEW"));
	    setViewBean(bean);
	} else {
	    bean = getNoEventsBean("UNEXPECTED_EXCEPTION_TITLE");
	    setView(getView("EVENT_DRILLDOWN_VIEW"));
	    setViewBean(bean);
	}
    }

    /**
     * The result is inverted from what the name suggests: true means the sync failed because the
     * record could not be read or does not exist, and false means the event loaded.
     */
    private boolean syncGenericEventLog(GenericEventlog event) {
	boolean result = false;
	try {
	    event.sync();
	} catch (DBSyncException e) {
	    result = true;
	    log(2L, "syncGenericEventLog",
		    "Event has been deleted");
	    log(4L, "syncGenericEventLog", e);
	} catch (DBNoSuchElementException e) {
	    result = true;
	    log(2L, "syncGenericEventLog",
		    "Event has been deleted");
	    log(4L, "syncGenericEventLog", e);
	}
	return result;
    }

    private EventDrillDownBean getEventDrillDownBean(GenericEventlog event)
	    throws ReportQueryException, EventNotSupportedException,
	    InvalidInputException {
	String appType = getAppType(event.getEvent_ID());
	final ArrayList stats = getStatistics(event, appType);
	final Table table = getTable(appType, stats);
	log(262144L, "getEventDrillDownBean",
		"Table size " + table.size());
	// if the table size is 0, then there must be some problem with filters.
	if ((stats.size() > 0) && (table.size() == 0)) {
	    return getNoEventsBean("INVALID_FILTER_IN_REPORTCONFIG");
	}
	EventDrillDownBean bean = new EventDrillDownBean();
	bean.setMap(this.parameters.getMap());
	bean.setEventID(eventID);
	bean.setEventDrillDown(getTableData(table));
	bean.setTableName(table.getName());
	bean.setAppType(appType);
	// Sort settings and the URL are applied before updateTable, which comes last so the bean is
	// refreshed with all settings in place.
	setSortCriteria(appType, table, bean);
	setURL(event, appType, bean);
	bean.updateTable();
	return bean;
    }

    private void setURL(GenericEventlog event, String appType,
	    EventDrillDownBean bean) {
	// Only STM events get a page-analysis link; for QoS events the bean's URL is left untouched.
	if (appType.equals(Task.STMTASK)) {
	    // for stm, the PAV report url is taken from the sti archive folder.
	    String url = getPavURL(event, pavSID);
	    bean.setPavAppletURL(url);
	}
    }

    private Table getTable(String appType, ArrayList stats)
	    throws EventNotSupportedException {
	// EventNotSupportedException from the factory passes up to execute, which shows the
	// unexpected-exception page.
	return TableCreatorFactory.instance(appType).createTable(stats,
		timeZone, locale);
    }

    private void setSortCriteria(String appType, Table table,
	    EventDrillDownBean bean) {
	// set a default sort for long and integer columns
	List rows = table.getRows();
	// Only the first row is inspected. Its value types decide numeric sorting for every column;
	// for example, a LongRowValue at index 2 makes column 2 sort numerically.
	if (rows.size() > 0) {
	    Row row = (Row) rows.get(0);
	    List values = row.getValues();
	    for (int i = 0; i < row.size(); i++) {
		if (values.get(i) instanceof LongRowValue
			|| values.get(i) instanceof IntegerRowValue) {
		    bean.setSortAt(i, PagedTableData.NUMERIC);
		}
	    }
	}
	// set init sort criteria depending on the application type.
	int colIndex = getInitSortColumnIndex(appType);
	// A negative index from getInitSortColumnIndex means the app type has no initial sort; STM
	// tables sort ascending and the others descending.
	if ((table.size() > 0) && (colIndex >= 0)) {
	    if (appType.equals(Task.STMTASK)) {
		bean.setInitialSortOrder(colIndex, PagedTableData.ASCENDING);
	    } else {
		bean.setInitialSortOrder(colIndex, PagedTableData.DESCENDING);
	    }
	}
    }

    private TableData getTableData(Table table) throws InvalidInputException {
	TableProxy tproxy = new TableProxy(table);
	// The "eventID" type and the two Long.MIN_VALUE bounds are passed to InputValues as given, and
	// the same values object is reused by the creator and by createTableData.
	String type = "eventID";
	ReportProperties repprop = new ReportProperties();
	tproxy.setReportProperties((Properties) repprop.get(tproxy.getName()));
	Localizer localizer = new Localizer(locale, (UITimeZone) timeZone);
	tproxy.setReportProperties((Properties) repprop.get(tproxy.getName()));
	InputValues values = new InputValues(localizer,type,
		Long.MIN_VALUE,Long.MIN_VALUE);
	TableCreator tablecreator = new TableCreator(tproxy,values);
	return tablecreator.createTableData(repprop,values);
    }

    private ArrayList getStatistics(GenericEventlog event, String appType)
	    throws ReportQueryException {
	ArrayList stats = null;
	// Any app type other than STM takes the QoS path, including the empty string getAppType
	// returns for an unsupported prefix.
	if (appType.equals(Task.STMTASK)) {
	    stats = getSTMStatistics(event);
	} else {
	    stats = getQoSStatistics(event);
	}
	return stats;
    }

    /**
     * Builds an EAA-style table from an empty list, so the page still renders its headers with no
     * rows. The message key shown in place of data comes from the caller.
     */
    private EventDrillDownBean getEmptyEventDrillDownBean(String key)
	    throws EventNotSupportedException, InvalidInputException {
	EventDrillDownBean bean = new EventDrillDownBean();
	ArrayList stats = new ArrayList();
	String appType = Task.EAATASK;
	Table table = TableCreatorFactory.instance(appType).createTable(
		stats, timeZone, locale);
	TableProxy proxy = new TableProxy(table);
	TableData tableData = proxy.createTableData(new ReportProperties());
	bean.setMap(this.parameters.getMap());
	bean.setEventID("");
	bean.setTableName("EVENT_DRILLDOWN_TABLE");
	bean.setData(tableData);
	bean.setAppType(appType);
	bean.setEmptyKey(key);
	bean.updateTable();
	return bean;
    }

    /**
     * Get Index of the init sort column.
     *
     * @return index of column to sort first.
     */
    private int getInitSortColumnIndex(String appType) {
	// EAA tables start sorted by their date-stamp column, and STM tables by the column
	// STITableCreator chooses; any other type gets -1, meaning no initial sort.
	if (appType.equals(Task.EAATASK)) {
	    return QOSTableCreator.getDateStampColumnIndex();
	} else if (appType.equals(Task.STMTASK)) {
	    return STITableCreator.getInitSortColumnIndex();
	}
	return -1;
    }

    /**
     * First looks the record up as an overall statistic and, if found, lists sub-statistics for
     * that record under the event's task. Otherwise it treats the record as a sub-statistic and
     * lists its siblings, using its parent record ID and its own task ID. If the record is in
     * neither table, a ReportQueryException is thrown.
     */
    private ArrayList getSTMStatistics(GenericEventlog event)
	    throws ReportQueryException {
	ArrayList stats = new ArrayList();
	String recordID = event.getRecordID();
	String taskID = event.getTaskID();
	STMOverallStatistics stat = getSTMOverallStatistics(recordID);
	if (stat != null) {
	    String sid = stat.getSid();
	    pavSID = sid;
	    //get statistics from session ID
	    log(262144L, "getSTMStatistics(GenericEventLog)",
		    "get Overall transaction Session ID " + sid + " taskID="
			    + taskID);
	    stats = query.getStmSubStatisticsList(taskID, event.getEndpointID(), recordID);
	} else {
	    STMSubStatistics subStat = getSTMSubStatistics(recordID);
	    if (subStat != null) {
		String sid = subStat.getSid();
		pavSID = sid;
		log(262144L, "getSTMStatistics(GenericEventLog)",
			"Get Sub transaction for session ID " + sid
				+ " taskID=" + taskID);
		String parentID = subStat.getParentRecordID();
		String statsTaskID = subStat.getTaskInfoID();
		stats = query.getStmSubStatisticsList(statsTaskID,
			event.getEndpointID(), parentID);
	    } else {
		throw new ReportQueryException(
			"Can't find the record in overall and substatistics table");
	    }
	}
	return stats;
    }

    /**
     * Returns null instead of throwing when the record is missing or cannot be synced, which lets
     * getSTMStatistics try the next table.
     */
    private STMSubStatistics getSTMSubStatistics(String recordID) {
	STMSubStatistics stat = null;
	try {
	    stat = new STMSubStatistics(recordID);
	    stat.sync();
	} catch (DBSyncException e) {
	    stat = null;
	} catch (DBNoSuchElementException e) {
	    stat = null;
	}
	return stat;
    }

    /**
     * Same null-on-failure contract as getSTMSubStatistics, for the overall statistics record.
     */
    private STMOverallStatistics getSTMOverallStatistics(String recordID) {
	STMOverallStatistics stat = null;
	try {
	    stat = new STMOverallStatistics(recordID);
	    stat.sync();
	} catch (DBSyncException e) {
	    stat = null;
	} catch (DBNoSuchElementException e) {
	    stat = null;
	}
	return stat;
    }

    private ArrayList getQoSStatistics(GenericEventlog event)
	    throws ReportQueryException {
	ArrayList result = new ArrayList();
	String recordID = event.getRecordID();
	String taskID = event.getTaskID();
	log(262144L, "getQoSStatistics(GenericEventLog)",
		"get QoS statistics for RecordID=" + recordID + " and taskid="
			+ taskID);
	result = query.getQOSDetailStatisticsList(taskID, recordID);
	// An empty result is logged but still returned; getEventDrillDownBean then builds a bean with
	// an empty table.
	if (result.size() == 0) {
	    log(2L, "getQoSStatistics",
		    "Can't find the record in detail statistics table");
	}
	return result;
    }

    private String getAppType(String event_id) {
	String appType = "";
	// Matches on the prefix only: "0x80..." selects EAA, "0x40..." selects STM, and any other
	// prefix leaves the empty string.
	if (event_id.startsWith("0x80")) {
	    appType = Task.EAATASK;
	} else if (event_id.startsWith("0x40")) {
	    appType = Task.STMTASK;
	} else if (traceLogger.isLogging) {
	    traceLogger.text(2L, this, "getAppType",
		    event_id + " is not supported event " + "(only events "
			    + "with 0x80 or 0x40 are supported)");
	}
	return appType;
    }

    private EventDrillDownBean getNoEventsBean() {
	log(1L, "getNoEventsBean()", "");
	return getNoEventsBean("NO_DRILLDOWNDATA");
    }

    /**
     * Returns null if the empty bean cannot be built, because both exceptions are swallowed;
     * callers pass that null straight to setViewBean.
     */
    private EventDrillDownBean getNoEventsBean(String key) {
	EventDrillDownBean bean = null;
	try {
	    bean = getEmptyEventDrillDownBean(key);
	} catch (EventNotSupportedException e) {
	} catch (InvalidInputException e) {
	}
	return bean;
    }

    /**
     * Returns an empty string unless the archive file for this session already exists on disk.
     */
    private String getPavURL(GenericEventlog event, String sid) {
	String filePath = getPAVReportName(sid, event.getTaskID(), event
		.getEndpointID());
	File report = new File(filePath);
	String fileName = report.getAbsolutePath();
	String url = "";
	if (report.exists())
	    url = getPavURL(PageAnalyzerViewer.getFileNameFromSTIDir(fileName));
	return url;
    }

    /**
     * Produces a UITaskService address of the form
     * ...UITaskService?task=...PageAnalyzerViewer&file-name=<fileName>&appType=<STM task type>,
     * with fileName appended as given.
     */
    private String getPavURL(String fileName) {
	StringBuffer url = new StringBuffer(
		"com.syrerio.xtela.core.ui.web.task.UITaskService?task=");
	url.append("com.syrerio.report.ui.web.task.PageAnalyzerViewer");
	url.append("&");
	url.append("file-name");
	url.append("=");
	url.append(fileName);
	url.append("&");
	url.append("appType");
	url.append("=");
	url.append(Task.STMTASK);
	return url.toString();
    }

    /**
     * The pavSID parameter hides the field of the same name. Example: taskID "7", endpointID "9"
     * and sid "abc" give <root>/STI/wd_archive/7/9/abc.zip, using the platform separator.
     */
    private String getPAVReportName(String pavSID, String taskID,
	    String endpointID) {
	String fs = File.separator;
	String root = LocalDomain.instance().getManagementServerFilePathString();
	String reportPath = root + fs + STI_DIR + fs + WD_ARCHIVE_DIR + fs
		+ taskID + fs + endpointID + fs + pavSID + PAV_FILE_EXTENSION;
	return reportPath;
    }

    /**
     * Writes a throwable exception to the log
     * 
     * @param logType
     *            The log type
     * @param method
     *            The method that sent the log request
     * @param t
     *            The exception
     */
    public void log(long logType, String method, Throwable t) {
	// Nothing is written unless traceLogger.isLogging is set, so callers can log without checking
	// it themselves.
	if (traceLogger.isLogging) {
	    traceLogger.exception(logType, this, method, t);
	}
    }

    /**
     * Writes a message to the log
     * 
     * @param logType
     *            The log type
     * @param method
     *            The method that sent the log request
     * @param msg
     *            The message to be logged
     */
    public void log(long logType, String method, String msg) {
	// Same isLogging guard as the Throwable overload; the message text is passed through
	// unchanged.
	if (traceLogger.isLogging) {
	    traceLogger.text(logType, this, method, msg);
	}
    }
}
