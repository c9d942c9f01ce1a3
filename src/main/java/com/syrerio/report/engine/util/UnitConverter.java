package com.syrerio.report.engine.util;

import com.klg.jclass.chart.data.JCDefaultDataSource;

/**
 * *Change the unit of data.
 */
public class UnitConverter {

	/**
	 * Change data unit from milliseconds to seconds
	 *
	 * @param originalValue:the value which is to be converted
	 * @return the converted value as a string
	 */
	public static String milliSecondsToSeconds(String originalValue) {
		// Parses the text as a double and divides by 1000, so "1500" gives "1.5". Null or
		// non-numeric input fails with the exception thrown by Double.parseDouble.
		double d = Double.parseDouble(originalValue);
		d /= 1000.0;
		return new Double(d).toString();
	}

	/**
	 * Convert every positive Y value of all series in the data source from
	 * milliseconds to seconds, in place. Values of zero or below are left
	 * unchanged.
	 *
	 * @param dataSources
	 */
	public static void milliSecondsToSeconds(JCDefaultDataSource dataSources) {
		int numSeries = dataSources.getNumSeries();
		for (int i = 0; i < numSeries; i++) {
			double[] mySeries = dataSources.getYSeries(i);

			for (int j = 0; j < mySeries.length; j++) {
				// Only values above zero are divided; zero and negative entries keep their
				// original value.
				if ((mySeries[j]) > 0) {			
					mySeries[j] /= 1000.0;
				} 
			}
		}

	}

}
