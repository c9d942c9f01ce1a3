/*
 * Computes the mean of one bucket of LongAggregatorValue entries when DataAggregator.applyFunction
 * passes that bucket's list. Callers then read getAverage and isEmptyBucket. The results are kept
 * in fields, so they describe only the last list applied.
 */
package com.syrerio.report.query.aggregator;

import com.syrerio.report.query.ReportQueryException;

import java.util.Iterator;
import java.util.List;

/**
 * @see com.syrerio.report.query.aggregator.DataAggregatorFunction
 * @see com.syrerio.report.query.aggregator.DataAggregator
 * @see com.syrerio.report.query.aggregator.AverageLongAggregatorFunction
 */
public class AverageLongAggregatorFunction implements DataAggregatorFunction {

	boolean emptyBucket = false;
	protected double average = 0;
	
	public void apply(List dataArray) throws ReportQueryException
	{
		long totalNumber = dataArray.size();
		
		if ( totalNumber == 0 ) {
			emptyBucket = true;
			return;		// do nothing
		}
	
		emptyBucket = false;
		
		// reset to zero first
		average = 0;		
		
		long total = 0;
		
		for (Iterator itr=dataArray.iterator(); itr.hasNext(); ) {
			// Every entry must be a LongAggregatorValue or a subclass, or the cast throws
			// ClassCastException.
			LongAggregatorValue data = (LongAggregatorValue)itr.next();
			total += data.getValue();
		}
		
		// Example: values 3, 4 and 6 give a total of 13 over 3 entries, so the average is about
		// 4.333; the double casts keep the fraction.
		average = (double)total / (double)totalNumber;
	}

	public double getAverage() {
		return average;
	}

	public boolean isEmptyBucket() {
		return emptyBucket;
	}
}
