package com.syrerio.report.ui.bean;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Centralize the location of Site Investigator's reports directories.
 * 
 */
public class SIReportsConfiguration {

    private File workDir;
    private File msDir;
    private String fileseparator;
    private static TraceLogger traceLogger = TracerFactory.getTracer("reportui");

	/**
	 * Creates a new SIReportsConfiguration.
	 * 
	 */
	public SIReportsConfiguration() {
		super();
		// Falls back to the current directory when the server bundle or its BASEDIR key is
		// missing.
		StringBuffer basedir = new StringBuffer();

    	try{
        	ResourceBundle serverProperties = ResourceBundle.getBundle("server");
        	basedir.append(serverProperties.getString("BASEDIR"));
    	}catch(MissingResourceException mre){
				if (traceLogger.isLogging)traceLogger.exception(4L, this, "SIReportsConfiguration()", mre);
				basedir.append(".");
    	}

	   fileseparator = System.getProperty("file.separator");

		// Both directories start at the base; setRelativeWorkDir later resolves the work directory
		// under msDir.
		msDir = new File(basedir.toString());
		workDir = new File(basedir.toString());		
	}

	/**
	 * Returns the relative working directory. 
	 * 
	 * @return The relative working directory.
	 * 
	 */
	public File getWorkDir() {
		// Creates only the last directory level; a path that exists but is a plain file is a
		// configuration error.
		if (!workDir.exists()) {
			workDir.mkdir();
		} else if (!(workDir.isDirectory())) {
			throw new SIConfigurationException(SIConfigurationException.BASEDIR_NONEXISTANT);
		}
		return workDir;
	}
	
	/**
	 * Sets the relative working directory.
	 * 
	 * @param relativePath The relative working directory.
	 */
	public void setRelativeWorkDir(String relativePath) {
		workDir = new File(msDir, relativePath);
	}
	
	/**
	 * Deletes the report directories and their contents; does nothing if the ids are null.
	 * @param reportIds The space-separated report ids to be deleted.
	 */	
	public void deleteReports(String reportIds)
	{
		if (reportIds == null && reportIds != "") 
			return;
		// Ids are split on single spaces; each must parse as an integer before anything is
		// deleted, so no path text can reach the file system.
		StringTokenizer st = new StringTokenizer(reportIds, " ");
		while (st.hasMoreTokens())
		{
			String reportId = st.nextToken().trim();
			try {
				new Integer(reportId);
				deleteDirectory(reportId);
			} catch (NumberFormatException nfe) {
				//if the report id is not a number don't delete it.
			}
		}
	}

	/**
	 * Deletes the work directory for a particular jobid
	 * @param reportId the id of the report directory to be deleted
	 */
	private void deleteDirectory(String reportId) {
		try {
		    File workReportDir = new File(workDir, reportId);
			String reportDirPath = workReportDir.toString() + fileseparator;
			
		    // list() returns null if the directory is absent, which throws and is caught below,
		    // leaving nothing deleted.
		    String fileNames[] = workReportDir.list();
		    // Only files directly inside are removed; a subdirectory stays, so the final delete of
		    // the report directory then fails.
		    for(int i=0;i<fileNames.length;i++)
		    {
		         File leafFile = new File(reportDirPath+fileNames[i]);
		         leafFile.delete();
		    }
			workReportDir.delete();
		} catch (Exception e) {
			if (traceLogger.isLogging)traceLogger.exception(4L, this, "deleteDirectory(String)", e);
		}
	}
}
