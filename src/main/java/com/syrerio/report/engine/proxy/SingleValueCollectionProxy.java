/*
 * Wraps a SingleValueCollection for charting: it builds a data source with one single-point series
 * per named value, a summary table, and simple accessors. Transaction-investigator summaries place
 * values into the fixed status slots defined by MultiPlotProxy, while other collections keep their
 * list order.
 */
package com.syrerio.report.engine.proxy;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.syrerio.report.datastructures.Chart;
import com.syrerio.report.datastructures.SingleValue;
import com.syrerio.report.datastructures.SingleValueCollection;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.SummaryTableCreator;
import com.syrerio.report.ui.util.EndpointTaskPair;

public class SingleValueCollectionProxy extends ChartProxy {
	private SingleValueCollection svc;

	public SingleValueCollectionProxy(SingleValueCollection svc) {
		this.svc = svc;
	}

	/**
	 * Casts without a check; ProxyFactory reaches this only after confirming the Chart is a
	 * SingleValueCollection.
	 */
	public SingleValueCollectionProxy(Chart c) {
		this.svc = (SingleValueCollection) c;
	}
	
	public TableProxy createSummaryTable() {
		SummaryTableCreator creator = new SummaryTableCreator(svc);
		return new TableProxy(creator.getTable());
	}
	
	/**
	 * Every value becomes its own series with a single point at x 0, one y row per value and a
	 * localized label beside it.
	 */
	public JCDefaultDataSource getDataSource(InputValues inputData) throws InvalidInputException {
		JCDefaultDataSource source;
		int listSize  = svc.size();
		int i;
		
		Localizer localizer = inputData.getLocalizer();
		
		double[][] xVals  = new double[1][1];
		double[][] yVals  = new double[listSize][1];
		String[] list     = new String[listSize];		
		
		xVals[0][0] = 0;
		
		// Here a value's slot comes from its name, not its position: for values
		// [PERFORMANCE_VIOLATION 4, SUCCESSFUL 10] the result is yVals[0][0]=10 and yVals[1][0]=4.
		// A row whose slot no name fills keeps 0.0 and a null label.
		if (isSTITransactionSummary()) {
			for(i=0; i<listSize; i++) {
				String name = getSingleValueName(i);
				
				if (name.equals("SUCCESSFUL")) {
					yVals[MultiPlotProxy.SUCCESSFUL][0] = getSingleValueDouble(i);
					list[MultiPlotProxy.SUCCESSFUL] = localizer.localizeString(name);
				}
				else if (name.equals("PERFORMANCE_VIOLATION")) {
					yVals[MultiPlotProxy.PERFORMANCE_VIOLATION][0] = getSingleValueDouble(i);
					list[MultiPlotProxy.PERFORMANCE_VIOLATION] = localizer.localizeString(name);
				}
				else if (name.equals("AVAILABILITY_VIOLATION")) {
					yVals[MultiPlotProxy.AVAILABILITY_VIOLATION][0] = getSingleValueDouble(i);
					list[MultiPlotProxy.AVAILABILITY_VIOLATION] = localizer.localizeString(name);
				}
			}
		}
		else {
			for(i=0; i<listSize; i++) {
				yVals[i][0] = getSingleValueDouble(i);
				list[i]     = localizer.localizeString(getSingleValueName(i));
			}
		}
		
		source = new JCDefaultDataSource(xVals, yVals, null, list, svc.getName());
		
		return source;
	}
	
	/**
	 * True as soon as the collection holds at least one single value.
	 */
	public boolean exists() {
		if (svc.getListOfSingleValue().size() > 0)
			return true;
		
		return false;
	}
	
	public EndpointTaskPair getEndpointTaskPair() {
		return svc.getEndpointTaskPair();
	}
	
	public String getName() {
		return svc.getName();
	}
	
	private SingleValue getSingleValue(int n) {
		return svc.getSingleValue(n);
	}
	
	private double getSingleValueDouble(int n) {
		return svc.getSingleValue(n).getDoubleValue();
	}
	
	private String getSingleValueName(int n) {
		return svc.getSingleValue(n).getName();
	}
	
	/**
	 * Exact, case-sensitive match on the collection name.
	 */
	private boolean isSTITransactionSummary() {
		if (svc.getName().equals("STI_OVERALL_TRANSACTION_PERFORMANCE") ||
			svc.getName().equals("STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT"))
			return true;
		
		return false;
	}
}
