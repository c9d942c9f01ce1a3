package com.syrerio.report.ui.bean;

import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.IDataInput;

import java.util.List;
import java.util.Vector;

/**
 * A bean used to display errors on forms. 
 * 
 */
public class ReportErrorBean implements IDataInput {

	/**
	 * Stays null until the first message is added; hasError treats null and empty alike.
	 */
	private List errorMessageCodes = null;
	private DataInputParameters input = new DataInputParameters();

	/**
	 * Adds a list of new error messages.
	 * 
	 * @param messages The List of new error messages.
	 * 
	 */
	public void setErrorMessageCodes(List messages) {
		// The first list passed in is adopted as the store, so later additions change the caller's
		// list and fail if it cannot be modified.
		if (errorMessageCodes == null)
			errorMessageCodes = messages;
		else
			errorMessageCodes.addAll(messages);
	}

	/**
	 * Adds a new error message. 
	 * 
	 * @param errorMessage The new error message
	 * 
	 */
	public void setErrorMessageCodes(String errorMessage) {
		// Creates a Vector on first use so single messages can always be added.
		if (errorMessageCodes == null) {
			errorMessageCodes = new Vector();
			errorMessageCodes.add(errorMessage);
		} // end if
		else {
			errorMessageCodes.add(errorMessage);
		} // end else
	}

	/**
	 * Determines if there is an error. 
	 * 
	 * @return True if there are error messages.
	 * 
	 */
	public boolean hasError() {
		return errorMessageCodes != null && !errorMessageCodes.isEmpty();
	}

	/**
	 * Returns a List containing error messages.
	 * 
	 * @return A List containing error messages.
	 * 
	 */
	public List getErrorMessageCodes() {
		if (hasError()) {
			return errorMessageCodes;
		} // end if
		else {
			// Returns a fresh empty list when there are no errors, so callers can iterate without
			// a null check.
			return new Vector();
		} // end else
	}

	/**
	 * Clears the error messages.
	 * 
	 */
	public void clearErrorMessages() {
		// Empties the list but keeps it, so an adopted caller list is cleared as well.
		if (errorMessageCodes != null)
			errorMessageCodes.clear();
	}

	/*
	 * @see com.syrerio.report.ui.util.IDataInput#getInput()
	 */
	public DataInputParameters getInput() {
		return input;
	}

	/*
	 * @see com.syrerio.report.ui.util.IDataInput#setInput()
	 */
	public void setInput(DataInputParameters params) {
		input = params;
	}

}
