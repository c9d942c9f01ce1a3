/*
 * Checks that DataAggregator sorts timestamped values into buckets over a range, counts and
 * averages them per bucket, and rejects timestamps outside the range and ranges with no width.
 */
package com.syrerio.report.query.aggregator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.report.query.ReportQueryException;
import org.junit.Test;

public class DataAggregatorTest {

    @Test
    public void bucketsAndAveragesPointsOverTheRange() throws Exception {
        // Range 0..99 in four buckets: 10 and 20 fall in bucket 0, 99 falls in bucket 3, and
        // bucket 1 gets nothing.
        DataAggregator aggregator = new DataAggregator(0, 99, 4);
        aggregator.add(10, new LongAggregatorValue(100));
        aggregator.add(20, new LongAggregatorValue(200));
        aggregator.add(99, new LongAggregatorValue(7));

        assertEquals(2, aggregator.getNumberForBucketIndex(0));
        assertEquals(1, aggregator.getNumberForBucketIndex(3));
        // Bucket 1's time is expected to be 37, a point inside the second quarter of 0..99.
        assertEquals(37, aggregator.getTimeForBucketIndex(1));

        AverageLongAggregatorFunction average = new AverageLongAggregatorFunction();
        aggregator.applyFunction(average, 0);
        // (100 + 200) / 2 = 150; the same function object is reused next, and the test expects it
        // to report an empty bucket 1.
        assertEquals(150.0, average.getAverage(), 0.0);
        aggregator.applyFunction(average, 1);
        assertTrue(average.isEmptyBucket());
    }

    @Test
    public void rejectsTimestampsOutsideTheRangeAndBadRanges() throws Exception {
        DataAggregator aggregator = new DataAggregator(0, 99, 4);
        try {
            // 99 is accepted in the test above, so 100 is the first value past the end.
            aggregator.add(100, new LongAggregatorValue(1));
            fail("a timestamp past the end was accepted");
        } catch (ReportQueryException expected) {
        }
        try {
            new DataAggregator(50, 50, 1);
            fail("an empty range was accepted");
        } catch (ReportQueryException expected) {
        }
    }
}
