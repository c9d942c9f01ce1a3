package com.syrerio.report.engine.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

/** This interface specifies the behavior for logging used within the Reports engine components. */
public interface ReportEngineLogger 
{
  static final String COMPONENT = "engine";

  /**
   * One shared tracer for the "engine" component; implementing classes log through it only when
   * isLogging is set.
   */
  static final TraceLogger traceLogger = TracerFactory.getTracer(COMPONENT);

  /** 
   * Logs an exception.
   */
  public void log (long id, String methodName, Throwable t);

  /**
   * Logs trace text.
   */
  public void log (long id, String methodName, String text);
}
