/*
 * Stand-in for the host UI framework's user context (host framework, not part of this module):
 * the user's locale, preferences and session attributes.
 */
package com.syrerio.xtela.core.ui.web.task;

import java.util.Locale;

public interface UIContext {
    Locale getLocale();

    UserState getUserState();

    /** A session attribute, or null when absent. */
    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    void removeAttribute(String name);
}
