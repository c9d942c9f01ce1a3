package com.syrerio.report.ui.util;

import com.syrerio.xtela.core.security.LocalDomain;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Validates if the end points selected in the STIWizard for end point event
 * reports are valid.  Ensures that the number selected does not exceed the 
 * maxEndpointSelection value defined in the ReportConfig.properties file.
 */
public class EndpointsValidator {
	private static int DEFAULT_MAX_SELECTION = 5;
	/**
	 * Checks if the contents of a report are available for display.
	 * Determines if the 'outcome' of the report is a '.zip' file.  
	 * 
	 * @param taskId UUID of the task
	 * @param endpointId UUID of the end point
	 */
    public static boolean isDisplayable(String taskId, String endpointId) {
        // The archive directory is <install dir>/TIMS/STI/wd_archive/<taskId>/<endpointId>, built
        // with the platform separator.
        String dir = getInstallDir();
        StringBuffer fileStr = new StringBuffer(dir);
        fileStr.append(File.separator);
        fileStr.append("TIMS");
        fileStr.append(File.separator);
        fileStr.append("STI") ;
        fileStr.append(File.separator);
        fileStr.append("wd_archive");
        fileStr.append(File.separator);
        fileStr.append(taskId);
        fileStr.append(File.separator);
        fileStr.append(endpointId);
    	String fileLocation = fileStr.toString();
    	File arch = new File(fileLocation);
    	//TODO Check if task was planned
    	//TODO Check if all files in task's directory
        File[] arr = arch.listFiles();
        //Don't display if directory is missing or empty
        if(arr != null && arr.length > 0) {
        	// Only the file name ending is checked; a directory named with a ".zip" suffix also
        	// counts.
        	for(int i = 0; i < arr.length; i++) {
        		if(arr[i].getAbsolutePath().endsWith(".zip")) {
        			//if there is at least one '.zip' display it
        			return true;
        		}
        	}
        }
        // Reached when the directory is absent, is not a directory, cannot be listed, or holds no
        // ".zip" entry.
        return false;
    }
    
	public static String getInstallDir() {
		LocalDomain ld = com.syrerio.xtela.core.security.LocalDomain.instance();
		String fileString = ld.getManagementServerFilePathString();
		// Drops the last five characters of the management server file path; a path shorter than
		// five characters throws StringIndexOutOfBoundsException.
		fileString = fileString.substring(0, fileString.length() - 5);
		return fileString;
	}
	
    /**
     * Validates the number of elements in the list
     * 
     * @param list This is the list whose elements are to be validated.
     * @return true if successful, false otherwise
     */
    //TODO return convoluted; need to change the return 
	public static boolean validate(List list) {
		int size = list.size();
        // Always read with Locale.US so the limit does not vary with the user's locale.
        ResourceBundle rb = ResourceBundle.getBundle("ReportConfig", Locale.US);
		int max = DEFAULT_MAX_SELECTION;
		String maxStr = "";
		try {
			// A missing key leaves maxStr empty, which the parse below rejects, so the default
			// limit of 5 stays in force.
			maxStr = rb.getString("maxEndpointSelection");
		}
		catch(MissingResourceException mre) {
		}
		try {
			max = Integer.parseInt(maxStr);
		} catch(NumberFormatException nfe) {
		}
        
		// An empty selection is invalid, as is one over the limit; a configured limit of zero or
		// less rejects every list.
		if(size == 0 || size > max) {
			return false;
		}
		return true;
	}
}
