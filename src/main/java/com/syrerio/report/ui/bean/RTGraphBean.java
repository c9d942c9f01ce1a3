/*
 * Names the request parameters, buttons and form action target of a graph selection form as
 * constants. It also carries a DataInputParameters object for that form through the IDataInput
 * getter and setter.
 */
package com.syrerio.report.ui.bean;

import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.IDataInput;

public class RTGraphBean implements IDataInput {
    // form parameters
    public static final String APPTYPE = "appType";
    public static final String SELECTED_ENDPOINTS = "selectedEPs";
    public static final String SELECTED_JOBS = "selectedJobs";
    // button names
    public static final String BUTTON_SEL_JOBS = "selectJobs";
    public static final String BUTTON_SEL_EPS = "selectEPs";
    public static final String BUTTON_VIEW_GRAPH = "view";
    // form action
    public static final String FORMACTION =
        "/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService";

    /**
     * Name of the task request parameter; the links in STISummaryBean write the same key literally
     * as "?task=".
     */
    public static final String TASK = "task";

    /**
     * Starts as a new instance, so getInput returns a non-null object before setInput is called;
     * setInput replaces the reference with the one passed in.
     */
    private DataInputParameters input = new DataInputParameters();

    public RTGraphBean() {
        super();
    }

    /* (non-Javadoc)
     * @see com.syrerio.report.ui.util.IDataInput#setInput(com.syrerio.report.ui.util.DataInputParameters)
     */
    public void setInput(DataInputParameters params) {
        input = params;
    }

    /* (non-Javadoc)
     * @see com.syrerio.report.ui.util.IDataInput#getInput()
     */
    public DataInputParameters getInput() {
        return input;
    }

}
