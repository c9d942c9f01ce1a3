package com.syrerio.report.ui.web.task;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.engine.bean.ChartBean;
import com.syrerio.report.engine.bean.ReportBean;
import com.syrerio.report.engine.bean.ReportBeanFactory;
import com.syrerio.report.engine.bean.TableBean;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportQueryFactory;
import com.syrerio.report.ui.bean.ReportErrorBean;
import com.syrerio.report.ui.bean.SelectTimeBean;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.DrillDownParameters;
import com.syrerio.report.ui.util.FramebufferValidator;
import com.syrerio.report.ui.util.ReportCacheManager;
import com.syrerio.report.ui.web.view.ReportUIView;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.ui.util.UITimeZone;
import com.syrerio.xtela.core.ui.web.view.IView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Handles the view-reports request: chooses the time-selection page, the report page or the error
 * page from the graph name and the requested start and end times.
 */
public class ViewReportsTask extends SelectTimeTask {

    public static final IView VIEW_REPORTS = new ReportUIView("VIEW_REPORTS");
    public static final IView REPORT_ERROR_PAGE = new ReportUIView("REPORT_ERROR_PAGE");
	private TraceLogger traceLogger = TracerFactory.getTracer("reportui");

    public ViewReportsTask() {
    }

    public void execute() {
		String errorMsgCode = "";
        DataInputParameters diParams = null;

        try{   				
        	// Statistics and details reports take their input from DrillDownParameters rather than
        	// the plain DataInputParameters encoding.
        	if (isSTIStatisticsReport() || isQOSDetailsReport()) {        		
        		diParams = DrillDownParameters.encode(parameters, context);
        	} else {
        		diParams = DataInputParameters.encode(parameters, context);
        	}
        	
    		super.appType = diParams.getAppType() ;  		
            long startTime = diParams.getStartTime();
            long endTime = diParams.getEndTime();
            ArrayList selectedJobs = (ArrayList)diParams.getSelectedJobs();
        	String graphName = diParams.getGraphName();
        	// Each value is removed before being set again, so the page always sees the values
        	// from this request.
        	context.removeAttribute("graphName"); 
        	context.setAttribute("graphName",graphName);
        	context.removeAttribute("jspSTime"); 
        	context.setAttribute("jspSTime", String.valueOf(startTime));
        	context.removeAttribute("jspETime");
        	context.setAttribute("jspETime", String.valueOf(endTime));
        	
        	// Big-board graphs skip every time check and go straight to the report.
        	if(!isBigBoardGraph(graphName))
        	{
        		// RESETTIME_BIG_BOARD sends the user back to time selection with the graph name
        		// put back to TASK_BIG_BOARD.
        		if(graphName.equals("RESETTIME_BIG_BOARD"))
        		{
        			diParams.setGraphName("TASK_BIG_BOARD");
        			SelectTimeBean selectTimeBean = getSelectTimeBean(diParams, context.getLocale(),context.getUserState());
        	        if (diParams.isRealTimeReport())
        	            selectTimeBean.setRealTimeInterval(diParams.getEndTime()-diParams.getStartTime());
        	        setView(getView("SELECT_TIMEVIEW"));
        	        setViewBean(selectTimeBean);
        		}
        		else if(isSTIGraph(graphName))   {
        			// The graph populated will be an STITS histogram/time series graph.
        			if (graphName.equals("RESET_TIME")) {
        				//User re-selected a graph from the drop-down and Go. 
        				//Takes him to the select time view. But must reset graph name to STITS_SUCCESSRATE
        				diParams.setGraphName("STITS_SUCCESSRATE");
            			SelectTimeBean selectTimeBean = getSelectTimeBean(diParams, context.getLocale(),context.getUserState());
            			if (diParams.isRealTimeReport())
            				selectTimeBean.setRealTimeInterval(diParams.getEndTime()-diParams.getStartTime());
            			setView(getView("SELECT_TIMEVIEW"));
            			setViewBean(selectTimeBean);
        			} else if (isSTIOverallGraph(graphName) && areTimeValuesInvalid(startTime,endTime)){
      					// User entered overall graph type and doesn't provide proper input values.
        				// Reset to Select Time view with overall graph type
      					context.removeAttribute("graphName");
      		        	context.setAttribute("graphName", "RESET_TIME");       					
        				SelectTimeBean selectTimeBean = getSelectTimeBean(diParams, context.getLocale(), context.getUserState());
        				if (diParams.isRealTimeReport())
        					selectTimeBean.setRealTimeInterval(diParams.getEndTime() - diParams.getStartTime());
        				setView(getView("SELECT_TIMEVIEW"));
        				setViewBean(selectTimeBean);        				
        			} else if (areTimeValuesInvalid(startTime,endTime)){
        				// Reset to Select Time View with original graph type if the times are invalid
        				SelectTimeBean selectTimeBean = getSelectTimeBean(diParams, context.getLocale(), context.getUserState());
        				setView(getView("SELECT_TIMEVIEW"));
        				setViewBean(selectTimeBean);        								
        			} else {
            			setReportBean(diParams, context.getLocale(),context.getUserState().getUITimezone());        				
        			}        			
        		} else {
        			//Not an STI report.
		        	if (areTimeValuesInvalid(startTime,endTime) && timeRangeNeeded()) { 
		        		// This call puts a SelectTimeBean in place as the view bean, which the
		        		// cast below relies on.
		        		setTimeSelectionPage(selectedJobs, selectedJobs.size());
		        		// The message is added only when an end time was given and is not after
		        		// the start time, not when both times are missing.
		        		if ((endTime != Long.MIN_VALUE) && (endTime <= startTime)){
		        			SelectTimeBean viewBean = (SelectTimeBean) getViewBean();
		        			viewBean.setErrorMessageCodes("BWMRU9006I");
		    			}
		        	} else {
		        		setReportBean(diParams, context.getLocale(),context.getUserState().getUITimezone());        	
		        	}
        		}
        	} else {      	        	
            	setReportBean(diParams, context.getLocale(),context.getUserState().getUITimezone());
            	
        	}
        } catch (ReportQueryException ex){
			// Every failure ends on the error page, so the user never gets a half-built report
			// view.
			if (traceLogger.isLogging){
				traceLogger.exception(4L, this, "execute", ex);
			}
			// resolve the error message
			errorMsgCode = resolveErrorMessage(ex.getMessage());
			sendError(errorMsgCode);
        } catch (InvalidInputException ex){
        	if (traceLogger.isLogging){
        		traceLogger.exception(4L, this, "execute", ex);
        	}
        	errorMsgCode = "BWPRI0101E";
        	sendError(errorMsgCode);        					
        } catch (Exception ex){
			if (traceLogger.isLogging){
				traceLogger.exception(4L, this, "execute", ex);
			}
			errorMsgCode = "BWPRI0102E";
			sendError(errorMsgCode);
        }	
    }
    
	/**
	 * Shows the error page with the given message code in place of any earlier view.
	 */
	private void sendError(String errCode) {
    	ReportErrorBean errorBean = new ReportErrorBean();
    	errorBean.setErrorMessageCodes(errCode);
    	setView(REPORT_ERROR_PAGE);
        setViewBean(errorBean);								  				
	}

	/**
	 * Determines if the values of the start and end times are desired and if all
	 * the criteria is present in order to produce a graph.
	 * 
	 * @param startTime
	 * @param endTime
	 * @return Returns true if neither start nor end time is specified 
	 * 		   or if a specified end time is not greater than start time.  False otherwise.
	 */
	private boolean areTimeValuesInvalid(long startTime, long endTime) {
		// Long.MIN_VALUE marks a time that was not given. The range is invalid when both are
		// missing, or when an end is given that is not after the start, e.g. start 5000 and end
		// 5000.
		return (((startTime == Long.MIN_VALUE) && (endTime == Long.MIN_VALUE)) ||
				((endTime <= startTime) && (endTime != Long.MIN_VALUE)));
	}
    
    /**
     * Searches for whether the incoming DataInput object is an STI Statistics report.
     * @return true if this is an STI Statistics report, false otherwise.
     */
    private boolean isSTIStatisticsReport() {
        // Throws if the graphName parameter is absent, because equals is called on the returned
        // value.
        if( ( parameters.getString("graphName").equals("STI_STATS") ) ) {
        	return true;
        }
        return false;
    } 

    /**
     * Searches for whether the incoming DataInput object is an QOS Details report.
     * @return true if this is a QOS Details report, false otherwise.
     */
    private boolean isQOSDetailsReport() {
        if( ( parameters.getString("graphName").equals("QOS_DETAIL_STATS") ) ) {
        	return true;
        }
        return false;
    }
    
    /**
     * Determines if the report desired uses a time range or not.
     * @return true if this report uses a time range, false otherwise.
     */
	private boolean timeRangeNeeded() {
		// The statistics and details reports are the only ones that can run without a time range.
		String graphName = parameters.getString("graphName");
		if (!graphName.equals("QOS_DETAIL_STATS") && 
		    !graphName.equals("STI_STATS")){
			return true;
		}
		return false;
	}
    
    private void setReportBean(DataInputParameters diParams, Locale locale, UITimeZone uiTimeZone) throws ReportQueryException, InvalidInputException {
    	
    	// When FramebufferValidator.validate() returns false, the error page is shown and no query
    	// is run.
    	if (!FramebufferValidator.validate()) {
        	sendError("BWPRE0101E");
        	return;
    	}
    	

       	if (traceLogger.isLogging){
			traceLogger.text(4L,this,"setReportBean","ERROR->Entering try block!");
       	}
       	
       	long timeSpent = -1l;
    	List aReportBeanList = null;
    	
    	try {
    		
    		timeSpent = System.currentTimeMillis();
    		
			// Beans may come from the report cache, so the table and chart set-up below also runs
			// on cached beans.
			aReportBeanList = getReportBeanList(diParams, locale, uiTimeZone);
			
			for(Iterator i = aReportBeanList.iterator(); i.hasNext(); ) {
			
				ReportBean bean = (ReportBean)i.next();
				
				if (bean instanceof TableBean) {
				
					TableBean tBeanObj = (TableBean)bean;
					// The request map is handed to the table before updateSelectedIDs and
					// updateTable, which come after it.
					tBeanObj.setMap(parameters.getMap());
					tBeanObj.updateSelectedIDs();
					if(this.context!=null)
						context.getUserState();
					// context is dereferenced here even when the null check above is false.
					tBeanObj.setLocale(context.getLocale());
	                tBeanObj.updateTable();
				} else if (bean instanceof ChartBean) {
					
					ChartBean cBeanObj = (ChartBean)bean;
					// Each chart caches its image before the page renders.
					cBeanObj.cacheImage();
				}

			}
			
			// The measured time covers bean retrieval and preparation together.
			timeSpent = System.currentTimeMillis() - timeSpent;

        	if (traceLogger.isLogging){
				traceLogger.text(1L,this,"setReportBean",
						"Total Time Taken MilliSecs="+timeSpent);
        	}
			
	        setView(VIEW_REPORTS);
	        setViewBean(aReportBeanList);
			
		} catch (ReportQueryException ex) {
			throw ex;
		} catch (InvalidInputException ex) {		  
			throw ex;	
		}
    }

    /**
     * RESET_TIME counts as an STI graph so that the reset path is handled inside the STI branch.
     */
    private boolean isSTIGraph(String graphType) {
		if (graphType.equals("STITS_GRAPHS") ||
			graphType.equals("STITS_PERF") ||
			graphType.equals("STITS_PERF_PEREP") ||
			graphType.equals("STITS_SUCCESSRATE") ||
			graphType.equals("STITS_TOP5SLOWEST") ||
			graphType.equals("STI_TGRAPH") ||
			graphType.equals("RESET_TIME")
			) {
			return true;
		}
		return false;		
	}
    
    /**
     * These graph types are the only ones whose invalid times send the user back with the graph
     * name set to RESET_TIME.
     */
    private boolean isSTIOverallGraph(String graphType){
    	if (graphType.equals("STITS_PERF") ||
    		graphType.equals("STITS_PERF_PEREP") ||
    		graphType.equals("STITS_SUCCESSRATE") ||
    		graphType.equals("STITS_TOP5SLOWEST")){
    		return true;
    	}
    	return false;
    }
    
	private boolean isBigBoardGraph(String graphName)
	{
		if(graphName.equals("TASK_BIG_BOARD")||
				graphName.equals("ENDPOINT_BIG_BOARD"))
			return true;
		return false;
	}
	/**
	 * Resolves the error message from the incoming String ...
	 * Giving the message IDs as output.
	 * @param message
	 * @return the resolved message ID
	 */
	private String resolveErrorMessage (String message){
		
		String idString = null;
		
		// Checks are made in order, and the first substring found wins. DBNoSuchElementException
		// and DBSyncException share one code. Anything else falls back to BWPRI0101E. A null
		// message throws.
		if (message.indexOf("Caught SQLException")!= -1){
			 idString = "BWPRQ0101E";
		} else if (message.indexOf("Caught DBNoSuchElementException")!= -1){
			 idString = "BWPRQ0102E";
		} else if (message.indexOf("Caught DBSyncException")!= -1){
			idString = "BWPRQ0102E";
		}else {
			idString = "BWPRI0101E";
		}			
		return idString;
	}
	
	/**
	 * Looks if the image with the incoming DataInputParameters object and if the image is present 
	 * in the cache, it returns the objects to be displayed on the screen. Else, it connects to the 
	 * database and gets the list of objects to be displayed on the screen.		
	 * @param parameters
	 * @param locale
	 * @param uiTimeZone
	 * @return the list of report beans
	 * @throws ReportQueryException
	 * @throws InvalidInputException
	 */
	private List getReportBeanList(DataInputParameters parameters, Locale locale, UITimeZone uiTimeZone) throws ReportQueryException, InvalidInputException{

		// On a cache miss the beans are built from a fresh query and stored under the same
		// parameters for later requests.
		ReportCacheManager cacheManager = new ReportCacheManager(context);
		List reportBeanList = cacheManager.getReportBeanListFromCache(parameters);
		
		if (null == reportBeanList) {		
			ReportQueryFactory reportQueryFactory = ReportQueryFactory.getInstance();
			List dataStructures = reportQueryFactory.getReportQuery(parameters).getDataStructures();		
			reportBeanList = ReportBeanFactory.createReportBean(dataStructures, parameters, locale, uiTimeZone);
			cacheManager.cacheReportBeanList(parameters, reportBeanList);
		}
		
		return reportBeanList;		
	}
}
