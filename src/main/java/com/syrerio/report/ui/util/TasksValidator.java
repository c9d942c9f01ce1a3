/*
 * Static checks that decide whether tasks may appear in reports. validatePavTask lists the task's
 * wd_archive folder under the install directory and treats each entry name as an endpoint key. It
 * returns true at the first synced endpoint that EndpointsValidator accepts for the task.
 * isDisplayable rejects STM tasks and the fixed ids 1, 2, 3, 4 and 10.
 */
package com.syrerio.report.ui.util;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.stm.STMRAbstractTask;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.task.Task;

import java.io.File;

public class TasksValidator {

	public TasksValidator() {
		super();
	}
	public static boolean validatePavTask(String taskId) {
		String installDir = EndpointsValidator.getInstallDir();
		String wdArchiveDir = installDir + File.separator+ "TIMS"+
					File.separator + "STI" +File.separator+
					"wd_archive"+File.separator+taskId;
		File wdArchiveFolder = new File(wdArchiveDir);
		// listFiles gives null when the path is not a readable directory, so a missing folder and
		// an empty one both return false.
		File [] archiveEntries = wdArchiveFolder.listFiles();
		if (archiveEntries == null || archiveEntries.length <= 0) return false;
		String fileName;
		boolean isDisplay=false;
		for (int i=0;i<archiveEntries.length;i++) {
			fileName = archiveEntries[i].getName();
			EndPoint endPoint = new EndPoint(fileName);
			try {
				// An entry whose endpoint fails to sync or is not found is skipped, and the scan
				// goes on to the next entry.
				endPoint.sync();
				if (EndpointsValidator.isDisplayable(taskId,
						endPoint.getUUID())) {
					isDisplay=true;
					if (isDisplay==true) break;
				}
			}catch(DBSyncException syncEx){
			}catch(DBNoSuchElementException no) {
			}
		}
		if (isDisplay == true) return true;
		return false;
	}
	/**
	 * Policy:
	 * 1. A STM task should not be displayed for STI reports.
	 * 2. The tasks with the fixed uuids 1, 2, 3, 4 and 10 are not displayed.
	 */
	public static boolean isDisplayable(Task task) {
		String taskId = task.getUUID();
		return ! ((task instanceof STMRAbstractTask) ||
				taskId.equals("10") ||
				taskId.equals("1") ||
				taskId.equals("3")||
				taskId.equals("2") ||
				taskId.equals("4"));
	 }
	public static String getInstallDir(){
		String managementServerFullPathString = LocalDomain.instance().getManagementServerFilePathString();
		int length =  managementServerFullPathString.length();
		// Drops the last five characters of the path, so a 20-character path keeps its first 15; a
		// path shorter than five characters throws StringIndexOutOfBoundsException.
		String installDir = managementServerFullPathString.substring( 0, length-5);						
		return installDir;				
	}
}
