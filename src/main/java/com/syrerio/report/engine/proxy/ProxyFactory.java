/*
 * Picks the proxy class that matches a Chart's runtime type.
 */
package com.syrerio.report.engine.proxy;

import com.syrerio.report.datastructures.Chart;
import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.SingleValueCollection;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.engine.util.InvalidInputException;

public class ProxyFactory {
	/**
	 * Tests SingleValueCollection, then MultiPlot, then Table; a null or any other Chart matches
	 * none of them and gets InvalidInputException.
	 */
	public static ChartProxy createChartProxy(Chart c) throws InvalidInputException {
		if (c instanceof SingleValueCollection)
			return new SingleValueCollectionProxy(c);
		else if (c instanceof MultiPlot)
			return new MultiPlotProxy(c);
		else if (c instanceof Table)
			return new TableProxy(c);
		
		throw new InvalidInputException("Unknown Chart Type!");
	}
}
