/*
 * Reduces one bucket of STIExtraInfoAggregatorValue entries to a mean value plus running sums of
 * performance status and availability status. apply zeroes all three results first, so only the
 * latest bucket is reflected. With an empty bucket they stay zero and isEmptyBucket is true.
 */
package com.syrerio.report.query.aggregator;

import com.syrerio.report.query.ReportQueryException;

import java.util.Iterator;
import java.util.List;

/**
 * @see com.syrerio.report.query.aggregator.DataAggregatorFunction
 * @see com.syrerio.report.query.aggregator.DataAggregator
 * @see com.syrerio.report.query.aggregator.STIExtraInfoAggregatorValue
 */
public class STIExtraInfoAggregatorFunction implements DataAggregatorFunction {

	boolean emptyBucket = false;
	protected double average = 0;
	protected int perfStatus = 0;
	protected int availStatus = 0;
	
	public void apply(List dataArray) throws ReportQueryException
	{
		// reset variables
		average = 0;		
		perfStatus = 0;
		availStatus = 0;
		
		long totalNumber = dataArray.size();
		
		if ( totalNumber == 0 ) {
			emptyBucket = true;
			return;		// do nothing
		}
	
		emptyBucket = false;
				
		long total = 0;
		
		for (Iterator itr=dataArray.iterator(); itr.hasNext(); ) {
			STIExtraInfoAggregatorValue data = (STIExtraInfoAggregatorValue)itr.next();
			long value = data.getValue();
			// Zero values still count in totalNumber, so values 0, 4 and 8 give 12 / 3 = 4.
			if (value != 0) {
				total += value;
			}
			
			// Statuses are summed, not averaged: statuses 1, 0 and 2 in one bucket give 3.
			perfStatus += data.getPerfStatus();
			availStatus += data.getAvailStatus();
		}
		
		average = (double)total / (double)totalNumber;
	}

	public double getAverage() {
		return average;
	}

	public int getPerfStatus() {
		return perfStatus;
	}

	public int getAvailStatus() {
		return availStatus;
	}

	public boolean isEmptyBucket() {
		return emptyBucket;
	}
}
