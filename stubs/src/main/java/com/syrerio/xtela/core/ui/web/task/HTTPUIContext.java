/*
 * Stand-in for the host UI framework's HTTP user context (host framework, not part of this module):
 * attributes live in the HTTP session, the locale is the request's.
 */
package com.syrerio.xtela.core.ui.web.task;

import java.util.Locale;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HTTPUIContext implements UIContext {
    private static final String USER_STATE = "com.syrerio.xtela.core.ui.web.task.UserState";

    private final HttpServletRequest request;

    public HTTPUIContext(HttpServletRequest request) {
        this.request = request;
    }

    public static Locale getLocaleFromRequest(HttpServletRequest request) {
        Locale locale = request.getLocale();
        return locale == null ? Locale.getDefault() : locale;
    }

    public Locale getLocale() {
        return getLocaleFromRequest(request);
    }

    public UserState getUserState() {
        HttpSession session = request.getSession();
        UserState state = (UserState) session.getAttribute(USER_STATE);
        if (state == null) {
            state = new UserState();
            session.setAttribute(USER_STATE, state);
        }
        return state;
    }

    public Object getAttribute(String name) {
        return request.getSession().getAttribute(name);
    }

    public void setAttribute(String name, Object value) {
        request.getSession().setAttribute(name, value);
    }

    public void removeAttribute(String name) {
        request.getSession().removeAttribute(name);
    }
}
