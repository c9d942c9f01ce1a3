/*
 * Checked exception for invalid input, declared by ImageMapGenerator and caught around
 * localizeString.
 */
package com.syrerio.report.engine.util;

public class InvalidInputException extends Exception {
	public InvalidInputException() {
		super();
	}
	public InvalidInputException(String message) {
		super(message);
	}
}
