/*
 * Summarises one bucket of QOSExtraInfoAggregatorValue entries as the mean of their values and the
 * number of entries flagged as exceeded. Each apply call zeroes both results first, so the getters
 * reflect only the latest bucket. An empty bucket leaves both results at zero and sets
 * isEmptyBucket to true.
 */
package com.syrerio.report.query.aggregator;

import com.syrerio.report.query.ReportQueryException;

import java.util.Iterator;
import java.util.List;

/**
 * @see com.syrerio.report.query.aggregator.DataAggregatorFunction
 * @see com.syrerio.report.query.aggregator.DataAggregator
 * @see com.syrerio.report.query.aggregator.QOSExtraInfoAggregatorValue
 */
public class QOSExtraInfoAggregatorFunction implements DataAggregatorFunction {

	private int numExceeded = 0;
	private double average = 0;
	boolean emptyBucket = false;

	public void apply(List dataArray) throws ReportQueryException
	{
		resetVariables();
		long totalNumber = dataArray.size();

		if ( totalNumber == 0 ) {
			emptyBucket = true;
			return;		// do nothing
		}

		emptyBucket = false;

		long total = 0;

		for (Iterator itr=dataArray.iterator(); itr.hasNext(); ) {
			QOSExtraInfoAggregatorValue data = (QOSExtraInfoAggregatorValue)itr.next();
			total += data.getValue();
			if ( data.isExceeded() ) {
				// Example: flags true, false, true give numExceeded 2, while the average is still
				// taken over all three entries.
				numExceeded++;
			}
		}

		average = (double)total / (double)totalNumber;
	}

	private void resetVariables() {
		// reset to zero first
		average = 0;
		numExceeded = 0;
	}

	public boolean isEmptyBucket() {
		return emptyBucket;
	}

	public int getNumExceeded() {
		return numExceeded;
	}

	public double getAverage() {
		return average;
	}
}
