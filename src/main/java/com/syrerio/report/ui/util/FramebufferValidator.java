package com.syrerio.report.ui.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import javax.swing.JFrame;

/**
 * Checks for requisite library usage.  This is used from the graphical
 *  report wizards.
 */
public class FramebufferValidator {
	
    /**
     * The tracer for these log messages.
     */
    private final static TraceLogger traceLogger = TracerFactory.getTracer("reportui");

    /**
     * Checks whether a graphics frame can be created.
     *
     * @return true if successful, false otherwise
     */
    public static boolean validate() {
        // Creating a JFrame is the probe: without a usable graphics environment, construction
        // throws before any window is shown.
        try {
            JFrame f = new JFrame();
            // The frame is never shown or disposed; it exists only to prove it can be built.
            f = null;
        } catch (NoClassDefFoundError ncdfe) {
            if (traceLogger.isLogging) {
                // A throwaway instance is created only to give the tracer an owner object.
                traceLogger.exception(4L, new FramebufferValidator(), "validate", ncdfe);
		    }
            return false;
        }
        catch (InternalError ie) {
            //if the jdk does not support the graphics environment
            if (traceLogger.isLogging) {
                traceLogger.exception(4L, new FramebufferValidator(), "validate", ie);
		    }
            // InternalError is treated like a missing class: graphics unavailable, so validation
            // fails.
            return false;
        }
        return true;
    }
	
}
