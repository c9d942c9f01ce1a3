/*
 * Shows the endpoint-or-task selection view with a new RTGraph bean filled from the request's
 * appType and graphName.
 */
package com.syrerio.report.ui.web.task;

import com.syrerio.report.ui.bean.RTGraphBean;
import com.syrerio.xtela.core.ui.web.view.IView;

public class RTGraph extends ReportUITask {

  public void execute () {

    RTGraphBean bean = new RTGraphBean();

    IView newView = getView("SELECT_EPORTASKVIEW");

    this.setView (newView);

    this.populateBean (bean);

    setViewBean(bean);
  }

}
