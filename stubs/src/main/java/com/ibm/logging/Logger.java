/*
 * Stand-in for the logging library's com.ibm.logging.Logger, which cannot be had here.
 * Writes one line per record to standard error while logging is switched on, and nothing otherwise.
 */
package com.ibm.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Prints each text or exception record as one standard-error line with the logger name, a level
 * word and the source class, but only while isLogging is set.
 */
public class Logger extends Gate {
    private final String name;

    public Logger(String name) {
        this.name = name;
    }

    public void text(long type, Object source, String method, String text) {
        if (isLogging) {
            write(type, source, method, text);
        }
    }

    public void exception(long type, Object source, String method, Throwable t) {
        if (isLogging) {
            StringWriter trace = new StringWriter();
            if (t != null) {
                t.printStackTrace(new PrintWriter(trace));
            }
            write(type, source, method, trace.toString().trim());
        }
    }

    private void write(long type, Object source, String method, String text) {
        String owner = source instanceof Class ? ((Class) source).getName()
                : source instanceof String ? (String) source
                : source == null ? "" : source.getClass().getName();
        System.err.println("[" + name + "] " + level(type) + " " + owner + "." + method + ": " + text);
    }

    private static String level(long type) {
        if (type == 1L) return "INFO";
        if (type == 2L) return "WARNING";
        if (type == 4L) return "ERROR";
        return "TRACE(" + type + ")";
    }
}
