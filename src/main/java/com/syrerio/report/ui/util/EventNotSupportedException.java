package com.syrerio.report.ui.util;

/**
 * The exception is thrown when the drill down topology specified for
 * an event is not among the supported drilldown topologies for events
 *
 */
public class EventNotSupportedException extends Exception {

    /**
     * The message passed on is the event title, so getMessage returns that title.
     */
    public EventNotSupportedException(String eventTitle) {
        super(eventTitle);
    }

}
