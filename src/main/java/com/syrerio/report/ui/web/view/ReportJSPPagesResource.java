/*
 * Maps each report view key to the JSP page that renders it, as a ListResourceBundle. ReportUIView
 * returns this class's name as its bundle, so a view's key is looked up here to find its page
 * path. Keys come from ReportViewConstants, and paths all begin with /webUI/jsp.
 */
package com.syrerio.report.ui.web.view;

import java.util.ListResourceBundle;

public class ReportJSPPagesResource extends ListResourceBundle
{                                                                                                                                    
  /**
   * Returns the shared static table itself. ListResourceBundle loads it into its own lookup map,
   * and a key found in no row makes getObject throw MissingResourceException.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * One {key, path} row per view. Keys must be distinct Strings, but paths may repeat: REPORTSVIEW
   * and VIEW_REPORTS both give viewreports.jsp, and CHOOSEENDPOINTVIEW and SELECTENDPOINTSVIEW
   * both give select_eps.jsp.
   */
  static final Object[][] contents = {
	{ ReportViewConstants.REPORTSVIEW, "/webUI/jsp/report/wsm/viewreports.jsp" },
	{ ReportViewConstants.SELECT_PAVAPPLETVIEW, "/webUI/jsp/report/wsm/select_pavapplet.jsp" },
	{ ReportViewConstants.EVENT_DRILLDOWN_VIEW, "/webUI/jsp/global/event_drilldown.jsp" },
	{ ReportViewConstants.STIREPORTSVIEW, "/webUI/jsp/report/wsm/select_stireports.jsp" },
	{ ReportViewConstants.CHOOSEENDPOINTVIEW, "/webUI/jsp/report/wsm/select_eps.jsp" },
	{ ReportViewConstants.CHOOSETASKSVIEW, "/webUI/jsp/report/wsm/select_tasks.jsp"},
	{ ReportViewConstants.SELECT_JOBSVIEW, "/webUI/jsp/report/wsm/select_jobs.jsp"},
    { ReportViewConstants.SELECT_EPORTASK, "/webUI/jsp/report/wsm/select_epsOrtasks.jsp"},
    { ReportViewConstants.SELECT_TIMEVIEW, "/webUI/jsp/report/wsm/select_time.jsp"},
	{ ReportViewConstants.SELECTJOBSVIEW, "/webUI/jsp/report/wsm/select_jobs.jsp"},
	{ ReportViewConstants.REPORT_ERROR_PAGE, "/webUI/jsp/report/wsm/report_error.jsp"},
    { ReportViewConstants.SELECTENDPOINTSVIEW, "/webUI/jsp/report/wsm/select_eps.jsp"},
    { ReportViewConstants.RTGRAPHVIEW, "/webUI/jsp/report/wsm/rt_graph.jsp"},
    { ReportViewConstants.SIREPORTSVIEW, "/webUI/jsp/report/sireports/index.jsp" },
    { ReportViewConstants.VIEW_REPORTS, "/webUI/jsp/report/wsm/viewreports.jsp" },
    { ReportViewConstants.PAGE_ANALYZER_VIEWER, "/webUI/jsp/stm/pageAnalyzerViewer.jsp" }
    
  };
  
   
  
}
