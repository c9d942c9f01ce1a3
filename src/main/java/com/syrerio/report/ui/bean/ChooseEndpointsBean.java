/*
 * Builds and reads a selectable endpoint table. setEndpoints turns EndPoint objects into six text
 * columns, with each row keyed by its UUID. isSelected then checks each row's UUID against the
 * "SELECTEDIDS" strings, which setData(Task) preloads from a task. populate(Task) syncs the chosen
 * endpoints and writes them back to the task. The validator and error-key maps are static and
 * shared by every instance, while error codes build up per instance until they are cleared.
 */
package com.syrerio.report.ui.bean;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.IDataInput;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.bean.global.ChooseEndPointTableData;
import com.syrerio.xtela.core.ui.util.EndPointsValidator;
import com.syrerio.xtela.core.ui.web.task.IWorkflowData;
import com.syrerio.xtela.core.ui.web.util.EndPointUtilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

@SuppressWarnings({"unchecked","rawtypes"})
public class ChooseEndpointsBean extends ChooseEndPointTableData
		implements IWorkflowData, IDataInput {

	public static final String SELECTEPS = "selectEps";

	// Holds a single entry keyed by "SELECTEDIDS" and is handed out directly by getValidators, so
	// the same map object reaches every caller.
	private static final Map validatorMap = new HashMap();

	private static final Map errorKeysMap = new HashMap();

	private TraceLogger traceLogger = TracerFactory.getTracer("reportui");

	private String nextTask;

	private boolean ismultiple = true;

	private boolean isSelect = false;

	private List errorMessageCodes = null;

	private DataInputParameters input = new DataInputParameters();
	
	static {
		validatorMap.put("SELECTEDIDS", EndPointsValidator.instance());
		errorKeysMap.put("SELECTEDIDS", "BWAUG9025I");
	}

	// The order here must match the order in which setEndpoints fills k from 0 to 5: name, state,
	// IP, platform, features, description.
	private final String columnNameKeys[] = { "ENDPOINTS_NAME",
			"ENDPOINTS_STATUS", "ENDPOINTS_IP", "ENDPOINTS_PLATFORM",
			"ENDPOINTS_FEATURES", "ENDPOINTS_DESC", };

	/**
	 * Get the validators for sets of form data.
	 * 
	 * @return a Map containing the validators of all form parameters.
	 */
	public Map getValidators() {
		return validatorMap;
	}

	// Each element must be an EndPoint. For example, two endpoints give two 6-column value and
	// display arrays plus two UUIDs. In the display array, null values after the name column
	// become "", while the name is copied as it is.
	public void setEndpoints(Vector vector) {
		int rowcount = 0;
		int colcount = 0;
		int i = 0;
		int j = 0;
		int k = 0;

		rowcount = vector.size();
		colcount = columnNameKeys.length;
		EndPoint endpoint;
		ResourceBundle bundle = ResourceBundle.getBundle(
				"com.syrerio.xtela.core.ui.resources.UniversalResourceBundle",
				getLocale());
		String[][] values = new String[rowcount][colcount];
		String[][] displayValues = new String[rowcount][colcount];
		String[] UUIDS = new String[rowcount];

		for (i = 0; i < rowcount; i++) {
			endpoint = (EndPoint) vector.elementAt(i);
			UUIDS[i] = endpoint.getUUID();

			// fill in values
			k = 0;
			values[i][k] = endpoint.getName();
			displayValues[i][k] = values[i][k];
			k++;
			values[i][k] = bundle.getString(EndPointUtilities
					.getStateKey(endpoint));
			displayValues[i][k] = values[i][k] == null ? "" : values[i][k];
			k++;
			values[i][k] = endpoint.getIpaddress();
			displayValues[i][k] = values[i][k] == null ? "" : values[i][k];
			k++;
			values[i][k] = bundle.getString(EndPointUtilities
					.getPlatformKey(endpoint));
			displayValues[i][k] = values[i][k] == null ? "" : values[i][k];
			k++;
			values[i][k] = EndPointUtilities.getFeatures(endpoint, bundle);
			displayValues[i][k] = values[i][k] == null ? "" : values[i][k];
			k++;
			values[i][k] = endpoint.getDescription();
			displayValues[i][k] = values[i][k] == null ? "" : values[i][k];
		}
		setData(columnNameKeys, values, displayValues, UUIDS);
		return;
	}

	// When nothing is selected, a single-select table marks only row 0 and a multi-select table
	// marks no row. Otherwise a row is marked only if its UUID is in the list.
	public boolean isSelected() {
		List selectedeps = getStrings("SELECTEDIDS");
		if ((selectedeps == null) || (selectedeps.equals(""))
				|| (selectedeps.isEmpty())) {
			if (!isMultipleSelect())
				if (getCurrentRow() == 0)
					return true;
		} else if ((selectedeps != null) && (selectedeps.contains(getUUID()))) {
			return true;
		}
		return false;
	}

	public Map getErrorMessages() {
		return errorKeysMap;
	}

	// The first list passed in becomes the store itself, so later calls add to that same
	// caller-owned list.
	public void setErrorMessageCodes(List list) {
		if (errorMessageCodes == null) {
			errorMessageCodes = list;
		} else
			errorMessageCodes.addAll(list);
	}

	// The first key creates the backing Vector, and later keys are appended to it.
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

	// Returns the live list when it has codes, and otherwise a new empty Vector, so callers never
	// receive null.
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

	public void setInput( DataInputParameters input ) {
	  this.input = input;
	}
	
	public DataInputParameters getInput() {
	  return input;
	}
	
	// Passing true also sets isSelect; passing false leaves isSelect as it was.
	public void setMultiple(boolean ismultiple) {
		this.ismultiple = ismultiple;
		if (ismultiple)
			isSelect = true;
	}

	public boolean isMultipleSelect() {
		return ismultiple;
	}

	public boolean isSelect() {
		return true;
	}

	public void setData(Task task) {
		// Starting with an empty array means a failed lookup still sets SELECTEDIDS, to an empty
		// array.
		EndPoint[] eps = {};

		try {
			eps = task.getEndPoints();
		} catch (XtelaDBException e) {
			if (this.traceLogger.isLogging) {
				this.traceLogger.exception(4L, this,
						"setData(Task)", e);
			}
		}

		String ids[] = new String[eps.length];
		for (int i = 0; i < eps.length; i++) {
			ids[i] = eps[i].getUUID();
		}
		setArray("SELECTEDIDS", ids);
	}

	// Any exception from building or setting the endpoints is logged when tracing is on, and it is
	// not rethrown.
	public void populate(Task task) {
		try {
			task.setEndPoints((EndPoint[]) getSelectedEndpoints().toArray(new EndPoint[0]));
		} catch (Exception e) {
			if (this.traceLogger.isLogging) {
				this.traceLogger.exception(4L, this, "populate(Task)", e);
			}
		}

	}
	

	/**
	 * Return the selected Endpoint objects.
	 * 
	 * @return a Vector containing the selected Endpoint objects.
	 */
	public Vector getSelectedEndpoints() {
		EndPoint endpoint;
		Vector result = new Vector();
		// A null list yields an empty Vector.
		List list = getStrings("SELECTEDIDS");
		if (list != null) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				// Each endpoint is rebuilt from its UUID. If sync fails, the failure is logged and
				// the unsynced object is still added to the result.
				endpoint = new EndPoint((String) it.next());
				try {
					endpoint.sync();
				} catch (XtelaDBException e) {
					if (this.traceLogger.isLogging) {
						this.traceLogger.exception(4L, this,
								"getSelectedEndpoints()", e);
					}
				}
				result.add(endpoint);
			}
			return result;
		}
		return result;
	}

	public String getNextTask() {
		return nextTask;
	}

	public void setNextTask(String nextTask) {
		this.nextTask = nextTask;
	}

	public String getEmptyKey() {
		return "NO_REPORTS";
	}
}
