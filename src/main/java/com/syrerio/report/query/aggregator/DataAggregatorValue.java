/*
 * Any value added to a DataAggregator; its log buffer is appended to the trace text.
 */
package com.syrerio.report.query.aggregator;

/**
 * @see com.syrerio.report.query.aggregator.QOSExtraInfoAggregatorValue
 * @see com.syrerio.report.query.aggregator.STIExtraInfoAggregatorValue
 */

public interface DataAggregatorValue {
	public StringBuffer getLogStringBuffer();
}
