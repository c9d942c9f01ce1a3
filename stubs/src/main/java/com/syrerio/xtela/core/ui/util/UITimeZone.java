/*
 * Stand-in for the host UI framework's user time zone (host framework, not part of this module):
 * a TimeZone that delegates to the zone of the given id.
 */
package com.syrerio.xtela.core.ui.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UITimeZone extends TimeZone {
    private final TimeZone zone;

    private UITimeZone(TimeZone zone) {
        this.zone = zone;
        setID(zone.getID());
    }

    public static UITimeZone getUITimeZone(String id) {
        return new UITimeZone(TimeZone.getTimeZone(id));
    }

    /** The date and time in the user's zone and locale, medium style. */
    public static String dateToLocalized(UITimeZone tz, Locale locale, Date date) {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        format.setTimeZone(tz);
        return format.format(date);
    }

    public int getOffset(int era, int year, int month, int day, int dayOfWeek, int millis) {
        return zone.getOffset(era, year, month, day, dayOfWeek, millis);
    }

    public int getOffset(long date) {
        return zone.getOffset(date);
    }

    public void setRawOffset(int offsetMillis) {
        zone.setRawOffset(offsetMillis);
    }

    public int getRawOffset() {
        return zone.getRawOffset();
    }

    public boolean useDaylightTime() {
        return zone.useDaylightTime();
    }

    public boolean inDaylightTime(Date date) {
        return zone.inDaylightTime(date);
    }
}
