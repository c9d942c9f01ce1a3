/*
 * Handles the step after endpoints or tasks have been picked in the reporting flow. execute caches
 * the step and graph parameters in fields, gathers the selected IDs and has EndpointsValidator
 * check them. An invalid selection sends the user back to the endpoint or task page named by
 * prevStep, with a message. A valid selection opens the job selection page, but only for the six
 * listed graph types and when nextStep is "selectJobs"; in every other case no view is set here.
 */
package com.syrerio.report.ui.web.task;

import com.syrerio.report.ui.bean.ChooseEndpointsBean;
import com.syrerio.report.ui.bean.ChooseTasksBean;
import com.syrerio.report.ui.bean.SelectJobsBean;
import com.syrerio.report.ui.util.EndpointsValidator;
import com.syrerio.report.ui.util.ReportUILogger;
import com.syrerio.xtela.core.ui.web.view.IView;

import java.util.ArrayList;
import java.util.List;

public class SelectJobsTask extends ReportUITask implements ReportUILogger {

	/**
	 * Filled from request parameters by execute; the helper methods read them afterwards.
	 */
	private String graphName = "";
	private String appType = "" ;
	private String prevStep = "";
	private String nextStep = "";

	public void execute () {

		appType = getAppType();
		graphName = getGraphName();
		nextStep = getNextStep();
		prevStep = getPreviousStep();

		List selectedIDs = getSelectedIDs();

		if (!EndpointsValidator.validate(selectedIDs))	{
			returnToPreviousPage(selectedIDs);
		}
		else {
			if (isNextStepSelectJobs(graphName) && nextStep.equals("selectJobs")){
				setJobSelectionPage(selectedIDs);
			}
		}
	}

	/**
	 * Return the user to the previous (select Endpoints, select Tasks page)
	 * when the selection is not valid. @see EndpointsValidator
	 */

	private void returnToPreviousPage(List selectedIDs)	{
		//set selected endpoints and return to the prevPage
		if (prevStep.equals("selectEps")) {
			// The count only chooses the message; the page rebuilds its own bean from the request,
			// and a prevStep other than these two sets no view.
			setEndpointSelectionPage(selectedIDs.size());
		}
		else if (prevStep.equals("selectTasks")) {
			setTaskSelectionPage (selectedIDs.size());
		}
	}

	/**
	 * Navigate the user to the page where jobs are selected.
	 */

	public void setJobSelectionPage (List selectedIDs) {

		SelectJobsBean bean = getSelectJobsBean(selectedIDs);
		IView newView = getView("SELECT_JOBSVIEW");
		this.setView(newView);
		this.setViewBean(bean);

	}

	// get a handle to the bean object.
	protected SelectJobsBean getSelectJobsBean (List selectedIDs)	{

		SelectJobsBean bean = new SelectJobsBean();
		graphName = getGraphName();

		// for the STI availability and average graphs, select all tasks.
		if (graphName.equals("STI_AVAILGRAPH")
			|| graphName.equals("STI_AVGGRAPH"))
		{
			// The STI availability and average graphs always cover every task, regardless of the
			// selection.
			bean.setAllTasks();
		}

		populateBean (bean);

		if (graphName.equals("PAVAPPLET")) {

			// The applet path passes the IDs on as its tasks and ignores prevStep.
			bean.setNextTask("SelectPavApplet");
			bean.setSelectedPavTasks(selectedIDs);
		}
		else {

			bean.setNextTask ("SelectTimeTask");

			// A prevStep other than the two values below leaves both the endpoint and the task
			// selections unset.
			prevStep = parameters.getString("prevStep");

			if (prevStep.equals("selectEps"))	{
				bean.setSelectedEndpoints(selectedIDs);
			}
			else if (prevStep.equals("selectTasks"))	{
				bean.setSelectedTasks(selectedIDs);
			}
		}
		return bean;
	}

	private void setTaskSelectionPage(int numSelectedEndpoints) {

		ChooseTasksBean bean  = ChooseTasksTask.getChooseTasksBean(parameters, context);

		setTasksValidationMessages(numSelectedEndpoints, bean);

		IView newView = getView("CHOOSE_TASKS_VIEW");
		this.setView (newView);

		this.populateBean (bean);
		this.setViewBean (bean);

	}

	private void setTasksValidationMessages(int numSelectedEndpoints, ChooseTasksBean bean) {

		// An empty selection and a rejected non-empty one get different message codes;
		// setEpsValidationMessages follows the same split.
		if (numSelectedEndpoints == 0) {
			bean.setErrorMessageCodes("BWMRU9007I");
		}
		else {
			bean.setErrorMessageCodes("BWMRU9005E");
		}
	}

	private void setEndpointSelectionPage(int numSelectedEndpoints) {

		ChooseEndpointsBean bean	= ChooseEndpointTask.getChooseEndpointsBean(parameters, context);

		setEpsValidationMessages(numSelectedEndpoints, bean);

		this.populateBean (bean);
		this.setViewBean (bean);

		IView newView = getView("CHOOSE_ENDPOINT_VIEW");
		this.setView (newView);

	}

	private void setEpsValidationMessages(int numSelectedEndpoints, ChooseEndpointsBean bean) {

		if (numSelectedEndpoints == 0) {
			bean.setErrorMessageCodes("BWMRU9001I");
		}
		else {
			bean.setErrorMessageCodes("BWMRU9004I");
		}
	}

	/**
	 * Both log methods write only when the trace logger is active.
	 */
	public void log (long logLevel, String method, Throwable t) {

		if (traceLogger.isLogging) {
		  traceLogger.exception (logLevel, this, method, t);
		}
	}

	public void log (long logLevel, String method, String msg) {

		if (traceLogger.isLogging) {
		  traceLogger.text (logLevel, this, method, msg);
		}
	}

	private boolean isNextStepSelectJobs(String graphName) {

		if (graphName.equals("STI_GRAPH") || graphName.equals("STI_AVGGRAPH")
				|| graphName.equals("STI_AVAILGRAPH") || graphName.equals("QOS_GRAPH")
				|| graphName.equals("PAVAPPLET")|| graphName.equals("STI_TGRAPH")) {

			return true;
		}
		return false;
	}

	private boolean isMultipleSelect()	{

		String multipleSelect = parameters.getString("multipleSelect");
		// Only the exact lowercase "true" turns on multiple selection.
		if (multipleSelect.equals("true"))	{
			return true;
		}		return false;
	}

	private List getSelectedIDs() {

		List selectedIDs;
		if (isMultipleSelect() == true)
		{
			selectedIDs = parameters.getSelectedTableIDs();
		}
		else {
			// A single selection is still wrapped in a one-element list, so the validator and the
			// beans always receive a List.
			String selectedID = parameters.getJobUUID();
			selectedIDs = new ArrayList();
			selectedIDs.add (selectedID);
		}

		return selectedIDs;
	}

	protected String getPreviousStep ()	{
		return parameters.getString("prevStep");
	}

	protected String getNextStep ()	{
		return parameters.getString("nextStep");
	}
}
