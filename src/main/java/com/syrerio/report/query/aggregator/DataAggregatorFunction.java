/*
 * Declares the callback that DataAggregator.applyFunction hands one bucket's list of
 * DataAggregatorValue entries to, once per call.
 */
package com.syrerio.report.query.aggregator;

import com.syrerio.report.query.ReportQueryException;

import java.util.List;

/**
 * @see com.syrerio.report.query.aggregator.DataAggregator
 * @see com.syrerio.report.query.aggregator.AverageLongAggregatorFunction
 * @see com.syrerio.report.query.aggregator.QOSExtraInfoAggregatorFunction
 */

public interface DataAggregatorFunction {

	public void apply(List dataArray) throws ReportQueryException;
}
