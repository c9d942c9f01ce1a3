package com.syrerio.report.ui.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JobsValidator {
	private static int DEFAULT_MAX_SELECTION = 5;
	public static int MAX_ALLOWED = 5;
	private static int MAX = 10;
    
    
    //TMTP Logging
    final static String COMPONENT = "engine";
    final static TraceLogger traceLogger = TracerFactory.getTracer(COMPONENT);

    /**
     * Validates the number of elements in the list against the maximum 
     * number that can be selected specified in the ReportConfig.properties 
     * bundle.
     * 
     * @param list This is the list whose elements are to be validated.
     * @return true if successful, false otherwise
     */
	public static boolean validate(List list) {
		int max = DEFAULT_MAX_SELECTION;
		// An empty selection is rejected before the configuration bundle is read.
		if(list.size() == 0) {
			return false;
			
		}
		
        ResourceBundle rb = ResourceBundle.getBundle("ReportConfig", Locale.US);
		   
		String maxStr = "";
		try {
			// Reads the same maxEndpointSelection key as EndpointsValidator, so one setting limits
			// both selections.
			maxStr = rb.getString("maxEndpointSelection");
		}
		catch(MissingResourceException mre) {
		}
		try {
			// A missing key leaves maxStr empty, so parsing fails and the default of 5 is used.
			max = Integer.parseInt(maxStr);
		} catch(NumberFormatException nfe) {
			max = DEFAULT_MAX_SELECTION;
            if (traceLogger.isLogging) {
                traceLogger.exception(4L, JobsValidator.class, "validate", nfe);
                traceLogger.text(4L, JobsValidator.class, "validate", "NumberFormatException, parsing MAX_ENDPOINT_SELECTION value from ReportConfig.properties");
            }
		}
		
		// The configured value is capped at MAX; for example a setting of 25 becomes 10.
		if(max > MAX) {
            if (traceLogger.isLogging) {
                StringBuffer buf = new StringBuffer();
		        buf.append("Max value allowed for MAX_ENDPOINT_SELECTION is ");
		        buf.append(max);
		        buf.append(" greater than ");
		        buf.append(MAX);
                traceLogger.text(4L, JobsValidator.class, "writeLookup", buf.toString());
            }
            
			max = MAX;
		}
		// The effective limit is published in the static MAX_ALLOWED, shared by every caller, and
		// refreshed only on a non-empty validation.
		MAX_ALLOWED = max;
		if(list.size() > max) {
			return false;
		}
		else {
		return true;
	}
	}
}
