/*
 * Shows a stored page-analyzer report file, chosen by the request's file-name parameter or by the
 * name remembered in the session, which is resolved under the management server's file directory.
 * execute checks that the path stays inside that directory and exists, and shows an error page
 * otherwise. It then reads the task and endpoint IDs from fixed path positions, looks up their
 * names in the database and builds the viewer bean. The user's time zone and locale, captured at
 * the start of execute, feed the date formatting and the button labels. When the session holds a
 * file list and an index is passed, the bean also gets next and previous buttons that resubmit
 * this task for a neighbouring file.
 */
package com.syrerio.report.ui.web.task;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.ui.bean.PageAnalyzerViewerBean;
import com.syrerio.report.ui.bean.ReportErrorBean;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.report.ui.web.view.ReportUIView;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.util.UITimeZone;
import com.syrerio.xtela.core.ui.web.task.PermissionFacade;
import com.syrerio.xtela.core.ui.web.task.UITask;
import com.syrerio.xtela.core.ui.web.view.IView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class PageAnalyzerViewer extends UITask implements ReportUIConstants
{
  /**
   * Names the single request parameter that execute reads to pick the report file; no output
   * properties are declared.
   */
  protected static String[] inputProperties = {"file-name"};
  protected static String[] outputProperties = {};

  /**
   * Read once when the class loads; every requested file name is appended to this root, and
   * isInsideBaseDir and getFileNameFromSTIDir measure against it.
   */
  static String baseMSDir = LocalDomain.instance().getManagementServerFilePathString();

  public static final IView REPORT_ERROR_PAGE = new ReportUIView("REPORT_ERROR_PAGE");
  public static final IView PAGE_ANALYZER_VIEWER = new ReportUIView("PAGE_ANALYZER_VIEWER");

  private static TraceLogger traceLogger = TracerFactory.getTracer("reportui");
  private static final String TIMEZONE_SESSIONKEY = "CURRENTIMEZONE";
  private static final String FILELIST_SESSIONKEY = "fileList";

  /**
   * Set at the start of each execute and read later by getTimeInLocalFormat,
   * getPageAnalyzerViewerBean and getLink, so those helpers depend on execute having run first.
   */
  private TimeZone timezone;
  private Locale locale;

  public void execute()
  {
    // Get the local TimeZone and Locale.
    timezone = super.context.getUserState().getTimezone();
    locale = super.context.getLocale();

    String fileName = this.parameters.getString("file-name");

    // If no file name was passed, fall back to the one stored in the session.
    if (fileName.equals(""))
    {
      fileName = (String) super.context.getAttribute("file-name");
      if (fileName == null || fileName.equals(""))
      {

        // With neither a passed nor a remembered name, an empty viewer is shown and no file is
        // touched.
        PageAnalyzerViewerBean pavb = new PageAnalyzerViewerBean(locale);
        this.setView(PAGE_ANALYZER_VIEWER);
        this.setViewBean(pavb);
        return;
      }
    }
    else
    {
      // Remembering the name lets a later request without file-name reopen the same report.
      super.context.setAttribute("file-name", fileName);
    }

    if (traceLogger.isLogging())
    {
      traceLogger.text(262144L, this, "execute", "fileName=" + fileName);
    }

    // The name is appended as given, so a relative name such as "../x" could point outside the
    // root; the isInsideBaseDir check below rejects such a path.
    File reportFile = new File(baseMSDir + fileName);

    String reportDate = getTimeInLocalFormat(reportFile);

    //
    // check to see if the file exists. If not, we think it's been deleted.
    // display a message.

          if (!isInsideBaseDir(reportFile) || !reportFile.exists()){

            // file not found. display report error page.
            ReportErrorBean errorBean = new ReportErrorBean();
            // A path outside the root and a missing file give the same not-found error, so both
            // cases look alike to the user.
            errorBean.setErrorMessageCodes("BWPRE0102E");
            this.setView(REPORT_ERROR_PAGE);
            this.setViewBean(errorBean);
            return;

          }

           //
           // derive the zip file, endpoint and task names from the file path.
           //
       String zipName = getZipFileName(fileName);
       String endpointName = getEndpointName(fileName);
       String taskName = getTaskName(fileName);

          if (traceLogger.isLogging())
          {
              traceLogger.text(
                262144L,
                this,
                "execute",
                "endpoint " + endpointName
              + " task " + taskName
              + " zip file " + zipName
              + " reportDate " + reportDate
              + "\n  Complete File Name :" + baseMSDir+fileName);
          }

          PageAnalyzerViewerBean pavb = getPageAnalyzerViewerBean(fileName,reportDate,taskName,endpointName);
          this.setView(PAGE_ANALYZER_VIEWER);
          this.setViewBean(pavb);
  }

  /**
   * Compares canonical paths, which resolve ".." segments and symbolic links, so a path is judged
   * by where it really points. A separator is appended to the base first so that a sibling such as
   * /files2 does not pass as inside /files. If either path cannot be resolved, the file is treated
   * as outside.
   */
  private static boolean isInsideBaseDir(File f)
  {
    try
    {
      String base = new File(baseMSDir).getCanonicalPath();
      if (!base.endsWith(File.separator))
        base = base + File.separator;
      return f.getCanonicalPath().startsWith(base);
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * Returns "" without a database lookup when the path has no task segment; otherwise it returns
   * the name from the task record, or "" if that record cannot be read.
   */
  public String getTaskName(String fileName)
  {
    String taskID = getTaskID(fileName);
    String taskName = "";

        if (!taskID.equals(""))
        {
        taskName = resolveTaskName(taskID);
      }

      return taskName;
  }
  /**
   * Works like getTaskName, but uses the endpoint segment and the endpoint record.
   */
  private String getEndpointName(String fileName)
  {
    String endpointID = getEndpointID(fileName);
    String endpointName = "";

        if (!endpointID.equals(""))
        {
          endpointName = resolveEndpointName(endpointID);
        }

      return endpointName;
  }

  /**
   * Position 4 is the endpoint ID; see getToken for how positions are numbered.
   */
  private String getEndpointID(String fileName)
  {
      return getToken(fileName, 4);
  }

  private String getTaskID(String fileName)
  {
      return getToken(fileName, 3);
  }
  private String getZipFileName(String fileName)
  {
      return getToken(fileName, 5);
  }

  /**
   * Splits on "/", where empty segments are skipped so a leading slash makes no difference. It
   * discards the first two segments and takes the next three as task ID, endpoint ID and zip name;
   * reqdToken 3, 4 or 5 picks one of them, and any other value gives "". For "a/b/T1/E1/r.zip", 3
   * gives "T1", 4 gives "E1" and 5 gives "r.zip".
   */
  private String getToken(String str, int reqdToken)
  {
      StringTokenizer st = new StringTokenizer(str, "/");
      String endPointID = "";
      String taskID = "";
      String zipName = "";
      // With fewer than five segments, the final nextToken throws NoSuchElementException, which is
      // logged; the segments already read are still returned and the missing ones stay "".
      try
      {
        // skip the two leading path elements
        if (st.hasMoreTokens()) {
          st.nextToken();
        }
        if (st.hasMoreTokens()) {
          st.nextToken();
        }

        // extract the task ID
        if (st.hasMoreTokens()) {
          taskID = st.nextToken();
        }

        // extract the endpointID
        if (st.hasMoreTokens())
        {
          endPointID = st.nextToken();
        }

        // extract the zip file name
        zipName = st.nextToken();
      }
      catch(NoSuchElementException nsee)
      {
        if (traceLogger.isLogging)
          traceLogger.exception(4L,this,"getTaskName", nsee);
      }

     if (reqdToken == 3)
       return taskID;
     else if (reqdToken == 4)
       return endPointID;
     else if (reqdToken == 5)
       return zipName;

       return "";
  }

  /**
   * Stores the time zone ID in the session under TIMEZONE_SESSIONKEY and hands any session file
   * list to the bean; navigation buttons are added only when an index parameter is also present.
   */
  private PageAnalyzerViewerBean getPageAnalyzerViewerBean(String fileName,
    String reportDate, String taskName, String endpointName)
  {
      PageAnalyzerViewerBean pavb =
        new PageAnalyzerViewerBean(endpointName, taskName, reportDate, locale);
      pavb.setFileName(fileName);

      // store the user's time zone in the session.
      super.context.setAttribute(TIMEZONE_SESSIONKEY, timezone.getID());

          ArrayList fileList = (ArrayList) super.context.getAttribute(FILELIST_SESSIONKEY);
      if (fileList != null)
        pavb.setFiles(fileList);

      int indexValue = 0;
      String index = parameters.getString("index");

            // The links need the file list that SelectPavApplet keeps in the session.
            if (!index.equals("") && fileList != null)
            {
              // The index counts positions in the session file list; getNextLink and getPrevLink
              // decide which neighbour each button opens.
              indexValue = Integer.parseInt(index);
              pavb.setIndex(indexValue);
        pavb.setNextLink(getNextLink(indexValue, fileList));
        pavb.setPrevLink(getPrevLink(indexValue, fileList));

      }

      return pavb;
  }
  /**
   * The file's last-modified time is what the viewer shows as the report date.
   */
  private String getTimeInLocalFormat(File f)
  {
    Date d = new Date(f.lastModified());

    // localize the modification date for the user's time zone and locale
    return UITimeZone.dateToLocalized((UITimeZone) this.timezone, this.locale, d);

  }
  /**
   * Loads the task record by ID; a failed sync or a missing record is logged and yields "", so the
   * viewer shows an empty task name instead of failing.
   */
  private String resolveTaskName(String iid) {

    String taskName = "";

    try {
      Task task = new Task(iid);
      task.sync();
      taskName = task.getName();
    }
    catch (DBSyncException e) {
      if (traceLogger.isLogging) {
        traceLogger.exception(4L,this, "getTaskName", e);
      }
    }
    catch (DBNoSuchElementException e) {
      if (traceLogger.isLogging) {
        traceLogger.exception(4L,this, "getTaskName", e);
      }
    }

    return taskName;
  }

  /**
   * Same pattern as resolveTaskName, for the endpoint record.
   */
  private String resolveEndpointName(String iid) {

    String endpointName = "";

    try {
      EndPoint ep = new EndPoint(iid);
      ep.sync();
      endpointName = ep.getName();
    }
    catch (DBSyncException e) {
      if (traceLogger.isLogging) {
        traceLogger.exception(4L,this, "getEndpointName", e);
      }
    }
    catch (DBNoSuchElementException e) {
      if (traceLogger.isLogging) {
        traceLogger.exception(4L,this, "getEndpointName", e);
      }
    }

    return endpointName;
  }


   /**
    * Turns an absolute path under the root back into the relative form that execute expects. It
    * cuts off as many leading characters as the root's absolute path has, then turns backslashes
    * into slashes. With root "/ms/files" and input "/ms/files/a/b/r.zip", the result is
    * "/a/b/r.zip". The input must start with the root's absolute path.
    */
   public static String getFileNameFromSTIDir(String completeFileName)
  {
    if (traceLogger.isLogging())
    {
      traceLogger.text(
        1048576L, "PageAnalyzerViewer"
        ,"getFileNameFromSTIDir(String)"
        ,"complete fileName=" + completeFileName);
    }

    String fileName = "";

    File baseSTIDir = new File(baseMSDir);
      String baseDirPath = baseSTIDir.getAbsolutePath();

      fileName = completeFileName.substring( (baseDirPath.length()));
      fileName = fileName.replace('\\', '/');

    if (traceLogger.isLogging())
    {
      traceLogger.text(
        1048576L, "PageAnalyzerViewer"
        ,"getFileNameFromSTIDir(String)"
        ,"fileName from STI dir=" + fileName);
    }
    return fileName;
  }

  /**
   * The next button moves to the lower list position: from index 2 it links to entry 1, while at
   * index 0 no button is made and "" is returned.
   */
  private String getNextLink(int indexValue, ArrayList fileList)
  {
    String nextLink = "";

    if (indexValue > 0)
    {
      String fileName = "";
      indexValue--;

      fileName = ((File)fileList.get(indexValue)).getAbsolutePath();
      fileName = getFileNameFromSTIDir(fileName);

        nextLink = getLink(indexValue, fileName, true);

            if (traceLogger.isLogging())
            {
                traceLogger.text(
          1048576L, this
          ,"getNextLink(int,ArrayList)"
          ,"fileName=" + fileName);
            }
      }

      return nextLink;
  }

    /**
     * Builds an HTML GET form that calls this task again, carrying the neighbour's index and file
     * name as hidden fields. The button label comes from the resource bundle in the user's locale;
     * isNext picks the NEXT label with access key n, or PREV with access key p.
     */
    private String getLink(int index, String fileName, boolean isNext)
  {
    ResourceBundle rb = ResourceBundle.getBundle("com.syrerio.report.resources.ReportResourceBundle", locale);

    String nextStr = rb.getString("NEXT");
    String prevStr = rb.getString("PREV");

    StringBuffer sb = new StringBuffer();

    sb.append("<FORM METHOD=GET ACTION=\"");

        sb.append("com.syrerio.xtela.core.ui.web.task.UITaskService?task=");

    sb.append("\">");

    sb.append("<INPUT TYPE=\"HIDDEN\" NAME=\"task\" VALUE=\"");
    sb.append("com.syrerio.report.ui.web.task.PageAnalyzerViewer");
    sb.append("\">");

    sb.append("<INPUT TYPE=\"HIDDEN\" NAME=index VALUE=\"");
        sb.append(index + "\">");

    sb.append("<INPUT TYPE=\"HIDDEN\" NAME=\"");
    sb.append("file-name");
    sb.append("\" VALUE=\"");
    sb.append(fileName);
    sb.append("\">");

    if (isNext)
    {
      sb.append("<INPUT TYPE=\"SUBMIT\" ALIGN=RIGHT CLASS=\"BUTTON\" ACCESSKEY=\"n\" NAME=\"next\" VALUE=\"");
      sb.append(nextStr);
      sb.append("\"></FORM>");
    }
    else
    {
      sb.append("<INPUT TYPE=\"SUBMIT\" ALIGN=RIGHT CLASS=\"BUTTON\" ACCESSKEY=\"p\" NAME=\"prev\" VALUE=\"");
          sb.append(prevStr);
      sb.append("\"></FORM>");
    }

    return sb.toString();
  }

  /**
   * The previous button moves the other way: in a five-entry list, index 2 links to entry 3, and
   * index 4, the last, gets no button.
   */
  private String getPrevLink(int indexValue, ArrayList fileList)
  {
    String prevLink = "" ;
    String fileName = "";

        if (indexValue < (fileList.size() -1))
    {
        indexValue++;

        fileName = ((File)fileList.get(indexValue)).getAbsolutePath();
        fileName = getFileNameFromSTIDir(fileName);

      prevLink = this.getLink(indexValue, fileName,false);

            if (traceLogger.isLogging())
            {
          traceLogger.text(
            1048576L
            , this
            ,"getPrevLink(int,ArrayList)"
            ,"fileName=" + fileName);

            }
    }

        return prevLink;
  }

    /**
     * Requires the STIP application's viewSTIGraph permission, the same pair that ReportUITask
     * maps to STI tasks.
     */
    public PermissionFacade getPermission() {
    //  Ties this task to the application "STIP" and Permission
      //  viewSTIGraph
      return new PermissionFacade("STIP", "viewSTIGraph");
    }
}
