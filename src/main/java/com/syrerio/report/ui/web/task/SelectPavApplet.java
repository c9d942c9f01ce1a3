package com.syrerio.report.ui.web.task;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.engine.properties.report.ReportProperties;
import com.syrerio.report.engine.proxy.TableProxy;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.TableData;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.report.ui.bean.SelectPavAppletBean;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.report.ui.util.PAVTableCreator;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.ui.util.UITimeZone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 
 * Task for choosing reports to build the PAV graph applet
 * 
 * Display a list of PAV graphs to be chosen by user.
 *
 */
public class SelectPavApplet extends SelectJobsTask { 

  /**
   * The value is static, so each execute call overwrites it for every instance of this task.
   */
  private static String graphName = "PAVAPPLET";
  private static final String STI_DIR = "STI";
  private static final String WD_ARCHIVE_DIR = "wd_archive";
  private static final String FILE_LIST_SESSION_KEY = "fileList";
  private static TraceLogger traceLogger = TracerFactory.getTracer("reportui");
  /**
   * Read once at class load; later changes to the management server path are not seen until
   * reload.
   */
  private static String baseMSDir = LocalDomain.instance().getManagementServerFilePathString();
  private static final int DEFAULT_VALUE = 50;
  
  private String appType = "";
  private static ReportSQLQuery query = new ReportSQLQuery(); 
  
  private TimeZone timeZone;
  private Locale locale;

  public void execute()
  {
  	timeZone = context.getUserState().getTimezone();
  	locale = context.getLocale();
  	
    // This assigns the shared static field, so concurrent requests can see each other's graph
    // name.
    graphName = this.parameters.getString("graphName");
    appType = parameters.getString("appType");

    List selectedIds = parameters.getStrings("selectedIds");
    ArrayList selectedJobs = getSelectedJobs(selectedIds);

    // Validation only checks that at least one job was selected; an empty selection goes back to
    // the job selection page.
    if (!validate(selectedJobs)) {
      setJobSelectionPage(selectedIds);
    } else {
      setAppletSelectionPage(selectedIds, selectedJobs);
    }
  }
  
  private void setAppletSelectionPage(List selectedIds, ArrayList selectedJobs){
  		
		setView(getView("SELECT_PAVAPPLETVIEW"));
    setViewBean(getSelectPAVAppletBean(selectedIds, selectedJobs));
  }
  
  private SelectPavAppletBean getSelectPAVAppletBean(List selectedIds, ArrayList selectedJobs){
	
	SelectPavAppletBean bean = new SelectPavAppletBean(timeZone, locale);
	bean.setMap(parameters.getMap());
    populateBean(bean);
    bean.setNextTask("PageAnalyzerViewer");
    bean.setSelectedIds(selectedIds);
    bean.setSelectedJobs(selectedJobs);
    bean.setAppType(appType);
    bean.setTableName("SELECT_STI_PAV_REPORT");
    
    ArrayList list = DataInputParameters.getArrayListOfJobs(selectedJobs);
    
    String endpointID = null;
    String taskid = null;
    // Only the first endpoint/task pair is used to locate the archive directory, even when several
    // jobs are selected.
    if(list.size() > 0 ){
    	EndpointTaskPair pair = (EndpointTaskPair)list.get(0);
    	endpointID = pair.getEndpointID();
    	taskid = pair.getTaskID();
    }
    
    if(endpointID != null && taskid != null){
   	
    	ArrayList fileList = getPavAppletFiles(endpointID, taskid,bean);
    	// The list is kept in the session under "fileList" so that a later request can reuse the
    	// same files shown here.
    	context.setAttribute(FILE_LIST_SESSION_KEY, fileList);
    	bean.setPavAppletFiles(this.getTableData(fileList));
    	bean.updateTable();
    }
    return bean;
  }
  
  private TableData getTableData(ArrayList fileList){

  	logText("getTableData(ArrayList)","fileList size="+fileList.size());
  	
  	Table dataTable = 
  		  new PAVTableCreator(timeZone, locale).createTable(fileList);
  	TableProxy tableProxy = new TableProxy(dataTable); 
  	ReportProperties rprops = new ReportProperties();
  	// Stays null if the table proxy rejects the input, so the bean then receives null table data.
  	TableData tableData = null;
  	try {		
  		tableData =	tableProxy.createTableData(rprops);
  	} catch (InvalidInputException e) {
  		logException("getTableData(ArrayList)",e);
  	}
  	return tableData;
  }
 

  public ArrayList getSelectedJobs(List selectedIds)
  {
    ArrayList selectedJobs = new ArrayList();
    for(int i = 0; i < selectedIds.size(); i++){
    	String id = (String)selectedIds.get(i);
    	// Each selected id names another request parameter whose value is the job string, so one
    	// id yields one job.
    	selectedJobs.add(parameters.getString(id)); 
    }
    return selectedJobs;
  }
  
  private void logText(String methodName, String text)
  {
    if (traceLogger.isLogging())
    {
      traceLogger.text(262144L,
          this, methodName, text);
    }
  }

  private void logException(String methodName, Throwable t)
  {
    if(traceLogger.isLogging()){
      traceLogger.exception(4L, this, methodName, t);
    }
  }

  
  /**
   * Returns a list of the zip files to use for report creation.
   * The max no of reports retrieved from the directory and
   * displayed is read from the max_reports parameter.
   * If the value is 50, then
   * up to 50 zip files are taken from the directory and
   * one report for every zip file is displayed on the user interface.
   * 
   * @param endpointID
   * @param taskId
   * @return ArrayList containing <code>File</code> objects
   */
  public ArrayList getPavAppletFiles(String endpointID, String taskId,SelectPavAppletBean bean){
  
    // The start and end times are worked out before filtering, and both fall back to file
    // timestamps, so they depend on fileList not being empty.
    logText("getPavAppetFiles","eps "+endpointID+" taskid "+taskId);
  	ArrayList fileList = getAllFiles(endpointID,taskId);
  	
  	if (fileList.size() == 0) {
	    //set this message to no files found
      bean.setEmptyKey("NO_PAV_REPORTS_WITH_FILTER");
      return fileList;
    }
  	
  	/**
  	 * start and end time as defined by user
  	 */
  	long startTime = getStartTime(fileList);
  	long endTime =	getEndTime(fileList);
  	
  	/**
  	 * Maximum no of reports allowed
  	 */
  	int maxReports = 0;

        try {
     	  // A malformed or negative max_reports leaves maxReports at 0, and the error code is then
     	  // shown on the bean.
     	  maxReports = getMaxNoOfReportRetrieved();
        }
        catch (NumberFormatException nfe) {
          bean.setErrorMessageCodes("BWMRU9009I");
        }
        catch (InvalidInputException iie) {
          bean.setErrorMessageCodes("BWMRU9010I");
        }
	
        if (maxReports > 0) {
     	  bean.setMaxNoOfReports(maxReports);
        }
  	
  	ArrayList fileListToDisplay = new ArrayList();
  	
  	// The fallbacks in getStartTime and getEndTime replace Long.MIN_VALUE, so with a non-empty
  	// list this check normally holds.
  	if(endTime != Long.MIN_VALUE && startTime != Long.MIN_VALUE)
        {
  	  bean.populate(startTime, endTime);
  	
  	  ArrayList filterOnTimeList = doFilterOnTime(fileList,startTime,endTime);
  	
  	  /**
  	   * The number of files retrieved is MIN(max_number_of_files, files_in_time_range)
  	   */
  	  if(filterOnTimeList.size() > 0){
  		// When maxReports stayed 0 because of bad input, getFilteredList returns an empty list and
  		// the "no reports" message is shown.
  		fileListToDisplay = getFilteredList(filterOnTimeList, maxReports); 	  
  	  }
        }
  	if (fileListToDisplay.size() == 0) {
      //set this message to no files found
      bean.setEmptyKey("NO_PAV_REPORTS_WITH_FILTER");
    }
    return fileListToDisplay;
  }

  /**
   * Grab up to maxCount zip files out of the given list, starting with the
   * last modified file whose name (without .zip) is a number and counting that
   * number down to 1. Files that don't exist are skipped. If maxCount is higher
   * than the number of files in the list, the size of the list is used instead.
   */
  private ArrayList getFilteredList(ArrayList filterOnTimeList, int maxCount) {
    boolean keepSearching = true;
    int zip_file_suffix = 0;
    String parentDir = "";
    // Files are searched newest first. Any file whose name is not a number is dropped and the
    // search is repeated, so the list shrinks as it goes.
    while (keepSearching && (filterOnTimeList.size() > 0)) {      
      int index = getLastModifiedFile(filterOnTimeList);
      File file = (File)filterOnTimeList.get(index);
      String fileName = file.getName();
      parentDir = file.getParent();
      // Removes the 4-character ".zip" suffix. The listing keeps only names ending in ".zip", so
      // this is always 4 characters. For example, "17.zip" gives "17".
      fileName = fileName.substring(0, fileName.length() - 4);
      try {
        zip_file_suffix = Integer.parseInt(fileName);
        keepSearching = false;
      }
      catch (NumberFormatException nfe) {
        keepSearching = true;
        filterOnTimeList.remove(index); 
      }
    }
    
    //Now, knowing that we have the latest file, we can grab all other files
    if (maxCount > filterOnTimeList.size()) {
      maxCount = filterOnTimeList.size();
    }
    
    int decrement = 1;
    ArrayList fileList = new ArrayList();
    // The counter goes from the newest number down to 1, for example 17, 16, 15. Gaps in the
    // numbering are skipped until maxCount files are found or 1 is passed.
    for (int i = zip_file_suffix; (fileList.size() <= maxCount) && (i > 0); 
      i = zip_file_suffix - decrement, decrement++) {
      String suffix = String.valueOf(i);
      // Files are looked up by name in the parent directory. A numbered zip outside the time range
      // is still included if it exists.
      File zipFile = new File(parentDir, suffix + ".zip");
      if (zipFile.exists()) {
        if (fileList.size() < maxCount) {
          fileList.add(zipFile);
        } 
      }
    }
    return fileList;
  }

  /**
   * Get all the files in the correct directory that are zip files
   * @param endpointID
   * @param taskId
   */
  private ArrayList getAllFiles(String endpointID, String taskId){
  	
  	ArrayList fileList = new ArrayList();
  	String directory = getPAVDataDirectory(endpointID,taskId);
  	File dir = new File(directory);
  	// The canonical-path check stops endpointID or taskId values such as ".." from reaching directories
  	// outside wd_archive.
  	if (!isInArchiveDirectory(dir)) {
  		logText("getAllFiles(String, String)","directory outside archive: "+directory);
  		return fileList;
  	}
  	File[] subfiles = dir.listFiles();
  	// listFiles returns null when the path is missing or is not a directory, so this gives an
  	// empty result.
  	if (subfiles == null) {
  		subfiles = new File[0];
  	}
  	for(int ii = 0; ii < subfiles.length; ii++){
  		String fname = subfiles[ii].getAbsolutePath();
  		
    	/**
    	 * Process files that are files and end with .zip
    	 */
  		if(subfiles[ii].isFile() && fname.endsWith(".zip")){
  			fileList.add(subfiles[ii]);
  		}
  	}
  	logText("getAllFiles(String, String)","fileList size"+fileList.size());
  	return fileList;
  }

  /**
   * Checks that the given directory lies within the archive directory
   * @param dir
   */
  private boolean isInArchiveDirectory(File dir){
    try {
      String base = new File(baseMSDir + File.separator + STI_DIR
          + File.separator + WD_ARCHIVE_DIR).getCanonicalPath();
      // Adding a trailing separator means a sibling such as "wd_archive2" does not match the
      // prefix test.
      if (!base.endsWith(File.separator)) {
        base = base + File.separator;
      }
      return dir.getCanonicalPath().startsWith(base);
    } catch (IOException e) {
      logException("isInArchiveDirectory(File)", e);
      return false;
    }
  }

  /**
   * Returns position of the last modified 
   * file that occurs in a list of files	
   * @param fileList
   */
  private int getLastModifiedFile(ArrayList fileList){
        
    int lastmodifiedfile = 0;
    // On equal timestamps the earlier index wins. The list must not be empty, because index 0 is
    // read in any case.
    for(int ii = 1; ii < fileList.size(); ii++){
       File file1 = (File)fileList.get(lastmodifiedfile);
       File file2 = (File)fileList.get(ii);
       if (file1.lastModified() < file2.lastModified()) {
           lastmodifiedfile = ii;
       }
    }
    File file = (File)fileList.get(lastmodifiedfile);
    Date date = new Date(file.lastModified());
    // This cast assumes the user's time zone object is a UITimeZone; any other TimeZone throws
    // ClassCastException.
    String dateS = UITimeZone.dateToLocalized((UITimeZone)this.timeZone, locale, date);
    logText("getLastModifiedFile(ArrayList)","lastModifiedFile="+
      file.getName() + " date="+ dateS);
    return lastmodifiedfile;
  }
  
  /**
   * Returns position of the first modified 
   * file that occurs in a list of files	
   * @param fileList
   */
  private int getFirstModifiedFile(ArrayList fileList){
        
    int firstmodifiedfile = 0;
    for(int ii = 0; ii < fileList.size(); ii++){
       File file1 = (File)fileList.get(firstmodifiedfile);
       File file2 = (File)fileList.get(ii);
       if (file1.lastModified() > file2.lastModified()) {
           firstmodifiedfile = ii;
       }
    }
    File file = (File)fileList.get(firstmodifiedfile);
    Date date = new Date(file.lastModified());
    String dateS = UITimeZone.dateToLocalized((UITimeZone)this.timeZone, locale, date);
    logText("getFirstModifiedFile(ArrayList)","firstModifiedFile="+
      file.getName() + " date="+ dateS);
    return firstmodifiedfile;
  }

  /**
   * for DEBUG only
   */
  private String getListOfLastModifiedDates(ArrayList fileList){
    
    StringBuffer sb = new StringBuffer();
    for(int i=0; i< fileList.size(); i++){
      sb.append(((File)fileList.get(i)).lastModified() + " " + ((File)fileList.get(i)).getName()+"\n");
    }
    return sb.toString();
  }

  /**
   * The name of the directory that contains all the pav data files
   * @param endpointID
   * @param taskId
   */
  private String getPAVDataDirectory(String endpointID, String taskId){

	StringBuffer dataDirectory = new StringBuffer();
    dataDirectory.append(baseMSDir);
    dataDirectory.append(File.separator);
    dataDirectory.append(STI_DIR);
    dataDirectory.append(File.separator);
    dataDirectory.append(WD_ARCHIVE_DIR);
    dataDirectory.append(File.separator);
    dataDirectory.append(taskId);
    dataDirectory.append(File.separator);
    dataDirectory.append(endpointID);
  	
  	
  	return dataDirectory.toString();
  }
  
  
  /**
   * Reads the max_reports parameter; an empty value gives the default.
   */
  private int getMaxNoOfReportRetrieved() throws NumberFormatException,
                                                 InvalidInputException{
  	int maxInt = 0;
  	String max_str = parameters.getString("max_reports");
  	// An empty value gives DEFAULT_VALUE (50). Zero is accepted as it is, and non-numeric text
  	// throws NumberFormatException to the caller.
  	if(!"".equals(max_str)){
  	  maxInt = Integer.parseInt(max_str);	
  	  if(maxInt < 0){
    	throw new InvalidInputException("Invalid Input for max no Reports Retrieved");
    	}
  	}
    else {
  	  maxInt = DEFAULT_VALUE; 
  	}
  	return maxInt;
  }
  
  /**
  * If no start time is read in then the first modified file time is returned.
  * @return startTime
  */
  private long getStartTime(ArrayList fileList){
  
    Calendar time = DataInputParameters.getStartTime(parameters, context);
    
    long startTime = Long.MIN_VALUE;
    
    if (time != null) {
      startTime = time.getTime().getTime();
    }
    
    if(startTime == Long.MIN_VALUE){
      // Without a user start time, the oldest file's timestamp is used, so that file lies inside
      // the range.
      startTime = this.getFirstModifiedFileTimeStamp(fileList);
    }
    
    logText("getStartTime(ArrayList)","startTime="+ startTime);
    return startTime;
  }
  
  /**
   * If no end times are read in then the last modified file time plus
   * an hour is returned.
   * @param fileList
   * @return endTime
   */
  private long getEndTime(ArrayList fileList){
    
    Calendar time = DataInputParameters.getEndTime(parameters, context);
    
    long endTime = Long.MIN_VALUE;
    
    if (time != null) {
      endTime = time.getTime().getTime();
    }
    
    if(endTime == Long.MIN_VALUE){
      // One hour in milliseconds is 3,600,000. It extends the default end past the newest file's
      // timestamp.
      long hour = 60 * 60 * 1000;
      endTime = this.getLastModifiedFileTimeStamp(fileList) + hour;  
    }
    logText("getStartTime(ArrayList)","endTime="+ endTime);
    return endTime;
  }
  
  /**
   * returns list of files matching start time and end
   * with inclusive time 
   * @param fileList
   * @param startTime
   * @param endTime
   */
  protected ArrayList doFilterOnTime(ArrayList fileList,
                                     long startTime,
                                     long endTime){
     
     ArrayList filterList = new ArrayList();
     for(int ii = 0; ii < fileList.size(); ii++){
       File file = (File)fileList.get(ii);
       long fileTimeStamp = file.lastModified(); 
       // Both bounds are inclusive, so a file stamped exactly at startTime or endTime is kept.
       if(fileTimeStamp >= startTime &&
          fileTimeStamp <= endTime){
         filterList.add(file);
       }
     }
     return filterList;
  }
  
  /**
   * Retrieves the time associated with the last modified file
   * @param fileList
   */
  private long getLastModifiedFileTimeStamp(ArrayList fileList){
    
    int position = getLastModifiedFile(fileList);
    File file = (File)fileList.get(position);
    return file.lastModified();
  }

  /**
   * Retrieves the time associated with the first modified file
   * @param fileList
   */
  private long getFirstModifiedFileTimeStamp(ArrayList fileList){
    
    int position = getFirstModifiedFile(fileList);
    File file = (File)fileList.get(position);
    return file.lastModified();
  }
  
  public boolean validate(List selectedJobs) {
        
     if(selectedJobs.size() > 0 ){
	   return true;
	 }
	 return false;
  }

}
