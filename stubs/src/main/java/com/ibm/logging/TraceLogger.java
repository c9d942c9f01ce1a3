/*
 * Stand-in for the logging library's com.ibm.logging.TraceLogger, which cannot be had here.
 */
package com.ibm.logging;

public class TraceLogger extends Logger {
    public TraceLogger(String name) {
        super(name);
    }
}
