package com.syrerio.report.query.aggregator;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class is used for aggregation of data over time 
 */

public class DataAggregator  {

	/* Some elements for log strings */
    public static final String TRACER_COMPONENT = "query";
	public static final String TRACING_SEPARATOR = " ";
	public static final String TRACING_TIMESTAMP = "timestamp: ";
	public static final String TRACING_BUCKETINDEX = "bucketIndex: ";
	public static final String TRACING_DATE = "date: ";

	/* End of elements for log strings */


	/** Start time */
	private long startTime;

    /** End time */
    private long endTime;
    
    /** Number of buckets. */
	private int numBuckets;

	/** Length of time covered by each bucket. */
	private double bucketSize;

	/** buckets */
	private ArrayList[] buckets;

    /** Trace logger instance.
     */
    private TraceLogger traceLogger; 

	/**
	 * DataAggregator constructors.
	 *
	 * @param startTime Beginning of time period in milliseconds since January 1, 1970 00:00.
	 * @param endTime End of time period in milliseconds since January 1, 1970 00:00
	 * @param numBuckets Number of buckets over the time period
	 *
	 * @exception ReportQueryException.
	 */
    public DataAggregator(
	    long startTime,
	    long endTime,
	    int numBuckets) throws ReportQueryException
    {
        // All range checks happen in init, so a constructed aggregator always has at least one
        // bucket and a non-empty range.
        init(startTime, endTime, numBuckets);
    }

	/**
	 * Add data point to bucket.
	 *
	 * @param timeStamp Time in milliseconds since January 1, 1970 00:00 for which data applies
	 * @param data DataAggregatorValue. The actual data
	 *
	 * @exception ReportQueryException.
	 */

	public void add(long timeStamp, DataAggregatorValue data) throws ReportQueryException {
		addWithLogString(timeStamp, data, new StringBuffer());
	}

	/**
	 * Add data point to bucket.
	 *
	 * @param timeStamp Time in milliseconds since January 1, 1970 00:00 for which data applies
	 * @param data DataAggregatorValue. The actual data
	 * @param logString Buffer containing a string to be prepended to the trace message
	 *
	 * @exception ReportQueryException.
	 */
	public void add(long timeStamp, DataAggregatorValue data, StringBuffer logString) throws ReportQueryException {
		addWithLogString(timeStamp, data, logString);
	}

	private void addWithLogString(long timeStamp, DataAggregatorValue data, StringBuffer logString) throws ReportQueryException {
		// Both ends are inclusive; a timestamp equal to endTime is accepted.
		if ( !(( timeStamp >= startTime) && (timeStamp <= endTime)) )
		{
			throw new ReportQueryException("invalid range for datestamp: " + timeStamp);
		}

		// With the +1 span in init, endTime maps to the last bucket and never reaches numBuckets.
		int bucketIndex = calculateBucketIndex(timeStamp);

		// The caller's buffer is appended to only while tracing, so it is left unchanged when
		// logging is off.
		if (traceLogger.isLogging()) {
			logString.append(TRACING_SEPARATOR + TRACING_TIMESTAMP + timeStamp + TRACING_SEPARATOR + TRACING_DATE
				+ (new Date(timeStamp)) + TRACING_SEPARATOR + TRACING_BUCKETINDEX + bucketIndex + TRACING_SEPARATOR + data.getLogStringBuffer().toString());
			traceLogger.text(262144L,this, "addWithLogString", logString.toString());
		}

		buckets[bucketIndex].add(data);
	}


	/**
	 * Get number of buckets.
	 *
	 * @return int The number of buckets.
	 *
	 */
	public int getNumberBuckets()
	{
		return numBuckets;
	}

	/**
	 * Get time in milliseconds since January 1, 1970 00:00 for the middle of a particular bucket.
	 *
	 * @param bucketIndex int bucket index.
	 *
	 * @return long Time 
	 *
	 */
	public long getTimeForBucketIndex(int bucketIndex)
	{
		// Midpoint of the bucket; range 0..99 with 4 buckets gives size 25, so bucket 1 maps to 25
		// + 12 = 37.
		long elapsedTime = (long)( bucketSize * bucketIndex ) + (long)( bucketSize / 2 );
		return startTime+elapsedTime;
	}

	/**
	 * Get number of events for a particular bucket.
	 *
	 * @param bucketIndex int bucket index.
	 *
	 * @return int Number of events for the specified bucket.
	 *
	 */
	public int getNumberForBucketIndex(int bucketIndex)
	{
		// No range check here, unlike applyFunction; a bad index throws
		// ArrayIndexOutOfBoundsException.
		return buckets[bucketIndex].size();
	}

	/**
	 * Apply DataAggregatorFunction to a particular bucket.
	 *
	 * @param function DataAggregatorFunction.
	 * @param bucketIndex int bucket index for which to apply the function.
	 *
	 * @exception ReportQueryException
	 *
	 */
	public void applyFunction(DataAggregatorFunction function, int bucketIndex) throws ReportQueryException
	{
		if ((bucketIndex < 0) || (bucketIndex >= buckets.length)) {
			throw new ReportQueryException("Trying to apply to illegal bucket index: " + bucketIndex);
		}
		function.apply(buckets[bucketIndex]);
	}

	/**
	 * Get start time for a bucket
	 *
	 * @param bucketIndex int bucket index.
	 *
	 * @return long Start time for bucket.  Time in milliseconds since January 1, 1970 00:00
	 *
	 */
	public long getStartTimeForBucket(int bucketIndex) {
		// Offsets are truncated to whole milliseconds, so with fractional bucket sizes consecutive
		// buckets share boundary values.
		long timeOffset = (long)(bucketSize * bucketIndex);
		return startTime + timeOffset;
	}

	/**
	 * Get end time for a bucket
	 *
	 * @param bucketIndex int bucket index.
	 *
	 * @return long End time for bucket.  Time in milliseconds since January 1, 1970 00:00
	 *
	 */
	public long getEndTimeForBucket(int bucketIndex) {
		// The end of bucket i equals the start of bucket i+1; for the last bucket this is endTime
		// + 1.
		long timeOffset = (long)(bucketSize * (bucketIndex+1));
		return startTime + timeOffset;
	}

	private int calculateBucketIndex(long timeStamp)
	{
		// Truncation toward zero gives the bucket; with range 0..99 and size 25, timestamp 74
		// falls in bucket 2.
		int bucketIndex = (int)( (timeStamp - startTime ) / bucketSize);
		return bucketIndex;
	}

	private void init(long startTime, long endTime, int numBuckets) throws ReportQueryException
    {
		traceLogger = TracerFactory.getTracer(TRACER_COMPONENT);
		if (startTime >= endTime) {
	       throw new ReportQueryException("Time range not valid: " + startTime + " to " + endTime);
		}
	    if (numBuckets < 1) {
	    	throw new ReportQueryException("Bucket size must be greater than zero.");
	    }
	    // The range is counted inclusively, so 0..9 holds 10 milliseconds and allows up to 10
	    // buckets, each at least 1 ms wide.
	    if ((endTime-startTime+1) < numBuckets) {
	    	throw new ReportQueryException("Difference in start and end time must be greater than/equal number buckets");
	    }

        this.startTime = startTime;
        this.endTime = endTime;
        this.numBuckets = numBuckets;
        // bucketSize is a double so uneven splits stay exact; 0..9 split into 3 buckets gives
        // about 3.33.
        this.bucketSize = (double)(this.endTime - this.startTime + 1)/(double)this.numBuckets;
		buckets = new ArrayList[this.numBuckets]; 
		for (int n=0;n<this.numBuckets;n++) {
			buckets[n] = new ArrayList();
	    }
    }

}
