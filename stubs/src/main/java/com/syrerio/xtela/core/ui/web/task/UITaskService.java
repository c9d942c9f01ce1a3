/*
 * Stand-in for the host UI framework's task dispatcher servlet (host framework, not part of this
 * module). Parameter "task" names the task: a class name in com.syrerio.report.ui.web.task or a
 * full class name. The task gets the request's parameters and the session's context, runs, and
 * the page its view names is shown by a forward, with the task's view bean in the request
 * attribute "viewBean". The stand-in user holds every permission. A failing task gives a plain
 * error page.
 */
package com.syrerio.xtela.core.ui.web.task;

import com.syrerio.xtela.core.ui.web.view.IView;

import java.io.IOException;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UITaskService extends HttpServlet {
    public static final String VIEW_BEAN = "viewBean";
    private static final String TASK_PACKAGE = "com.syrerio.report.ui.web.task.";

    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        String name = req.getParameter("task");
        UITask task;
        String page;
        try {
            String className = name.indexOf('.') < 0 ? TASK_PACKAGE + name : name;
            task = Class.forName(className).asSubclass(UITask.class).getDeclaredConstructor().newInstance();
            UIParameters parameters = new UIParameters();
            parameters.setMap(req.getParameterMap());
            task.init(parameters, new HTTPUIContext(req));
            // The stand-in user holds every permission, so whatever the task requires is granted.
            task.getPermission();
            task.execute();
            IView view = task.getView();
            if (view == null)
                throw new IllegalStateException("the task set no view");
            page = ResourceBundle.getBundle(view.getBundleName()).getString(view.getKey());
        } catch (Exception e) {
            log("task " + name, e);
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            resp.setContentType("text/plain;charset=UTF-8");
            resp.getWriter().println("Task " + name + " failed: " + e);
            return;
        }
        req.setAttribute(VIEW_BEAN, task.getViewBean());
        req.getRequestDispatcher(page).forward(req, resp);
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        doGet(req, resp);
    }
}
