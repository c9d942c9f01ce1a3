/*
 * Chooses the ChartCreator subclass from the REPORT_TYPE property of the proxy's report
 * properties. It passes each subclass the proxy cast to the type that subclass takes:
 * SingleValueCollectionProxy for pie charts, and MultiPlotProxy for plot, area, histogram and
 * violation charts.
 */
package com.syrerio.report.engine.creator;

import com.syrerio.report.engine.proxy.ChartProxy;
import com.syrerio.report.engine.proxy.MultiPlotProxy;
import com.syrerio.report.engine.proxy.SingleValueCollectionProxy;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.ui.constants.ReportUIConstants;

import java.util.Properties;

/**
 * 
 * All implemented ChartCreators will be managed by this factory.
 * It will decide which ChartCreator should be initialized based on
 * chart types. 
 * 
 */
public class ChartCreatorFactory implements ReportUIConstants {
	public static ChartCreator createChart(ChartProxy genericProxy)
			throws InvalidInputException {
		ChartCreator result = null;
		
		Properties chartProperties = genericProxy.getReportProperties();
		
		// REPORT_TYPE must be present, since equals is called on it; a proxy of the wrong subtype
		// for its type fails the cast with ClassCastException.
		if (chartProperties
				.getProperty("REPORT_TYPE")
				.equals(PIE)) {
			result = new PieChartCreator(
					(SingleValueCollectionProxy) genericProxy);
		} else if (chartProperties
				.getProperty("REPORT_TYPE")
				.equals(PLOT)) {
			result = new MultiPlotChartCreator(
					(MultiPlotProxy) genericProxy);
		} else if (chartProperties
				.getProperty("REPORT_TYPE")
				.equals(AREA)) {
			result = new AreaChartCreator(
					(MultiPlotProxy) genericProxy);
		} else if (chartProperties // Synthetic histogram chart
				.getProperty("REPORT_TYPE")
				.equals(HISTOGRAM)) {
			result = new HistogramChartCreator(
					(MultiPlotProxy) genericProxy);
		} else if (chartProperties // violation chart
				.getProperty("REPORT_TYPE")
				.equals(VIOLATION)) {
			result = new ViolationChartCreator(
					(MultiPlotProxy) genericProxy);
		} else {
			// Any other type value ends here with an exception, so callers never receive null.
			throw new InvalidInputException("Chart Type not Recognized!");
		}
		return result;
	}

}
