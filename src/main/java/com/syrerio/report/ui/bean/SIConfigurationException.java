package com.syrerio.report.ui.bean;

/**
 * Thrown when the product is configured incorrectly. 
 * 
 */
public class SIConfigurationException extends RuntimeException {

    /**
     * Messages used as the exception text when the reports base directory is misconfigured.
     */
    public static final String BASEDIR_NOT_SET =
        "The BASEDIR was not set in the \"server.properties\" file, or the file does not exist.";
    public static final String BASEDIR_NONEXISTANT =
        "The Site Investigator reports directory does not exist.";

    /**
     * Creates a new SIConfigurationException without a message. 
     * 
     */
    public SIConfigurationException() {
        // Unchecked, so configuration problems propagate without throws clauses.
        super();
    }

    /**
     * Creates a new SIConfigurationException with a message. 
     * 
     */
    public SIConfigurationException(String message) {
        super(message);
    }

}
