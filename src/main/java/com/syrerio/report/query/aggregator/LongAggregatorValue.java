package com.syrerio.report.query.aggregator;

/**
 * @see com.syrerio.report.query.aggregator.DataAggregator
 * @see com.syrerio.report.query.aggregator.DataAggregatorValue
 * @see com.syrerio.report.query.aggregator.QOSExtraInfoAggregatorValue
 * @see com.syrerio.report.query.aggregator.STIExtraInfoAggregatorValue
 */

public class LongAggregatorValue implements DataAggregatorValue  {

	/* Some elements for log strings */
	public static final String TRACING_VALUE = "value: ";

	/* End of elements for log strings */

	private long value;

	/**
	 * Defaults to zero so that subclasses with no-argument constructors start from a known value.
	 */
	public LongAggregatorValue()
    {
		value = 0;
	}

	public LongAggregatorValue(long value)
    {
		setValue(value);
	}

	/**
	 * A fresh buffer lets subclasses append their own fields without affecting later calls.
	 */
	public StringBuffer getLogStringBuffer() {
		StringBuffer logStringBuffer = new StringBuffer(TRACING_VALUE);
		logStringBuffer.append(value);
		return logStringBuffer;
	}

	public long getValue() {
		return value;
	}
	public void setValue(long value) {
		this.value = value;
	}

}
