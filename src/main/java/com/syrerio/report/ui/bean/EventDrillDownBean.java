package com.syrerio.report.ui.bean;

import com.syrerio.report.engine.util.TableData;
import com.syrerio.xtela.core.ui.bean.PagedTableData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The <code>EventDrillDownBean</code> class implements an event drill-down
 * table model object.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class EventDrillDownBean extends PagedTableData {

	public static final String FORMACTION = "/servlet/com.syrerio.xtela.core.ui.web.task.UITaskService";

	public static final String APPTYPE = "appType";

	public static final String TASK = "task";

	public static final String SELECTTASKS = "selectTasks";
	
	private String eventID;
	
	private String appType;
	
	private String pavAppletURL = "";
	
	private Vector tasktypes = null;
	
	private String user = "";
	
	protected String tableNameKey = "EVENT_DRILLDOWN_TABLE";

	
	
	private List errorMessageCodes = null;

	/**
	 * Set the list of error message parameters special to this bean instance.
	 * 
	 * @param list
	 *            the error message parameter list.
	 */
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

	/**
	 * Return the list of currently set error message parameters for this bean
	 * instance.
	 * 
	 * @return a <code>List</code>.
	 */
	public List getErrorMessageCodes() {
		if (hasError()) {
			return errorMessageCodes;
		}
		return new Vector();
	}

	/**
	 * Clear the list of currently set error message parameters.
	 */
	public void clearErrorMessages() {
		if (errorMessageCodes != null)
			errorMessageCodes.clear();
	}
	
	
	public void setTaskTypes( Vector taskTypes ) {
	  tasktypes = taskTypes;
	}
	
	public Vector getTaskTypes() {
	  return tasktypes;
	}
	
	
	public void setPavAppletURL(String pavAppletURL) {
		this.pavAppletURL = pavAppletURL;
	}
	
	public String getPavAppletURL() {
		return pavAppletURL;
	}
	
	public void setEventDrillDown(TableData table ) {
		// The source table's own column names become the headers here, while setData(TableData)
		// uses the single header UUID over the same values.
		setData(table.getColumnNames(),
				table.getValues(),
				table.getSortCriteria());
	}

	// This overload takes a TableData and calls the inherited three-argument setData with a fixed
	// one-column header.
	public void setData(TableData table ) {
		setData(new String[] {"UUID"},
				table.getValues(),
				table.getSortCriteria());
	}

	public void setTableName(String name) {
		this.tableNameKey = name;
	}

	public String getTableName() {
		return this.tableNameKey;
	}

	public boolean isSelect() {
		// Drill-down rows have no selection controls.
		return false;
	}

	/**
	 * Return the input validators for this <code>Bean</code> object.
	 * 
	 * @return the validators for this <code>Bean</code> object.
	 */

	public Map getValidators() {
		// A new empty map is returned on every call, so this table has no form validators and no
		// error keys.
		return new HashMap();
	}

	public Map getErrorMessages() {
		return new HashMap();
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getEventID() {
		return eventID;

	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

}
