package com.syrerio.report.ui.util;

/**
 * One option of a job menu on the job selection page: the name is the option value
 * ("endpointUUID:taskUUID"), the value is the label shown.
 */
public class NameValuePair {

	/**
	 * This is the option value, "endpointUUID:taskUUID", and not the label.
	 */
	private String name;

	private String value;

	/**
	 * Both fields are set only here, so a pair never changes after it is built.
	 */
	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
