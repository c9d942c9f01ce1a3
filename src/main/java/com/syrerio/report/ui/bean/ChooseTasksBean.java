package com.syrerio.report.ui.bean;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.IDataInput;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskParameters;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.bean.PagedTableData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The <code>ChooseTasksBean</code> class implements a <code>ChooseTasks</code>
 * table model object.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class ChooseTasksBean extends PagedTableData implements IDataInput {
	

	public static final String FORMACTION = "/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService";

	public static final String APPTYPE = "appType";

	public static final String TASK = "task";

	public static final String SELECTTASKS = "selectTasks";

	public static final String APPLICATION = "app";

	public static final String EDIT = "edit";

	public static final String NEXT_TASK = "nexttask";

	public static final int JOBNAME_COLUMN = 0;

	public static final int JOBUUID_TASKCOLUMN = 0;
	
	public static final String TABLEKEY = "tablekey";
	
	private TraceLogger traceLogger = TracerFactory.getTracer("reportui");
	
	private DataInputParameters input = new DataInputParameters();

	private boolean canStop = false;

	private boolean edit = false;

	private String nextTask = "";
	
	private Vector tasktypes = null;
	
	private String tableNameKey = "";
	
	private String user = "";
	
	private List errorMessageCodes = null;
	
	private final String[] stiColumnNameKeys = { "JOB", "APPLICATION", "STATE", "DESCRIPTION" };


	// The QoS layout adds VIRTUAL_HOST as the fourth column, before DESCRIPTION; setJobs writes
	// the columns in this order.
	private final String[] qosColumnNameKeys = { "JOB", "APPLICATION", "STATE", "VIRTUAL_HOST", "DESCRIPTION" };

	
   /* 
    * Define a method : boolean isQoSTaskTable()
    * Returns true if this table is for  QOS (eAA) task table
    */
    private boolean isQoSTaskTable() {
       	// getAppType() must not be null here, or this throws NullPointerException.
       	if (getInput().getAppType().equals(Task.EAATASK)) {
        		return true;
        } else {
        		return false;
        }
    }

    /**
	 * Set the task data for the table from a <code>Vector</code> of jobs.
	 * 
	 * @param vector
	 *            a <code>Vector</code> containing task objects.
	 */
	public void setJobs(Vector vector) {
		String[] columnNameKeys = stiColumnNameKeys; 
		boolean qosTable = false;
	    // default to STI columns and add the virtual hostname if it is a QOS Task table
        if (vector.size() > 0) {
        		qosTable = isQoSTaskTable();
		}	        	
		if (qosTable) {
			columnNameKeys = qosColumnNameKeys;
		}
		int rowcount = vector.size();
		int colcount = columnNameKeys.length;
		String webSiteName="";
		Task task;
		ResourceBundle bundle = ResourceBundle.getBundle(
				"com.syrerio.xtela.core.ui.resources.UniversalResourceBundle",
				getLocale());
		String[][] values = new String[rowcount][colcount];
		String[][] displayValues = new String[rowcount][colcount];
		String[] UUIDS = new String[rowcount];

		int k =0;
		for (int i = 0; i < rowcount; i++) {
			k=0;
			task = (Task) vector.elementAt(i);
            // For non-QoS tables this returns "" without touching the database.
            webSiteName = resolveVirtualHostname(qosTable, task.getUUID());
            UUIDS[i] = task.getUUID();
			
			// fill in values
			if (qosTable) {
                values[i][k] = resolveQOSTaskName(task);
			} else {
                values[i][k] = task.getName(); 
			}
			displayValues[i][k] = values[i][k];
			k++;
			String typeString = task.getType();
			// The lookup returns a text that is already localized rather than a key, and an app
			// type missing from the map throws from getString.
			values[i][k] = getJobTypeKey(typeString);
			displayValues[i][k] = values[i][k];
			k++;
			// getStateKey throws NullPointerException when the state is null.
			values[i][k] = bundle.getString(getStateKey(task.getState()));
			displayValues[i][k] = values[i][k];
			k++;
			if (qosTable) {
			    values[i][k] = webSiteName; 
				displayValues[i][k] = values[i][k];
                k++;
			    values[i][k] = task.getDescription(); 
			    displayValues[i][k] = values[i][k] ;
			} else {
			    values[i][k] = task.getDescription(); 
			    displayValues[i][k] = values[i][k] ;
			}
		}
		setData(columnNameKeys, values, displayValues, UUIDS);
		return;
	}

	/*
	 * resolve the virtual hostname if applicable
	 */
	private String resolveVirtualHostname(boolean qosTable, String taskUUID) {
		EAATaskParameters param = null;
		  String webSiteName ="";
            if (qosTable) {
            	    // The "_default" site name and any lookup failure both leave the host column
            	    // empty; failures are only logged.
            	    param = new EAATaskParameters(taskUUID);
    	            try {
    	            		param.sync();
    	            		if (!param.getWebSiteName().equals("_default")) {
    	            			webSiteName = param.getWebSiteName();
    	            		}
			} catch (ClassCastException e) {
				if (this.traceLogger.isLogging) {
	                this.traceLogger.exception(4L,this, "resolveVirtualHostname", e);
	            }
			} catch (DBSyncException e) {
				if (this.traceLogger.isLogging) {
	                this.traceLogger.exception(4L,this, "resolveVirtualHostname", e);
	            }
			} catch (DBNoSuchElementException e) {
				if (this.traceLogger.isLogging) {
	                this.traceLogger.exception(4L,this, "resolveVirtualHostname", e);
	            }
			}
			
            }  
            return webSiteName;
	}

	
	public void setTableName(String name) {
		this.tableNameKey = name;
	}
  
	public String getTableName() {
		return this.tableNameKey;
	}
	
	// Mapping between apps and job type keys.
	private static final HashMap APPNAME_TO_JOBTYPEKEY = new HashMap();

	static {
		APPNAME_TO_JOBTYPEKEY.put(null, "UNKNOWN");
		APPNAME_TO_JOBTYPEKEY.put("", "UNKNOWN");
		APPNAME_TO_JOBTYPEKEY.put(Task.CRAWLERTASK,
				"WSI_ABBREVIATION");
		APPNAME_TO_JOBTYPEKEY.put(Task.CSWITASK,  "WSA_ABBREVIATION");
		APPNAME_TO_JOBTYPEKEY.put(Task.EAATASK, "QOS_ABBREVIATION");
		APPNAME_TO_JOBTYPEKEY.put(Task.STMTASK, "STI_ABBREVIATION");
		APPNAME_TO_JOBTYPEKEY.put(Task.STMRTASK, "STIR_ABBREVIATION");
	}
	
	/**
	 * Retrieve an application-specific job type label of the specified application type.
	 * 
	 * @param appName
	 *            the application type name.
	 * @return the application-specific job type label.
	 */
	private String getJobTypeKey(String appName) {
		ResourceBundle bundle = ResourceBundle.getBundle(
				"com.syrerio.xtela.core.ui.resources.UniversalResourceBundle",
			    getLocale());
		String label = (String) APPNAME_TO_JOBTYPEKEY.get(appName);
		// A type that is not in the map gives a null label, and getString(null) throws
		// NullPointerException.
		return  bundle.getString(label);
	}

    
	/**
	 * Returns the resource key of the locale based string for the given job state.
	 * @param state
	 * @return  the resource key of the job state
	 */
	private String getStateKey(String state) {
		// A state that matches none of the known states falls back to the UNKNOWN resource key.
		String statekey = "UNKNOWN";

		if (state.equals(Task.COMPLETED)) {
			statekey = "JOB_STATE_COMPLETE";
		} else if (state.equals(Task.INCOMPLETE)) {
			statekey = "JOB_STATE_INCOMPLETE";
		} else if (state.equals(Task.RECORDED)) {
			statekey = "JOB_STATE_RECORDED";
		} else if (state.equals(Task.COMMITTED)) {
			statekey = "JOB_STATE_COMMITTED";
		} else if (state.equals(Task.INITIAL)) {
			statekey = "JOB_STATE_INITIAL";
		}
		
		return statekey;
	}

    // Service-time-only QoS tasks get an asterisk appended to their name.
    private String resolveQOSTaskName(Task task) {
        String jobName = task.getName();
        EAATaskParameters param = new EAATaskParameters(task.getUUID());
        try {
	            param.sync();
	            if (param.isServiceTimeOnly()) {
	            	    // For a task named Checkout, a service-time-only task is listed as
	            	    // Checkout*. If the parameters cannot be synced, the plain name is kept.
	            	    jobName = new StringBuffer().append(task.getName()).append("*").toString();
	            } 
      } catch (DBSyncException e) {
			if (this.traceLogger.isLogging) {
                this.traceLogger.exception(4L,this, "resolveQOSTaskName", e);
            }
		} catch (DBNoSuchElementException e) {
			if (this.traceLogger.isLogging) {
                this.traceLogger.exception(4L,this, "resolveQOSTaskName", e);
            }
		} 
		return jobName;
    }
	
	/**
	 * Return whether the table has select radio buttons or check boxes.
	 * 
	 * @return true; this is a select table.
	 */
	public boolean isSelect() {
		return true;
	}
	
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Return the input validators for this <code>Bean</code> object.
	 * 
	 * @return the validators for this <code>Bean</code> object.
	 */

	public Map getValidators() {
		return new HashMap();
	}

	public Map getErrorMessages() {
		return new HashMap();
	}
	
	public String getEmptyKey() {
		return "NO_REPORTS";
	}


	/**
	 * Called before the display of the table to specify the current row.
	 * 
	 * @return whether the row should be displayed in the table as selected.
	 */
	public boolean isSelected() {
	    boolean ret = false;
		List tasks = getStrings("SELECTEDIDS");
		// This matches the endpoint table: with no selection and single selection, only row 0 is
		// reported as selected.
		if ((tasks == null) || (tasks.equals("")) || (tasks.isEmpty())) {
			if (!isMultipleSelect())
				if (getCurrentRow() == 0)
					ret = true;
		} else if ((tasks != null) && (tasks.contains(getUUID()))) {
			ret = true;
		}
		if (traceLogger.isLogging) {
			this.traceLogger.text(1L,this,"isSelected",  new StringBuffer().append("returnValue=").append(ret).toString());
		}
	    return ret;
	}

	public String getNextTask() {
		return nextTask;
	}

	public void setNextTask(String nextTask) {
		this.nextTask = nextTask;
	}
	
	public void setTaskTypes( Vector taskTypes ) {
	  tasktypes = taskTypes;
	}
	
	public Vector getTaskTypes() {
	  return tasktypes;
	}
	
	public boolean isGlobal() {
		// A table with no task types set counts as global.
		return tasktypes == null;
	}
	
	public void setInput( DataInputParameters input ) {
	  this.input = input;
	}
	
	public DataInputParameters getInput() {
	  return input;
	}
	

	
	public void setErrorMessageCodes(List list) {
		if (errorMessageCodes == null) {
			errorMessageCodes = list;
		} else
			errorMessageCodes.addAll(list);
	}

	public void setErrorMessageCodes(String key) {
		if (errorMessageCodes == null) {
			Vector errorKeys = new Vector();
			errorKeys.add(key);
			errorMessageCodes = errorKeys;
		} else
			errorMessageCodes.add(key);
	}

	public boolean hasError() {
		if ((errorMessageCodes == null) || (errorMessageCodes.isEmpty())) {
			return false;
		}
		return true;
	}

	public List getErrorMessageCodes() {
		if (hasError()) {
			return errorMessageCodes;
		}
		return new Vector();
	}

	public void clearErrorMessages() {
		if (errorMessageCodes != null)
			errorMessageCodes.clear();
	}

	

}
