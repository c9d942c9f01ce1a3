/*
 * Turns epoch-millisecond strings, numeric strings and resource-bundle keys into report label
 * text, using the locale and UI time zone held by each instance. Each date or time method parses
 * the string, builds a new DateFormat or Calendar set to that zone, and formats it; some variants
 * remove the time-zone field or wrap the text in HTML. generateValueLabels combines
 * generateDateLabelShort, generateTimeLabel and isNewDay to label a sequence of axis points.
 * Locale, zone and bundle name are read on every call, so setters affect only later calls. Logging
 * goes through the shared tracer declared in ReportEngineLogger.
 */
package com.syrerio.report.engine.util;

import com.syrerio.xtela.core.ui.util.UITimeZone;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

public class Localizer implements ReportEngineLogger {
	/**
	 * Used by every formatter, calendar and bundle lookup in this class.
	 */
	private Locale locale;
	/**
	 * Passed to DateFormat.setTimeZone and to the calendars, so all day, month and hour values are
	 * those of this zone, not of the server.
	 */
	private UITimeZone uiTimeZone;
	/**
	 * Base name used only by the one-argument localizeString; null or empty makes it throw.
	 */
	private String bundleName;

	/**
	 * Defaults are the JVM default locale, the GMT zone and the report resource bundle.
	 */
	public Localizer() {
		super();
		locale = Locale.getDefault();
		uiTimeZone = UITimeZone.getUITimeZone("GMT");
		bundleName = "com.syrerio.report.resources.ReportResourceBundle";
	}

	/**
	 * The given locale and zone are stored without checks; the bundle name is the same as in the
	 * default constructor.
	 */
	public Localizer(Locale locale, UITimeZone uiTimeZone) {
		this.locale = locale;
		this.uiTimeZone = uiTimeZone;
		this.bundleName = "com.syrerio.report.resources.ReportResourceBundle";
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public UITimeZone getUITimeZone() {
		return uiTimeZone;
	}

	public void setUITimeZone(UITimeZone uiTimeZone) {
		this.uiTimeZone = uiTimeZone;
	}

	public String getBundleName() {
		return bundleName;
	}

	public void setBundleName(String bundleName) {
		this.bundleName = bundleName;
	}
	
	/**
	 * The input is placed between the tags exactly as given, so any markup inside it stays active.
	 */
	public String customizeAxisLabel(String in) {
		return "<html><center><b><font size=+1 color=black face=TimesRoman>" + in + "</font></b></center></html>";
	}
	
	public String customizeFooter(String in) {
		return "<html><center><b><font color=black face=TimesRoman>" + in + "</font></b></center></html>";
	}
	
	public String customizeHeader(String in) {
		return "<html><center><b><font color=black face=TimesRoman>" + in + "</font></b></center></html>";
	}

	/**
	 * A null key or an unset bundle name throws InvalidInputException, and an empty key looks up
	 * the "EMPTY" entry instead. A missing bundle or key surfaces as the unchecked
	 * MissingResourceException from ResourceBundle.
	 */
	public String localizeString(String key) throws InvalidInputException {
		String ret = "";
		if (key == null) {
			throw new InvalidInputException("Key must be set!");
		}
		if (bundleName == null || bundleName.equals("")) {
			throw new InvalidInputException("BundleName must be set!");
		} else {
			if (key.equals("")) {
				ret = ResourceBundle.getBundle(bundleName, locale).getString("EMPTY");
			} else {
				ret = ResourceBundle.getBundle(bundleName, locale).getString(key);
			}
		}
		return ret;
	}

	/**
	 * Same lookup as the one-argument form, but the parameter shadows the field, so the stored
	 * bundle name is ignored here.
	 */
	public String localizeString(String key, String bundleName) throws InvalidInputException {
		String ret = "";
		if (key == null) {
			throw new InvalidInputException("Key must be set!");
		}
		if (bundleName == null || bundleName.equals("")) {
			throw new InvalidInputException("BundleName must be set!");
		} else {
			if (key.equals("")) {
				ret = ResourceBundle.getBundle(bundleName, locale).getString("EMPTY");
			} else {
				ret = ResourceBundle.getBundle(bundleName, locale).getString(key);
			}
		}
		return ret;

	}
	/**
	 * @param	longMillis		The time in milliseconds from 0 (January 1, 1970)
	 *
	 */
	public String generateDateShort(String longMillis) {
		DateFormat result = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		result.setTimeZone(uiTimeZone);
		// The string must be a decimal long, otherwise NumberFormatException propagates.
		Long tempMillis = new Long(longMillis);
		return result.format(new Date(tempMillis.longValue()));
	}

	public String generateDateLabel(long longMillis) {
		// Converts the number to its decimal string, for example 0 becomes "0", and reuses the
		// string version.
		return generateDateLabel("" + longMillis + "");
	}

	/**
	 * @param	longMillis		The time in milliseconds from 0 (January 1, 1970)
	 *
	 */
	public String generateDateLabel(String longMillis) {
		DateFormat result = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);
		result.setTimeZone(uiTimeZone);
		// The FieldPosition records where the zone name is written during format, so that span can
		// be cut out afterwards.
		FieldPosition fpos = new FieldPosition(java.text.DateFormat.TIMEZONE_FIELD);
		Long tempMillis = new Long(longMillis);
		Date d = new Date(tempMillis.longValue());
		StringBuffer sb = new StringBuffer();
		result.format(d, sb, fpos);
		// Deleting the recorded span removes the zone name but keeps the space before it. If the
		// pattern has no zone field, both indexes are 0 and nothing is removed.
		sb.delete(fpos.getBeginIndex(), fpos.getEndIndex());
		return sb.toString();
	}

	/**
	 * @param	longMillis		The time in milliseconds from 0 (January 1, 1970)
	 */
	public String generateDateLabelSeparated(String longMillis) {
		DateFormat resultDate = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		resultDate.setTimeZone(uiTimeZone);
		DateFormat resultTime = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		resultTime.setTimeZone(uiTimeZone);
		FieldPosition fpos = new FieldPosition(java.text.DateFormat.TIMEZONE_FIELD);
		Long tempMillis = new Long(longMillis);
		Date d = new Date(tempMillis.longValue());
		String stringDate = resultDate.format(d);
		String stringTime = resultTime.format(d);
		// Time goes on the first line and the date below it in a smaller font, joined by a
		// paragraph tag.
		return "<html><center>" + "<b><font color=black face=TimesRoman>" + stringTime 
		+ "</font><p><font color=black face=TimesRoman size=-1>" + stringDate 
		+ "</font></b></center></html>";
	}
	/**
	 * @param	longMillis		The time in milliseconds from 0 (January 1, 1970)
	 *
	 */
	public String generateDateLabelShort(String longMillis) {
		// Same zone-stripping steps as generateDateLabel, but with SHORT date and time styles.
		DateFormat result = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		result.setTimeZone(uiTimeZone);
		FieldPosition fpos = new FieldPosition(java.text.DateFormat.TIMEZONE_FIELD);
		Long tempMillis = new Long(longMillis);
		Date d = new Date(tempMillis.longValue());
		StringBuffer sb = new StringBuffer();
		result.format(d, sb, fpos);
		sb.delete(fpos.getBeginIndex(), fpos.getEndIndex());
		return sb.toString();
	}
	/**
	 * Generates a formatted number label from a string rep. of a double.
     */
	public String generateNumberLabel(String longNum) {
		// Sentinel minimum values and null give an empty label rather than a formatted extreme.
		if (isEmpty(longNum)){
			return "";
		}
		NumberFormat result = NumberFormat.getNumberInstance(locale);
		formatFractional(result, 2);
		// With at most two fraction digits and no trailing zeros, "1234.5" gives "1,234.5" and "3"
		// gives "3" in a US locale.
		return result.format(new Double(longNum).doubleValue());
	}
	/**
	 * formats with at most 2 digits to the right of the decimal
     */
	public String generatePercentLabel(String longNum) {
		if (isEmpty(longNum)) {
			return "";
		}
		NumberFormat result = NumberFormat.getPercentInstance(locale);
		formatFractional(result, 2);
		// The percent formatter multiplies by 100, so the input is divided first: "12.5" becomes
		// 0.125 and prints as "12.5%".
		return result.format(new Double(longNum).doubleValue() / 100.0);
	}
	/**
	 * @param	longMillis		The time in milliseconds from 0 (January 1, 1970)
	 * Uses unpadded hours and minutes (SHORT).
	 *
	 */
	public String generateTimeShort(String longMillis) {
		DateFormat result = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		result.setTimeZone(uiTimeZone);
		Long tempMillis = new Long(longMillis);
		return result.format(new Date(tempMillis.longValue()));
	}
	/**
	 * @param	longMillis		The time in milliseconds from 0 (January 1, 1970)
	 * Uses unpadded hours and minutes (SHORT).
	 *
	 */
	public String generateTimeLabel(String longMillis) {
		DateFormat result = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		result.setTimeZone(uiTimeZone);
		FieldPosition fpos = new FieldPosition(java.text.DateFormat.AM_PM_FIELD);
		Long tempMillis = new Long(longMillis);
		Date d = new Date(tempMillis.longValue());
		StringBuffer sb = new StringBuffer();
		result.format(d, sb, fpos);		
		return sb.toString();
	}
	
	/**
	 * @param	longMillis		The time in milliseconds from 0 (January 1, 1970)
	 * Uses the FULL time format.
	 */
	public String generateTimeLabelFull(String longMillis) {
		// The FULL time style usually includes the zone name, which this method does not remove.
		DateFormat result = DateFormat.getTimeInstance(DateFormat.FULL, locale);
		result.setTimeZone(uiTimeZone);
		FieldPosition fpos = new FieldPosition(java.text.DateFormat.AM_PM_FIELD);
		Long tempMillis = new Long(longMillis);
		Date d = new Date(tempMillis.longValue());
		StringBuffer sb = new StringBuffer();
		result.format(d, sb, fpos);		
		return sb.toString();
	}
	
	
	/**
	 * Long.MIN_VALUE marks a missing bound. Both present gives "start- end", only one gives that
	 * label alone, and neither gives "".
	 */
	public String generateTimeRange(long startLong, long endLong) {
		StringBuffer timeRange = new StringBuffer();
		if (startLong != Long.MIN_VALUE) {
			timeRange.append(generateDateLabel(startLong));
		}
		if ((startLong != Long.MIN_VALUE) && (endLong != Long.MIN_VALUE)) {
			timeRange.append("- ");
		}
		if (endLong != Long.MIN_VALUE) {
			timeRange.append(generateDateLabel(endLong));
		}
		return timeRange.toString();
	}

	/**
	 * Uses unpadded hours and minutes (SHORT); the date is shown for the
	 * 	first value and whenever the day changes.
	 * @param xValues
	 */
	public String[] generateValueLabels(String[] xValues) {
		// The first point and any point whose day differs from the previous one get date and time;
		// others get time only. For three points at 23:00, 23:30 and 00:10 next day, the first and
		// third include the date. An empty array returns an empty array.
		String[] extendedXvalues = new String[xValues.length];
		for (int i = 0; i < xValues.length; i++) {
			if (i==0){
				extendedXvalues[i] = generateDateLabelShort(xValues[i]);
			}else if(isNewDay(xValues[i-1], xValues[i])){
				extendedXvalues[i] = generateDateLabelShort(xValues[i]);
			}else{
				extendedXvalues[i] = generateTimeLabel(xValues[i]);
			}
		}
		return extendedXvalues;
	}

	/**
	 * Gets the day but don't pad
	 * @param timeMillis
	 */
	public String getDay(String timeMillis) {
		// Day of month in the UI zone, unpadded, for example "5" rather than "05".
		GregorianCalendar gc = new GregorianCalendar(uiTimeZone);
		gc.setTime(new Date(Long.parseLong(timeMillis)));
		return ("" + gc.get(GregorianCalendar.DAY_OF_MONTH) + "");
	}
	/**
	 * Get the month but don't pad
	 * @param timeMillis
	 */
	public String getMonth(String timeMillis) {
		// The value is zero-based, so a March timestamp gives "2".
		GregorianCalendar gc = new GregorianCalendar(uiTimeZone);
		gc.setTime(new Date(Long.parseLong(timeMillis)));
		// January is 0
		return ("" + gc.get(GregorianCalendar.MONTH) + "");
	}

	public String getYear(String timeMillis) {
		GregorianCalendar gc = new GregorianCalendar(uiTimeZone);
		gc.setTime(new Date(Long.parseLong(timeMillis)));
		return ("" + gc.get(GregorianCalendar.YEAR) + "");
	}

	public void log(long id, String methodName, Throwable t) {
		// Text is built and passed only when the shared tracer is enabled, with this instance as
		// the source.
		if (traceLogger.isLogging) {
			traceLogger.exception(id, this, methodName, t);
		}
	}

	public void log(long id, String methodName, String text) {
		if (traceLogger.isLogging) {
			traceLogger.text(id, this, methodName, text);
		}
	}


	/* --------------------------- PRIVATE ------------------------------ */

	/**
	 * enables formatting to use the max frac. digits we can show since
	 * 	format uses the min digits by default instead.
	 * @param result
	 * @param maxFraction
	 */
	private void formatFractional(NumberFormat result, int maxFraction) {
		// A minimum of 0 drops trailing zeros, so 2.50 prints as "2.5" and 3.0 as "3".
		result.setMinimumFractionDigits(0);
		result.setMaximumFractionDigits(maxFraction);
	}

	/**
	 * Tells whether the two times fall on different days of the year.
	 * @param prevMillis
	 * @param currMillis
	 */
	private boolean isNewDay(String prevMillis, String currMillis){
		// Both calendars use the UI zone, so day boundaries follow that zone.
		Calendar prev = Calendar.getInstance(uiTimeZone, locale);
		prev.setTime(new Date(Long.parseLong(prevMillis)));
		
		Calendar curr = Calendar.getInstance(uiTimeZone, locale);
		curr.setTime(new Date(Long.parseLong(currMillis)));
		// Only DAY_OF_YEAR is compared; the year is not part of the test.
		return(prev.get(Calendar.DAY_OF_YEAR) != curr.get(Calendar.DAY_OF_YEAR));
	}
	
	private boolean isEmpty( String numStr ){
		// Matches exact string forms of the minimum values, such as "-2147483648" for
		// Integer.MIN_VALUE, so a differently written number like "-2147483648.0" is not treated
		// as empty.
		return (numStr == null || 
			    numStr.equals("" + Double.MIN_VALUE + "")  || 
		        numStr.equals("" + Float.MIN_VALUE + "") ||  // float min
		        numStr.equals("" + Integer.MIN_VALUE + "") || //int min 
		        numStr.equals("" + Long.MIN_VALUE + ""));//long min	
	}
}
