package com.syrerio.report.engine.util;

import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Formats the values of report tables for display, choosing the format by column name: durations
 * from milliseconds to seconds, dates, percentages, counts, found/not found strings and resource
 * keys. The "no value" markers of the queries become empty cells; other columns are left as they are.
 */
public class TableFormatter implements ReportEngineLogger {

	/**
	 * Summary table columns; they hold milliseconds, except in the availability table, which is in
	 * percent.
	 */
	private static final List SUMMARY_COLUMNS = Arrays.asList(new String[] {
			"AVERAGE", "MINIMUM", "MAXIMUM", "CONSTRAINT" });

	/**
	 * These columns are shown as plain numbers, with no unit conversion.
	 */
	private static final List COUNT_COLUMNS = Arrays.asList(new String[] {
			"EXECUTED", "FAILED", "THRESHOLDS_EXCEEDED", "TRANSACTIONS", "TRANSACTION_STEP",
			"STATUS_CODE", "CONTENT_LENGTH" });

	/**
	 * Cuts the text to at most limit characters; null gives "".
	 */
	public String truncateString(String text, int limit) {
		if (text == null) {
			return "";
		}
		// Text of limit characters or fewer is returned unchanged.
		return text.length() <= limit ? text : text.substring(0, limit);
	}

	/**
	 * Returns the text to show for a value of the named column of the named table. Never throws: a
	 * value that does not fit its column's format is shown as it is.
	 */
	public String formatValue(String value, String columnName, String tableName, Localizer localizer) {
		try {
			// This test must come before the millisecond branch. Otherwise the percent values of
			// the availability summary columns would be divided as milliseconds.
			if (columnName.equals("PERCENT_SUCCESSFUL") || columnName.equals("VALUE")
					|| (tableName.equals("STI_AVAILABILITY") && SUMMARY_COLUMNS.contains(columnName))) {
				return localizer.generatePercentLabel(value);
			} else if (SUMMARY_COLUMNS.contains(columnName) || columnName.endsWith("_TIME")
					|| columnName.endsWith("_CONSTRAINT") || columnName.equals("TIME_ON_PAGE")) {
				// The marker is checked before the conversion, which would change it into a number.
				return isNoValue(value, localizer) ? ""
						: localizer.generateNumberLabel(UnitConverter.milliSecondsToSeconds(value));
			} else if (columnName.equals("DATE_STAMP") || columnName.equals("TIME_OF_VIOLATION")) {
				return isNoValue(value, localizer) ? "" : localizer.generateDateLabelShort(value);
			} else if (COUNT_COLUMNS.contains(columnName)) {
				return localizer.generateNumberLabel(value);
			} else if (columnName.equals("UNDESIRED_CONTENT") || columnName.equals("DESIRED_CONTENT")) {
				return FrameworkFacade.resolveStringFoundOrNotFound(value);
			} else if (columnName.equals("HTTP_ERROR") || columnName.equals("NAME")) {
				// These columns hold resource keys; a key the bundle lacks is shown as it is.
				return localizer.localizeString(value);
			}
		} catch (NumberFormatException e) {
			// Each caught failure is logged, and the raw value is then returned below.
			log(4L, "formatValue", e);
		} catch (MissingResourceException e) {
			// A missing key is logged at level 1 as text, not as an exception.
			log(1L, "formatValue", "INFO->No resource for:" + value);
		} catch (InvalidInputException e) {
			log(4L, "formatValue", e);
		}
		// Columns that match no branch also reach this line and keep their raw value.
		return value;
	}

	public void log(long level, String method, Throwable e) {
		// Nothing is traced unless the trace logger is logging.
		if (traceLogger.isLogging) {
			traceLogger.exception(level, this, method, e);
		}
	}

	public void log(long level, String method, String message) {
		if (traceLogger.isLogging) {
			traceLogger.text(level, this, method, message);
		}
	}

	/**
	 * The Localizer gives an empty number label exactly for null and the queries' "no value" markers.
	 */
	private boolean isNoValue(String value, Localizer localizer) {
		return localizer.generateNumberLabel(value).equals("");
	}
}
