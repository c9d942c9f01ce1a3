/*
 * Stand-in for the host UI framework's per-user preferences (host framework, not part of this
 * module). The display time zone is the system property "report.timezone", else the JVM's.
 */
package com.syrerio.xtela.core.ui.web.task;

import com.syrerio.xtela.core.ui.util.UITimeZone;
import java.util.TimeZone;

public class UserState {
    private final UITimeZone timeZone =
        UITimeZone.getUITimeZone(System.getProperty("report.timezone", TimeZone.getDefault().getID()));

    public UITimeZone getUITimezone() {
        return timeZone;
    }

    public TimeZone getTimezone() {
        return timeZone;
    }
}
