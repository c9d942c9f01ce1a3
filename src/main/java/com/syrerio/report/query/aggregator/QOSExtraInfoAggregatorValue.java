/*
 * Pairs a long value with an exceeded flag, which QOSExtraInfoAggregatorFunction reads to count
 * the exceeded entries in a bucket. Its trace text extends the parent's, for example "value: 12
 * IsExceeded: true".
 */
package com.syrerio.report.query.aggregator;

/**
 * @see com.syrerio.report.query.aggregator.DataAggregator
 * @see com.syrerio.report.query.aggregator.DataAggregatorValue
 * @see com.syrerio.report.query.aggregator.LongAggregatorValue
 */

public class QOSExtraInfoAggregatorValue extends LongAggregatorValue {

	/* Some elements for log strings */
	public static final String TRACING_ISEXCEEDED = "IsExceeded: ";

	/* End of elements for log strings */

	private boolean isExceeded;

	/**
	 * The value starts at 0 through the implicit super() call, and the flag starts at false.
	 */
	public QOSExtraInfoAggregatorValue()
    {
	}

	public QOSExtraInfoAggregatorValue(long value, boolean isExceeded)
    {
		super(value);
		setIsExceeded(isExceeded);
	}

	public StringBuffer getLogStringBuffer() {
		StringBuffer logStringBuffer = super.getLogStringBuffer();
		logStringBuffer.append(" " + TRACING_ISEXCEEDED + isExceeded);
		return logStringBuffer;
	}

	public void setIsExceeded(boolean isExceeded) {
		this.isExceeded = isExceeded;
	}

	public boolean isExceeded() {
		return isExceeded;
	}
}
