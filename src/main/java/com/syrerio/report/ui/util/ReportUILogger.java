package com.syrerio.report.ui.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

/**
 * This interface provides a common logging interface for the report ui
 * classes. This allows all the utility classes to have the same log methods.
 * 
 * @see Chart
 * @see ChartBean
 * @see TableForDrillDownBean
 * @see EventDrillDownBean
 */
public interface ReportUILogger {
    /**
     * Every implementor shares this one "reportui" tracer, created when the interface is first
     * initialised.
     */
    public final static String COMPONENT = "reportui";
    public final static TraceLogger traceLogger = TracerFactory.getTracer(COMPONENT);
   
    public void log(long level, String localMethod, String message);
    public void log(long level, String localMethod, Throwable exception);
}
