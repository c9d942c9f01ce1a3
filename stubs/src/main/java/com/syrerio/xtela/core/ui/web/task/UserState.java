/*
 * Stand-in for the host UI framework's per-user preferences (host framework, not part of this
 * module). The user's display time zone is the JVM's.
 */
package com.syrerio.xtela.core.ui.web.task;

import com.syrerio.xtela.core.ui.util.UITimeZone;
import java.util.TimeZone;

public class UserState {
    private final UITimeZone timeZone = UITimeZone.getUITimeZone(TimeZone.getDefault().getID());

    public UITimeZone getUITimezone() {
        return timeZone;
    }

    public TimeZone getTimezone() {
        return timeZone;
    }
}
