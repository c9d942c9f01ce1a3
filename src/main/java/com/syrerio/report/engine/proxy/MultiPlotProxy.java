/*
 * Wraps a MultiPlot and turns its plots and points into chart data sources, summary tables,
 * endpoint-task lists and chart-node grids. Plots are read by index through multiPlot.getPlot or
 * by iterating getPlotList, and points by iterating each plot's point set, so every array built
 * here follows that iteration order. A report name argument or the MultiPlot's own name picks
 * quality-of-service or transaction-investigator handling, where each point's status fields route
 * it to a successful, performance-violation or availability-violation series. The wrapped
 * MultiPlot is set once by a constructor and only read afterwards.
 */
package com.syrerio.report.engine.proxy;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.syrerio.report.datastructures.Chart;
import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.PlotPoint;
import com.syrerio.report.datastructures.QOSExtraInfoPlotPoint;
import com.syrerio.report.datastructures.STIExtraInfoPlotPoint;
import com.syrerio.report.engine.creator.DoubleArrayWrapper;
import com.syrerio.report.engine.util.ChartNode;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.SummaryTableCreator;
import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MultiPlotProxy extends ChartProxy {
	/**
	 * Status indexes shared by the series and label arrays below and by
	 * SingleValueCollectionProxy; the two-status quality-of-service layouts use only slots 0 and
	 * 1.
	 */
	public static final int SUCCESSFUL = 0;
	public static final int PERFORMANCE_VIOLATION = 1;
	public static final int AVAILABILITY_VIOLATION = 2;
	
	private MultiPlot multiPlot;

	public MultiPlotProxy(MultiPlot multiPlot) {
		this.multiPlot = multiPlot;
	}

	/**
	 * Casts without a check, so a Chart that is not a MultiPlot fails here with a
	 * ClassCastException; ProxyFactory calls this only after an instanceof test.
	 */
	public MultiPlotProxy(Chart c) {
		this.multiPlot = (MultiPlot) c;
	}
	
	/**
	 * Builds the table from the whole MultiPlot through SummaryTableCreator and wraps it in a new
	 * TableProxy on each call.
	 */
	public TableProxy createSummaryTable() {
		SummaryTableCreator creator = new SummaryTableCreator(multiPlot);
		return new TableProxy(creator.getTable());
	}
	
	/**
	 * Scans plots in list order and answers true at the first Plot holding any point; an empty
	 * plot list gives false, and the first element that is not a Plot ends the scan with false
	 * even if later plots have points.
	 */
	public boolean exists() {
		Iterator iter = multiPlot.getPlotList().iterator();
		Object tempObject;
		while(iter.hasNext()) {
			tempObject = iter.next();
			
			if (tempObject instanceof Plot) {
				Plot tempPlot = (Plot) tempObject;
				if (tempPlot.getPlotPointSet().size() > 0)
					return true;
			}
			else
				return false;
		}
		
		return false;
	}
	
	/**
	 * One endpoint-task pair per plot index from 0 to size()-1, so list position i matches plot i.
	 */
	public List getEndpointTaskPairs() {
		List endpointTaskPairList = new ArrayList();
		
		for(int i=0; i<multiPlot.size(); i++)
			endpointTaskPairList.add(getPlotEndpointTaskPair(i));
		
		return endpointTaskPairList;
	}
	
	/**
	 * Builds a one-plot histogram in which every point of plot 0 lands in exactly one status
	 * series while the other series get nanValue at the same index, keeping all y rows as long as
	 * the single x row. Any report name other than the two handled gives a source built from empty
	 * arrays.
	 */
	public JCDefaultDataSource getHistogramDataSource(String reportName, Localizer localizer, double nanValue) throws InvalidInputException {
		double[][] xVals = new double[0][0];
		double[][] yVals = new double[0][0];
		String[]   names = new String[0];
		
		// Checked before the name branches, so even an unhandled report name with two plots
		// throws.
		if (multiPlot.size() > 1)
			throw new InvalidInputException("Histogram cannot have more than one Plot!");
		
		if (reportName.equals("QUALITY_OF_SERVICE")) {
			xVals = new double[1][];
			yVals = new double[2][];
			names = new String[2];
			
			names[SUCCESSFUL] = localizer.localizeString("SUCCESSFUL");
			names[PERFORMANCE_VIOLATION] = localizer.localizeString("PERFORMANCE_VIOLATION");
			
			Plot tempPlot = multiPlot.getPlot(0);
			
			xVals[0] = getPlotXValues(0);		
			// Rows are sized by tempPlot.size() and filled by counter, so their positions line up
			// with xVals[0] from getPlotXValues(0).
			yVals = new double[2][tempPlot.size()]; 
			Collection collection = tempPlot.getPlotPointSet();
			Iterator iter = collection.iterator();
			Object pointObject;
			QOSExtraInfoPlotPoint qosPoint;
			int counter=0;
			while(iter.hasNext()) {
				pointObject = iter.next();
				
				if (pointObject instanceof QOSExtraInfoPlotPoint) {
					qosPoint = (QOSExtraInfoPlotPoint) pointObject;
						
					// Example: with nanValue NaN, a point with y 2.5 and performance status 1
					// gives PERFORMANCE_VIOLATION 2.5 and SUCCESSFUL NaN at its index; a status of
					// 0 or below swaps them.
					if (qosPoint.getPerformanceStatus() > 0) {
						yVals[PERFORMANCE_VIOLATION][counter] = qosPoint.getYvalue();
						yVals[SUCCESSFUL][counter] = nanValue;
					}
					else {
						yVals[PERFORMANCE_VIOLATION][counter] = nanValue;
						yVals[SUCCESSFUL][counter] = qosPoint.getYvalue();
					}
					
					counter++;
				}
				else
					throw new InvalidInputException("Invalid Point Object!");
			}
		}
		else if (reportName.equals("SYNTHETIC_TRANSACTION_INVESTIGATOR")) {
			xVals = new double[1][];
			yVals = new double[3][];
			names = new String[3];
			
			names[SUCCESSFUL] = localizer.localizeString("SUCCESSFUL");
			names[PERFORMANCE_VIOLATION] = localizer.localizeString("PERFORMANCE_VIOLATION");
			names[AVAILABILITY_VIOLATION] = localizer.localizeString("AVAILABILITY_VIOLATION");
			
			Plot tempPlot = multiPlot.getPlot(0);
			
			xVals[0] = getPlotXValues(0);		
			yVals = new double[3][tempPlot.size()]; 
			Collection collection = tempPlot.getPlotPointSet();
			Iterator iter = collection.iterator();
			Object pointObject;
			STIExtraInfoPlotPoint stiPoint;
			int counter=0;
			while(iter.hasNext()) {
				pointObject = iter.next();
				
				if (pointObject instanceof STIExtraInfoPlotPoint) {
					stiPoint = (STIExtraInfoPlotPoint) pointObject;
						
					// Availability is tested first, so a point whose availability and performance
					// statuses are both positive counts only as an availability violation.
					if (stiPoint.getAvailabilityStatus() > 0) {
						yVals[AVAILABILITY_VIOLATION][counter] = stiPoint.getYvalue();
						yVals[PERFORMANCE_VIOLATION][counter] = nanValue;
						yVals[SUCCESSFUL][counter] = nanValue;
					}
					else if (stiPoint.getPerformanceStatus() > 0) {
						yVals[AVAILABILITY_VIOLATION][counter] = nanValue;
						yVals[PERFORMANCE_VIOLATION][counter] = stiPoint.getYvalue();
						yVals[SUCCESSFUL][counter] = nanValue;
					}
					else {
						yVals[AVAILABILITY_VIOLATION][counter] = nanValue;
						yVals[PERFORMANCE_VIOLATION][counter] = nanValue;
						yVals[SUCCESSFUL][counter] = stiPoint.getYvalue();
					}
					
					counter++;
				}
				else
					throw new InvalidInputException("Invalid Point Object!");
			}
		}
		
		JCDefaultDataSource source = new JCDefaultDataSource(xVals, yVals, null, names, "");
		
		return source;
	}
	
	public String getName() {
		return multiPlot.getName();
	}
	
	/**
	 * One series per plot, with x, y and name arrays aligned by plot index and the source titled
	 * with the MultiPlot's name; a point that is not a PlotPoint throws through the helpers.
	 */
	public JCDefaultDataSource getPlotDataSource() throws InvalidInputException {
		int plotSize = multiPlot.size();
		
		double[][] xVals = new double[plotSize][];
		double[][] yVals = new double[plotSize][];
		String[]   names = new String[plotSize];
		
		int i;

		for(i=0; i<plotSize; i++) {
			xVals[i] = getPlotXValues(i);
			yVals[i] = getPlotYValues(i);
			names[i] = getPlotName(i);
		}
		
		JCDefaultDataSource source = new JCDefaultDataSource(xVals, yVals, null, names, multiPlot.getName());
		
		return source;
	}
	
	/**
	 * Regroups every point of every plot by status, regardless of which plot it came from, into
	 * two series for quality-of-service or three for the transaction investigator; any other
	 * report name throws.
	 */
	public JCDefaultDataSource getViolationDataSource(String reportName, Localizer localizer) throws InvalidInputException {
		List plotList = multiPlot.getPlotList();
		JCDefaultDataSource source;
		
		double[][] xVals = new double[plotList.size()][];
		double[][] yVals = new double[plotList.size()][];
		String[]   names = new String[plotList.size()];
		
		if (reportName.equals("QUALITY_OF_SERVICE")) {
			Iterator iter = null;
			Object tempObject = null;
			QOSExtraInfoPlotPoint tempPoint;
			// Running total of points across all plots, filled by the first pass so the wrappers
			// can be built with that count before the second pass adds values.
			int totalPlotPointSetSize = 0;
			
			String[] list = new String[2];			
			list[SUCCESSFUL] = localizer.localizeString("SUCCESSFUL");
			list[PERFORMANCE_VIOLATION] = localizer.localizeString("PERFORMANCE_VIOLATION");
			
			double[][] xValLevelWise = new double[2][];
			double[][] yValLevelWise = new double[2][];
			
			iter = plotList.iterator();
			while(iter.hasNext()) {
				tempObject = iter.next();
				
				if (tempObject instanceof Plot) {
					Plot tempPlot = (Plot) tempObject;
					
					totalPlotPointSetSize += tempPlot.size();
				}
				else
					throw new InvalidInputException("Unrecognized PlotObject!");
			}
			
			// Each point is added to xWrapper and yWrapper under the same status, so the x and y
			// rows for one status grow in step and pair up point by point.
			DoubleArrayWrapper xWrapper = new DoubleArrayWrapper(2, totalPlotPointSetSize);
			DoubleArrayWrapper yWrapper = new DoubleArrayWrapper(2, totalPlotPointSetSize);

			iter = plotList.iterator();
			while(iter.hasNext()) {
				int i;
				tempObject = iter.next();
				
				if (tempObject instanceof Plot) {
					Plot tempPlot = (Plot) tempObject;
					
					Collection collection = tempPlot.getPlotPointSet();
					Iterator collectionIter = collection.iterator();					
					
					for(i=0; collectionIter.hasNext(); i++) {
						Object obj = collectionIter.next();
						
						if (obj instanceof QOSExtraInfoPlotPoint) {
							tempPoint = (QOSExtraInfoPlotPoint) obj;
							
							// Example: points with performance statuses 0, 3 and 0 put two (x, y)
							// pairs in the SUCCESSFUL row and one in the PERFORMANCE_VIOLATION
							// row.
							if (tempPoint.getPerformanceStatus() > 0) {
								xWrapper.add(PERFORMANCE_VIOLATION, tempPoint.getXvalue());
								yWrapper.add(PERFORMANCE_VIOLATION, tempPoint.getYvalue());
							}
							else {
								xWrapper.add(SUCCESSFUL, tempPoint.getXvalue());
								yWrapper.add(SUCCESSFUL, tempPoint.getYvalue());
							}
						}
						else
							throw new InvalidInputException("Unrecognized PlotPointObject!");
					}
				}
				else
					throw new InvalidInputException("Unrecognized PlotObject!");
			}
			
			xValLevelWise = xWrapper.getDoubleArray();
			yValLevelWise = yWrapper.getDoubleArray();
			
			// The series labels follow the SUCCESSFUL and PERFORMANCE_VIOLATION slot order, and
			// the source is named with the localized VIOLATIONS string.
			source = new JCDefaultDataSource();
			source.setData(xValLevelWise, yValLevelWise);
			source.setSeriesLabels(list);
			source.setName(localizer.localizeString("VIOLATIONS"));
			source.setPointLabels(null);
		}
		else if (reportName.equals("SYNTHETIC_TRANSACTION_INVESTIGATOR")) {
			Iterator iter = null;
			Object tempObject = null;
			STIExtraInfoPlotPoint tempPoint;
			int totalPlotPointSetSize = 0;
			
			String[] list = new String[3];			
			list[SUCCESSFUL] = localizer.localizeString("SUCCESSFUL");
			list[PERFORMANCE_VIOLATION] = localizer.localizeString("PERFORMANCE_VIOLATION");
			list[AVAILABILITY_VIOLATION] = localizer.localizeString("AVAILABILITY_VIOLATION");
			
			double[][] xValLevelWise = new double[3][];
			double[][] yValLevelWise = new double[3][];
			
			iter = plotList.iterator();
			while(iter.hasNext()) {
				// This sizing pass casts each element straight to Plot, so a non-Plot element
				// fails here with ClassCastException rather than the InvalidInputException the
				// second pass would give.
				Plot tempPlot = (Plot) iter.next();
				
				totalPlotPointSetSize += tempPlot.size();
			}
			
			DoubleArrayWrapper xWrapper = new DoubleArrayWrapper(3, totalPlotPointSetSize);
			DoubleArrayWrapper yWrapper = new DoubleArrayWrapper(3, totalPlotPointSetSize);

			iter = plotList.iterator();
			while(iter.hasNext()) {
				int i;
				tempObject = iter.next();
				
				if (tempObject instanceof Plot) {
					Plot tempPlot = (Plot) tempObject;
					
					Collection collection = tempPlot.getPlotPointSet();
					Iterator collectionIter = collection.iterator();					
					
					for(i=0; collectionIter.hasNext(); i++) {
						Object obj = collectionIter.next();
						
						if (obj instanceof STIExtraInfoPlotPoint) {
							tempPoint = (STIExtraInfoPlotPoint) obj;					
							
							// Same precedence as the histogram: a positive availability status
							// wins over a positive performance status, and only points with
							// neither reach SUCCESSFUL.
							if (tempPoint.getAvailabilityStatus() > 0) {
								xWrapper.add(AVAILABILITY_VIOLATION, tempPoint.getXvalue());
								yWrapper.add(AVAILABILITY_VIOLATION, tempPoint.getYvalue());
							}
							else if (tempPoint.getPerformanceStatus() > 0) {
								xWrapper.add(PERFORMANCE_VIOLATION, tempPoint.getXvalue());
								yWrapper.add(PERFORMANCE_VIOLATION, tempPoint.getYvalue());
							}
							else {
								xWrapper.add(SUCCESSFUL, tempPoint.getXvalue());
								yWrapper.add(SUCCESSFUL, tempPoint.getYvalue());
							}
						}
						else
							throw new InvalidInputException("Unrecognized PlotPointObject!");
					}
				}
				else
					throw new InvalidInputException("Unrecognized PlotObject!");
			}
			
			xValLevelWise = xWrapper.getDoubleArray();
			yValLevelWise = yWrapper.getDoubleArray();
			
			source = new JCDefaultDataSource();
			source.setData(xValLevelWise, yValLevelWise);
			source.setSeriesLabels(list);
			source.setName(localizer.localizeString("VIOLATIONS"));
			source.setPointLabels(null);
		}
		else
			throw new InvalidInputException("Unrecognized Application Name!");
		
		return source;
	}
	
	/**
	 * One row of ChartNode objects per plot, in plot-list order, with one node per point; the
	 * ChartNode constructor used depends on the MultiPlot's own name, not on any report name
	 * argument.
	 */
	public ChartNode[][] getChartNodeArray() throws InvalidInputException {
		// Rows start empty and row i is replaced once plot i has been read.
		ChartNode[][] chartNodeArray = new ChartNode[multiPlot.size()][0];
		ArrayList tempList = new ArrayList(0);		
		int i;
		
		List list = multiPlot.getPlotList();
		Iterator plotIter = list.iterator();
		Plot tempPlot;
		
		for(i=0; plotIter.hasNext(); i++) {
			tempPlot = (Plot) plotIter.next();
			tempList = new ArrayList(tempPlot.size());
			
			Collection collection = tempPlot.getPlotPointSet();
			Iterator collectionIter = collection.iterator();
			Object obj = null;
			
			while(collectionIter.hasNext()) {
				obj = collectionIter.next();
				
				// For a chart name that is neither STI nor QOS no branch runs and every point is
				// skipped, so that plot's row ends up empty.
				if (isSTISingleChart() || isSTIMultipleChart()) {
					if (obj instanceof STIExtraInfoPlotPoint) {
						STIExtraInfoPlotPoint point = (STIExtraInfoPlotPoint) obj;
						
						// Multiple-chart nodes carry the statuses plus the maximum boundary time,
						// while single-chart nodes carry the record ID plus the statuses instead.
						if (isSTIMultipleChart()) {
							tempList.add(new ChartNode(multiPlot.getName(), tempPlot.getEndpointTaskPair(), 
													   point.getAvailabilityStatus(), point.getPerformanceStatus(), point.getMaxBoundaryTime()));
						}
						else if (isSTISingleChart()) {
							tempList.add(new ChartNode(multiPlot.getName(), tempPlot.getEndpointTaskPair(), 
													   point.getRecordID(), point.getAvailabilityStatus(), point.getPerformanceStatus()));
						}
						else
							throw new InvalidInputException("Unrecognized STI Chart Name!");
					}
					else
						throw new InvalidInputException("Unrecognized PlotPointObject!");
				}
				else if (isQOSChart()) {
					if (obj instanceof QOSExtraInfoPlotPoint) {
						QOSExtraInfoPlotPoint point = (QOSExtraInfoPlotPoint) obj;
						
						// QOS nodes carry the performance status with the maximum and minimum
						// boundary times; availability plays no part here.
						tempList.add(new ChartNode(multiPlot.getName(), tempPlot.getEndpointTaskPair(), 
												   point.getPerformanceStatus(), point.getMaxBoundaryTime(), point.getMinBoundaryTime()));
					}
					else
						throw new InvalidInputException("Unrecognized PlotPointObject!");
				}
			}
			
			// toArray with an exactly sized array gives a ChartNode[] whose length equals the
			// number of nodes built for this plot.
			chartNodeArray[i] = (ChartNode[]) tempList.toArray(new ChartNode[tempList.size()]);
		}
		
		return chartNodeArray;
	}
	
	public String getPlotName(int n) {
		return multiPlot.getPlot(n).getName();
	}
	
	private EndpointTaskPair getPlotEndpointTaskPair(int n) {
		return multiPlot.getPlot(n).getEndpointTaskPair();
	}
	
	/**
	 * Sizes the array by the plot's size() and writes the x of the i-th point in the point set's
	 * iteration order, so position i matches position i in getPlotYValues for the same plot.
	 */
	private double[] getPlotXValues(int n) throws InvalidInputException {
		Plot tempPlot = multiPlot.getPlot(n);		
		double[] vals = new double[tempPlot.size()];
		
		Collection collection = tempPlot.getPlotPointSet();
		Iterator collectionIter = collection.iterator();
		int i;
		
		for(i=0; collectionIter.hasNext(); i++) {
			Object obj = collectionIter.next();
			
			if (obj instanceof PlotPoint)
				vals[i] = ((PlotPoint) obj).getXvalue();
			else
				throw new InvalidInputException("Unrecognized PlotPoint!");
		}
		
		return vals;
	}
	
	private double[] getPlotYValues(int n) throws InvalidInputException {
		Plot tempPlot = multiPlot.getPlot(n);		
		double[] vals = new double[tempPlot.size()];
		
		Collection collection = tempPlot.getPlotPointSet();
		Iterator collectionIter = collection.iterator();
		int i;
		
		for(i=0; collectionIter.hasNext(); i++) {
			Object obj = collectionIter.next();
			
			if (obj instanceof PlotPoint)
				vals[i] = ((PlotPoint) obj).getYvalue();
			else
				throw new InvalidInputException("Unrecognized PlotPoint!");
		}	
		
		return vals;
	}
	
	/**
	 * Exact, case-sensitive name match; QOS_MULTIPLE and QOS_SINGLE take the same ChartNode path.
	 */
	private boolean isQOSChart() {
		if (multiPlot.getName().equals("QOS_MULTIPLE") || multiPlot.getName().equals("QOS_SINGLE"))
			return true;
		
		return false;
	}
	
	/**
	 * getChartNodeArray uses this with isSTIMultipleChart to pick the ChartNode constructor.
	 */
	private boolean isSTISingleChart() {
		if (multiPlot.getName().equals("STI_SINGLE"))
			return true;
		
		return false;
	}
	
	private boolean isSTIMultipleChart() {
		if (multiPlot.getName().equals("STI_MULTIPLE"))
			return true;
		
		return false;
	}
}
