/*
 * Holds the filter and paging state for choosing PAV applet reports, building on PagedTableData
 * for the table rows and its named int values. populate turns start and end times in epoch
 * milliseconds into calendars in the bean's time zone and locale, then publishes their hour,
 * minute, month, day and year under the s_* and e_* keys. The maximum report count is published
 * under "max_reports", and error codes collect in a list that hasError and getErrorMessageCodes
 * read. Time zone and locale must be set before populate, because they are read only when the
 * calendars are built.
 */
package com.syrerio.report.ui.bean;

import com.syrerio.report.engine.util.TableData;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.IDataInput;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.bean.PagedTableData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class SelectPavAppletBean extends PagedTableData implements IDataInput {
  private DataInputParameters input;
  protected Locale  locale   = Locale.ENGLISH;
  public static TimeZone GMT_TIMEZONE = java.util.TimeZone.getTimeZone("GMT");
  /**
   * Defaults to GMT, so without the two-argument constructor or setTimeZone all published date
   * fields are GMT values.
   */
  protected TimeZone timeZone = GMT_TIMEZONE;
  
  // list of pav applet files
  private ArrayList pavAppletFiles = null;
  // next task
  private String nextTask = "";                    // name of the next task to be run
  
  private List selectedIds;  // id's of the selected items
  private List selectedJobs; // selected jobs
  private String appType;      // type of the report  
  
  private String tableName = "";
  
  // filtering components
  private Date startDate = null;
  private Date endDate = null;
  private Calendar start_cal  = null;
  private Calendar end_cal = null;
  
  private long startTime;
  private long endTime;
  /**
   * Starts at 0 even though the constructor publishes 50 under MAXNUMBEROFREPORTS, so
   * getMaxNoOfReports gives 0 until setMaxNoOfReports is called.
   */
  private int max_no_reports;
  
  /**
   * When null, getEmptyKey falls back to "NO_PAV_REPORTS_WITH_FILTER".
   */
  protected String emptyKey;  
  
  public static final int DEFAULT_MAXNUMBEROFREPORTS = 50;

  public static final String START_TIME = "s_time";
  public static final String START_HOUR = "s_hour";
  public static final String START_MINUTE = "s_min";
  public static final String START_MONTH = "s_month";
  public static final String START_DATE = "s_day";
  public static final String START_YEAR = "s_year";
  public static final String MAXNUMBEROFREPORTS = "max_reports";
  public static final String END_TIME = "e_time";
  public static final String END_HOUR = "e_hour";
  public static final String END_MINUTE = "e_min";
  public static final String END_MONTH = "e_month";
  public static final String END_DATE = "e_day";
  public static final String END_YEAR = "e_year";
 
  
  public SelectPavAppletBean(){    
    input = new DataInputParameters();
    appType = Task.STMTASK;  // appType      
    // Only the published value is set here; the max_no_reports field is not.
    setInt(MAXNUMBEROFREPORTS,DEFAULT_MAXNUMBEROFREPORTS);
  }
  
  /**
   * this() runs first, so its defaults are set before the given zone and locale replace the GMT
   * and English defaults.
   */
  public SelectPavAppletBean(TimeZone localTimeZone, Locale locale) {
    this();
    timeZone = localTimeZone;
    this.locale = locale;
  }
    
  public List getPavAppletFiles() {    
    return pavAppletFiles;
  }
  
  /**
   * Loads the rows into the paged table via setData; pavAppletFiles is not changed.
   */
  public void setPavAppletFiles(TableData td) {
    setData(td.getColumnNames(), td.getValues());
  }
  
  public DataInputParameters getInput(){
    return input;
  }
  
  public void setInput(DataInputParameters newInput) {
    input = newInput;
  }
  
  public int getMaxNoOfReports(){
  	return max_no_reports;
  }
  
  /**
   * Updates both the field and the published value so the two agree.
   */
  public void setMaxNoOfReports(int newNoOfReports){
    max_no_reports = newNoOfReports;
    setInt(MAXNUMBEROFREPORTS, max_no_reports);
  }
       
  public List getSelectedIds() {
    return selectedIds;
  }
  
  public void setSelectedIds(List selectedIds) {
    this.selectedIds = selectedIds;
  }
  
  public List getSelectedJobs() {
    return selectedJobs;
  }
  
  public void setSelectedJobs(List selectedJobs) {
    this.selectedJobs = selectedJobs;
  }
  
  public String getAppType() {
    return appType;
  }
  
  public void setAppType(String appType) {    
    this.appType = appType;
  }
  
  public String getTableName() {
    return tableName;
  }
  
  public void setTableName(String tableName){
    this.tableName = tableName;
  }
  
  public String getNextTask() {
    return nextTask;
  }
  /**
   * @param newNextTask The nextTask to set.
   */
  public void setNextTask(String newNextTask) {
    nextTask = newNextTask;
  }
  
  public TimeZone getTimeZone() {
    return timeZone;
  }
  
  public void setTimeZone(TimeZone newTimeZone) {
    timeZone = newTimeZone;
  }
  
  /**
   * For example, start = 0 in GMT gives s_year 1970, s_month 0, s_day 1, s_hour 0, s_min 0;
   * seconds are not published.
   */
  public void populate(long start, long end) {
    start_cal = Calendar.getInstance(timeZone,locale);
    end_cal = Calendar.getInstance(timeZone,locale);
    
    // clear resets every calendar field before setTime fixes the exact instant.
    start_cal.clear();
    end_cal.clear();

    startDate = new Date(start);
    start_cal.setTime(startDate);
    
    endDate = new Date(end);
    end_cal.setTime(endDate);      
    
    // The calendars are passed on after setTime, so the published fields reflect the given
    // instants in the bean's zone.
    setStartTime(start_cal);
    setEndTime(end_cal);      
  } 
 
private List errorMessageCodes = null;
  
  /**
   * The first list passed in becomes the store itself; later calls add into that same list.
   */
  public void setErrorMessageCodes (List codes) {   
    if (errorMessageCodes == null) {
      errorMessageCodes = codes;
    }
    else {
      errorMessageCodes.addAll(codes);
    }   
  }
  
  public void setErrorMessageCodes (String code) {   
    if (errorMessageCodes == null) {
      errorMessageCodes = new Vector();
      errorMessageCodes.add (code);
    }
    else {
      errorMessageCodes.add (code);
    }   
  }
  
  public boolean hasError() {
    if ((errorMessageCodes == null) || (errorMessageCodes.isEmpty())) {
      return false;
    }
    else {
      return true;
    }
  }
  
  /**
   * Returns a new empty Vector when there is no error, so the caller never gets null.
   */
  public List getErrorMessageCodes () {
    if (hasError()) {
      return errorMessageCodes;
    }
    else {
      return new Vector();
    }
  }
  
  public void clearErrorMessages() {   
    if (errorMessageCodes != null) {
        errorMessageCodes.clear();
    }  
  }
  
  protected void setStartTime(Calendar cal) {
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    // Calendar.MONTH is zero-based, so a January start is published as 0.
    int month = cal.get(Calendar.MONTH);
    int date = cal.get(Calendar.DATE);
    int sec = cal.get(Calendar.SECOND);
    int year = cal.get(Calendar.YEAR);
    // Writes back the values just read, so the calendar keeps the same instant.
    cal.set(Calendar.SECOND,sec);
    cal.set(Calendar.MINUTE,min);
    setInt(START_HOUR,hour);
    setInt(START_MINUTE,min);
    setInt(START_MONTH,month);
    setInt(START_DATE,date);
    setInt(START_YEAR,year);
  }
  
  protected void setEndTime(Calendar cal) {
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int date = cal.get(Calendar.DATE);
    int sec = cal.get(Calendar.SECOND);
    // Every field is written back with the value just read, leaving the end instant unchanged.
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, date);
    cal.set(Calendar.HOUR_OF_DAY,hour);
    cal.set(Calendar.MINUTE,min);
    cal.set(Calendar.SECOND,sec);
    setInt(END_HOUR,hour);
    setInt(END_MINUTE,min);
    setInt(END_MONTH,month);
    setInt(END_DATE,date);
    setInt(END_YEAR,year);
  }  
  
  /**
   * Sets a specific empty key message to the bean.
   * If the bean has no records then the respective message will be shown to the user. 
   * @param key
   */
  public void setEmptyKey(String key) {
    emptyKey = key;
  }
  
  public String getEmptyKey() {
    if (emptyKey == null) {
      return "NO_PAV_REPORTS_WITH_FILTER";
    }
    else {
      return emptyKey;
    }
  }
  
  public Locale getLocale() {
    return this.locale;
}
  
	public void setLocale(Locale locale) {
    this.locale = locale;
	}
}
