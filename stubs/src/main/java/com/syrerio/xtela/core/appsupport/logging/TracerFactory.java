/*
 * Stand-in for the management server's tracer factory (host framework, not part of this module).
 * One shared tracer per component; tracing is on when the system property "report.trace" is "true".
 */
package com.syrerio.xtela.core.appsupport.logging;

import com.ibm.logging.TraceLogger;

import java.util.HashMap;
import java.util.Map;

public class TracerFactory {
    private static final Map<String, TraceLogger> tracers = new HashMap<String, TraceLogger>();

    public static synchronized TraceLogger getTracer(String component) {
        TraceLogger tracer = tracers.get(component);
        if (tracer == null) {
            tracer = new TraceLogger(component);
            tracer.isLogging = Boolean.getBoolean("report.trace");
            tracers.put(component, tracer);
        }
        return tracer;
    }
}
