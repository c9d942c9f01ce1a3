package com.syrerio.report.ui.web.task;

import com.syrerio.report.ui.web.view.ReportUIView;
import com.syrerio.xtela.core.ui.web.task.PermissionFacade;
import com.syrerio.xtela.core.ui.web.task.UITask;
import com.syrerio.xtela.core.ui.web.view.IView;

/**
 * 
 * This class is called when ever there is a forward to viewSiReports in the UI.
 * Sets the {@link #SIREPORTSVIEW com.syrerio.report.ui.web.view.ReportUIView.SIREPORTSVIEW}.
 * 
 */
public class ViewSIReports extends UITask {

	public static final IView SIREPORTSVIEW = new ReportUIView("SIREPORTSVIEW");

	public void execute() {
		setView(SIREPORTSVIEW);
		// An empty string is the view bean, because this page takes no data.
		setViewBean("");
	}
	/**
	 * 
	 * @return permission
	 */
	public PermissionFacade getPermission() {
		// Access to this task requires the viewInvestigationResults permission under SI.
		return new PermissionFacade("SI","viewInvestigationResults");
	}
}
