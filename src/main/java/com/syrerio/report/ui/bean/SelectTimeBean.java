package com.syrerio.report.ui.bean;

import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.IDataInput;
import com.syrerio.xtela.core.ui.web.task.UIParameters;
import com.syrerio.xtela.core.util.DateUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Bean which contains information about a time range.
 * This is a support class used by screens that let a
 * user pick a start time and an end time.
 *
 */
public class SelectTimeBean extends UIParameters implements IDataInput {

	/**
	 * The start time.
	 */
	private Date startDate = null;
	/**
	 * The end time.
	 */
	private Date endDate = null;
	/**
	 * The start Calendar. 
	 */
	private Calendar start_cal = null;
	/**
	 * The end Calendar. 
	 */
	private Calendar end_cal = null;

	/**
	 * The start time in millis since Epoch
	 */
	private long startTime;
	/**
	 * The end time in millis since Epoch.
	 */
	private long endTime;

	/**
	 * The real-time interval
	 */
	private long realTimeInterval = Long.MIN_VALUE;
	
	// Various values that pass the raw time data around in the UI.
	/** the start time field */
	public static final String START_TIME = "s_time";
	/** the start hour field */
	public static final String START_HOUR = "s_hour";
	/** the start minute field */
	public static final String START_MINUTE = "s_min";
	/** the start month field */
	public static final String START_MONTH = "s_month";
	/** the start date field */
	public static final String START_DATE = "s_day";
	/** the start year field */
	public static final String START_YEAR = "s_year";
	/** the end time field */
	public static final String END_TIME = "e_time";
	/** the end hour field */
	public static final String END_HOUR = "e_hour";
	/** the end minute field */
	public static final String END_MINUTE = "e_min";
	/** the end month field */
	public static final String END_MONTH = "e_month";
	/** the end date field */
	public static final String END_DATE = "e_day";
	/** the end year field */
	public static final String END_YEAR = "e_year";
	/**
	 * Each bean has its own formatter, as SimpleDateFormat keeps mutable state. It formats in its
	 * own zone, not in this bean's timeZone.
	 */
	protected SimpleDateFormat omdateFormat 
					      = DateUtility.getMSDateFormatter();
	/** the constant fields */
	public static TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT");
	/**
	 * Falls back to GMT, but the only constructor overwrites it, so a null argument there leaves
	 * timeZone null and getTimezoneID and populate fail.
	 */
	protected TimeZone timeZone = GMT_TIMEZONE;
	protected Locale locale = java.util.Locale.ENGLISH;
	
	/** the next task to do */
	public static final String NEXT_TASK    = "nexttask";

	// Needed for DataInput -------------
	/** the input parameters */
	private DataInputParameters input 
		= new DataInputParameters();
	/** the task to do next */
	private String nextTask = "";
	/** the jobs the user has selected */
	private List selectedJobs = null;
	/** the error messages */
	private List errorMessageCodes = null;

	/**
	 * Both values are stored as given with no null check; populate uses them to build the
	 * calendars.
	 */
	public SelectTimeBean(Locale locale, TimeZone timezone) {
		this.locale = locale;
		this.timeZone = timezone;
	}



	/**
	 * Set the selected jobs list.
	 *
	 * @param a_selectedJobs list of jobs the user has selected
	 */
	public void setSelectedJobs(List a_selectedJobs) {
		selectedJobs = a_selectedJobs;
	}

	/**
	 * Get the user-selected job list.
	 *
	 * @return the list of jobs the user selected
	 */
	public List getSelectedJobs() {
		return selectedJobs;
	}

	/**
	 *  Set the DataInputParameters
	 */
	public void setInput(DataInputParameters input) {
		this.input = input;
	}

	/**
	 *  Get the DataInputParameters
	 */
	public DataInputParameters getInput() {
		return input;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return this.locale;
	}	


	/**
	 * Set the initial values of this bean.
	 * This sets the start time to the last two hours.
	 */
	public void populate() {
		// Initialize the start/end calendars with current date.
		start_cal = Calendar.getInstance(timeZone, locale);
		// clear() before setTime is redundant for the result, since setTime replaces every field
		// from the millisecond value.
		end_cal = Calendar.getInstance(timeZone, locale);
		start_cal.clear();
		end_cal.clear();
		long current = System.currentTimeMillis();
		endDate = new Date(current);
		end_cal.setTime(endDate);
		endTime = current;
		// 7200000 ms is 2 h (2 × 60 × 60 × 1000).
		long twoHoursAgo = current - 7200000L;
		startTime = twoHoursAgo;
		startDate = new Date(twoHoursAgo);
		start_cal.setTime(startDate);

		// Start must be written before end only by convention; each call fills its own set of UI
		// fields.
		setStartTime(start_cal);
		setEndTime(end_cal);

	}
	/**
	 * Flag indicate if bot start & end time can be selected
	 */
	private boolean isBoth = true;
	/**
	 * Method to set to false if viewing STI or RT
	 * This will only allow selection of start time only
	 */
	public void setBothSelectable(boolean value){
		isBoth = value;
	}

	/**
	 * Flag indicate if bot start & end time can be selected
	 */
	public boolean isBothSelectable(){
		return isBoth;
	}
	/**
	 * Set the initial time values using the
	 * user's specified start time and end time.
	 *
	 * @param a_startTime the start time
	 * @param a_endTime the end time, in millis
	 */
	public void populate(long a_startTime, long a_endTime) {

		// Like the no-argument populate, this keeps startTime and endTime in step with the
		// calendars.
		startTime = a_startTime;
		// Add one minute to the user-specified end time.
		endTime = a_endTime + 60000L;

		startDate = new Date(startTime);
		endDate = new Date(endTime);
		// The calendar uses the bean's zone and the default locale, unlike populate(), which
		// passes locale too.
		start_cal = new GregorianCalendar(timeZone);
		start_cal.setTime(startDate);
		end_cal = new GregorianCalendar(timeZone);
		end_cal.setTime(endDate);


		setStartTime(start_cal);
		setEndTime(end_cal);

	}
	/**
	 * @return the start time in millis since the Epoch.
	 */
	public long getStartTime() {
		return this.startTime;
	}

	/**
	 * @return the end time in millis since the Epoch.
	 */
	public long getEndTime() {
		return this.endTime;
	}

	/**
	 * @return the start time calendar.
	 */
	public Calendar getStartCal() {
		return this.start_cal;
	}

	/**
	 * @return the end time calendar.
	 */
	public Calendar getEndCal() {
		return this.end_cal;
	}


	/**
	 * Set the errors list.
	 */
	public void setErrorMessageCodes(List error_messages) {
		// The first list passed in is adopted, not copied, so later calls append into the caller's
		// list; a null argument when codes already exist throws from addAll.
		if (errorMessageCodes == null) {
			errorMessageCodes = error_messages;
		} else {
			errorMessageCodes.addAll(error_messages);
		}
	}

	/**
	 * Add an error message code
	 *
	 * @param error_messagecode the error message to add
	 */
	public void setErrorMessageCodes(String error_messagecode) {
		if (errorMessageCodes == null) {
			// Lazily created so that hasError stays false until a code is added.
			Vector v = new Vector();
			v.add(error_messagecode);
			errorMessageCodes = v;
		} else {
			errorMessageCodes.add(error_messagecode);
		}
	}

	/**
	 *
	 * @return true if there are error messages, otherwise false
	 */
	public boolean hasError() {
		if (errorMessageCodes != null && (!errorMessageCodes.isEmpty())) {
			return true;
		}
		return false;
	}

	/**
	 *
	 * @return error messages
	 */
	public List getErrorMessageCodes() {
		// Returns a fresh empty Vector when there are no errors, so callers never get null; adding
		// to that list does not record an error.
		if (hasError()) {
			return errorMessageCodes;
		}
		return (new Vector());
	}

	/**
	 * Clear error messages
	 */
	public void clearErrorMessages() {

		// The list is emptied in place, not dropped, so a caller's list adopted by
		// setErrorMessageCodes(List) is emptied too.
		if (errorMessageCodes != null) {
			errorMessageCodes.clear();
		}

	}

	/**
	 * Return the TimeZone for the UI
	 *
	 * @return TimeZone the TimeZone
	 */
	public TimeZone getTimeZone() {
		return this.timeZone;
	}

	/**
	 * Method for setting the TimeZone for the UI
	 */
	public void setTimeZone(TimeZone tz) {
		this.timeZone = tz;
	}

	/**
	 * Return the TimeZone ID for the UI
	 *
	 * @return String the Timezone.getID()
	 */
	public String getTimezoneID() {
		return this.timeZone.getID();
	}



	/**
         * This method is used to set the start time of the graph.
	 * 
	 */
	protected void setStartTime(Calendar start) {
		int startHour = start.get(Calendar.HOUR_OF_DAY);
		int startMinute = start.get(Calendar.MINUTE);
		int startMonth = start.get(Calendar.MONTH);
		int startDate = start.get(Calendar.DAY_OF_MONTH);
		int startSeconds = start.get(Calendar.SECOND);
		int startYear = start.get(Calendar.YEAR);
	
		// Writing back values just read does not change the instant; getTime then yields the same
		// moment as the calendar holds.
		start.set(Calendar.SECOND, startSeconds);
		start.set(Calendar.MINUTE, startMinute);
		Date startDateTime = start.getTime();

		// START_TIME is the formatted full timestamp, while the int fields hold zone-local parts;
		// MONTH is zero-based, so January is stored as 0.
		setString(START_TIME, omdateFormat.format(startDateTime));
		setInt(START_HOUR, startHour);
		setInt(START_MINUTE, startMinute);
		setInt(START_MONTH, startMonth);
		setInt(START_DATE, startDate);
		setInt(START_YEAR, startYear);

	}

	/**
         * This method is used to set the end time of the graph.
	 * 
	 */

	protected void setEndTime(Calendar end) {
		int endHour = end.get(Calendar.HOUR_OF_DAY);
		int endMinute = end.get(Calendar.MINUTE);
		int endMonth = end.get(Calendar.MONTH);
		int endDate = end.get(Calendar.DAY_OF_MONTH);
		int endSeconds = end.get(Calendar.SECOND);
		int endYear = end.get(Calendar.YEAR);

		// Same write-back as in setStartTime; the end instant is unchanged.
		end.set(Calendar.SECOND, endSeconds);
		end.set(Calendar.MINUTE, endMinute);
		Date endDateTime = end.getTime();

		// After populate(long, long) these fields show the end time plus one minute, e.g. 10:30
		// entered becomes e_hour 10, e_min 31.
		setString(END_TIME, omdateFormat.format(endDateTime));
		setInt(END_HOUR, endHour);
		setInt(END_MINUTE, endMinute);
		setInt(END_MONTH, endMonth);
		setInt(END_DATE, endDate);
		setInt(END_YEAR, endYear);

	}
	/** the next task field */
	public String getNextTask() {
		return this.nextTask;
	}
	/** the next task field */
	public void setNextTask(String nextTask) {
		this.nextTask = nextTask;
	}

	/**
	 * @param rtInterval   Set Real Time Interval
	 * */
	public void setRealTimeInterval(long rtInterval) {
		this.realTimeInterval = rtInterval;
	}

	/**
	 * @return real time interval value
	 * */
	public long getRealTimeInterval() {
		return this.realTimeInterval;
	}


	/**
	 * Flag to find if real-time time interval is set. 
	 *
	 * @return boolean true is RT is set, false other wise.
	 * */
	public boolean isRealTimeReportSet() {

		// Long.MIN_VALUE is the unset marker, the field's initial value and DEFAULT_LONG in
		// ReportUIConstants, so setting that exact value reads as not set.
		if (realTimeInterval > Long.MIN_VALUE) {
			return true;
		}
		
		return false;
	}
}
