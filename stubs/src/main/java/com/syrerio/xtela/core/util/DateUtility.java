/*
 * Stand-in for the management server's date utility (host framework, not part of this module):
 * management-server timestamps are "yyyy-MM-dd HH:mm:ss.SSS" in GMT.
 */
package com.syrerio.xtela.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateUtility {
    /** A new formatter on each call, as SimpleDateFormat is not thread-safe. */
    public static SimpleDateFormat getMSDateFormatter() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static long stringToTimestamp(String date) {
        try {
            return getMSDateFormatter().parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
