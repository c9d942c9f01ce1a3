/*
 * Holds a long value together with a performance status and an availability status, which
 * STIExtraInfoAggregatorFunction sums for each bucket. The trace text extends the parent's, for
 * example "value: 5 PerformanceStatus: 1 AvailabilityStatus: 0".
 */
package com.syrerio.report.query.aggregator;

/**
 * @see com.syrerio.report.query.aggregator.DataAggregator
 * @see com.syrerio.report.query.aggregator.DataAggregatorValue
 * @see com.syrerio.report.query.aggregator.LongAggregatorValue
 */

public class STIExtraInfoAggregatorValue extends LongAggregatorValue {


	/* Some elements for log strings */
	public static final String TRACING_PERFSTATUS = "PerformanceStatus: ";
	public static final String TRACING_AVAILSTATUS = "AvailabilityStatus: ";

	/* End of elements for log strings */

	private int perfStatus;
	private int availStatus;

	/**
	 * The value and both statuses all start at 0.
	 */
	public STIExtraInfoAggregatorValue()
    {
	}

	/**
	 * The statuses are set through the setters, so an override of setPerfStatus or setAvailStatus
	 * in a subclass also applies during construction.
	 */
	public STIExtraInfoAggregatorValue(long value, int perfStatus, int availStatus)
    {
		super(value);
		setPerfStatus(perfStatus);
		setAvailStatus(availStatus);
	}

	public StringBuffer getLogStringBuffer() {
		// The parent builds a new buffer on each call, so appending to it here leaves no stored
		// state changed.
		StringBuffer logStringBuffer = super.getLogStringBuffer();
		logStringBuffer.append(" " + TRACING_PERFSTATUS + perfStatus + " " + TRACING_AVAILSTATUS + availStatus);
		return logStringBuffer;
	}

	public void setPerfStatus(int perfStatus) {
		this.perfStatus = perfStatus;
	}

	public int getPerfStatus() {
		return perfStatus;
	}
	public void setAvailStatus(int availStatus) {
		this.availStatus = availStatus;
	}

	public int getAvailStatus() {
		return availStatus;
	}
}
