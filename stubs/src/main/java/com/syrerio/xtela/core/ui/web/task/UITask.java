/*
 * Stand-in for the host UI framework's task base class (host framework, not part of this module).
 * UITaskService gives a task its parameters and context, then runs it and shows the view it set.
 */
package com.syrerio.xtela.core.ui.web.task;

import com.syrerio.xtela.core.ui.web.view.IView;

public abstract class UITask {
    protected UIParameters parameters;
    protected UIContext context;
    private IView view;
    private Object viewBean;

    public void init(UIParameters parameters, UIContext context) {
        this.parameters = parameters;
        this.context = context;
    }

    public abstract void execute();

    /** The permission the task needs, or null when none. */
    public PermissionFacade getPermission() {
        return null;
    }

    public void setView(IView view) {
        this.view = view;
    }

    public IView getView() {
        return view;
    }

    public void setViewBean(Object viewBean) {
        this.viewBean = viewBean;
    }

    public Object getViewBean() {
        return viewBean;
    }
}
