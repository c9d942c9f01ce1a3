package com.syrerio.report.engine.util;

import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.PlotPoint;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.SingleValue;
import com.syrerio.report.datastructures.SingleValueCollection;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.datastructures.rowvalues.DoubleRowValue;
import com.syrerio.report.datastructures.rowvalues.LongRowValue;
import com.syrerio.report.datastructures.rowvalues.StringRowValue;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.Iterator;

/**
 * Builds the summary table shown with a chart; it takes the chart's name, and its column names are
 * resource keys.
 * For a MultiPlot there is one row per plot: the plot's name (charts of one pair, whose plots are
 * named by metric) or its job and endpoint, then the average, minimum and maximum of the plot's
 * values and the job's constraint for that metric (availability, in percent, has none). The table's
 * endpoint/task pair is the first plot's.
 * For a SingleValueCollection there is one row per value: its name and its value.
 */
public class SummaryTableCreator {
	private Table table = new Table();

	public SummaryTableCreator(MultiPlot multiPlot) {
		String chartName = multiPlot.getName();
		// Charts whose name ends in "_SINGLE" name each plot by its metric, so one NAME column
		// replaces the task and endpoint columns.
		boolean namedPlots = chartName.endsWith("_SINGLE");
		// The availability chart is in percent and has no constraint column.
		boolean withConstraint = !chartName.equals("STI_AVAILABILITY");

		table.setName(chartName);
		table.setHeader(createHeader(namedPlots ? new String[] { "NAME", "AVERAGE", "MINIMUM", "MAXIMUM" }
				: new String[] { "TASK", "ENDPOINT", "AVERAGE", "MINIMUM", "MAXIMUM" }));
		if (withConstraint) {
			// CONSTRAINT is appended last to match the value each row adds after its three
			// statistics.
			table.getHeader().addColumnName("CONSTRAINT");
		}
		for (int i = 0; i < multiPlot.size(); i++) {
			Plot plot = multiPlot.getPlot(i);
			EndpointTaskPair pair = plot.getEndpointTaskPair();
			Row row = new Row();
			if (namedPlots) {
				row.addValue(new StringRowValue(plot.getName()));
			} else {
				row.addValue(new StringRowValue(resolveTaskLabel(chartName, pair.getTaskID())));
				row.addValue(new StringRowValue(FrameworkFacade.resolveEndpointName(pair.getEndpointID())));
			}
			addStatistics(row, plot);
			if (withConstraint) {
				row.addValue(new StringRowValue(resolveConstraint(chartName, plot.getName(), pair.getTaskID())));
			}
			table.addRow(row);
		}
		// An empty MultiPlot gives a table with no rows and no endpoint/task pair.
		if (multiPlot.size() > 0) {
			table.setEndpointTaskPair(multiPlot.getPlot(0).getEndpointTaskPair());
		}
	}

	public SummaryTableCreator(SingleValueCollection collection) {
		table.setName(collection.getName());
		table.setEndpointTaskPair(collection.getEndpointTaskPair());
		table.setHeader(createHeader(new String[] { "NAME", "VALUE" }));
		for (Iterator it = collection.getListOfSingleValue().iterator(); it.hasNext();) {
			SingleValue value = (SingleValue) it.next();
			Row row = new Row();
			row.addValue(new StringRowValue(value.getName()));
			row.addValue(new DoubleRowValue(value.getDoubleValue()));
			table.addRow(row);
		}
	}

	public Table getTable() {
		return table;
	}

	private static TableHeader createHeader(String[] columnNames) {
		TableHeader header = new TableHeader();
		for (int i = 0; i < columnNames.length; i++) {
			header.addColumnName(columnNames[i]);
		}
		return header;
	}

	/**
	 * Average, minimum and maximum of the plot's values; negative values (holes) are left out, and a
	 * plot with no value gets Long.MIN_VALUE, the "no value" marker, in all three.
	 */
	private static void addStatistics(Row row, Plot plot) {
		double sum = 0;
		double min = Double.MAX_VALUE;
		// Starting max at 0 is enough because only values of 0 or more are counted.
		double max = 0;
		int count = 0;
		for (Iterator it = plot.getPlotPointSet().iterator(); it.hasNext();) {
			double y = ((PlotPoint) it.next()).getYvalue();
			// Example: values 100, -1 and 900 give sum 1000 and count 2, so average 500, minimum
			// 100 and maximum 900.
			if (y >= 0) {
				sum += y;
				min = Math.min(min, y);
				max = Math.max(max, y);
				count++;
			}
		}
		if (count == 0) {
			// Three markers fill the average, minimum and maximum cells, so the row keeps its
			// column count.
			for (int i = 0; i < 3; i++) {
				row.addValue(new LongRowValue(Long.MIN_VALUE));
			}
		} else {
			row.addValue(new DoubleRowValue(sum / count));
			row.addValue(new DoubleRowValue(min));
			row.addValue(new DoubleRowValue(max));
		}
	}

	/**
	 * The job's name; quality of service jobs that only collect service time are marked with "*", as
	 * the table's disclaimer says.
	 */
	private static String resolveTaskLabel(String chartName, String taskID) {
		// The all-tasks entry is shown as it is, without a name lookup or a "*" mark.
		if (taskID.equals(ReportUIConstants.ALL_TASKS)) {
			return ReportUIConstants.ALL_TASKS;
		}
		String taskName = FrameworkFacade.resolveTaskName(taskID);
		if (chartName.startsWith("QOS") && FrameworkFacade.isServiceTimeOnly(taskID)) {
			taskName = taskName + "*";
		}
		return taskName;
	}

	private static String resolveConstraint(String chartName, String plotName, String taskID) {
		// QOS plots other than service time and page render time take the round trip constraint.
		// Other charts take the service time constraint or the round trip constraint.
		if (chartName.startsWith("QOS")) {
			if (plotName.equals("SERVICE_TIME")) {
				return FrameworkFacade.resolveQOSServiceTimeConstraint(taskID);
			}
			if (plotName.equals("PAGE_RENDER_TIME")) {
				return FrameworkFacade.resolveQOSPageRenderTimeConstraint(taskID);
			}
			return FrameworkFacade.resolveQOSRoundTripTimeConstraint(taskID);
		}
		if (plotName.equals("SERVICE_TIME")) {
			return FrameworkFacade.resolveSTIServiceTimeConstraint(taskID);
		}
		return FrameworkFacade.resolveSTIRoundTripTimeConstraint(taskID);
	}
}
