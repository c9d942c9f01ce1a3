/*
 * Builds quality-of-service charts for one or more endpoint/task pairs over a time range. doQuery
 * checks the range and the pair count, then picks the single-pair or multi-pair SQL; each SQL is a
 * select clause plus a shared body, both loaded by init. addPlots runs that SQL once per pair in
 * createPlots. Each row's values go into bucketed DataAggregators, where every value is flagged
 * against the task's constraints. Each non-empty bucket becomes a plot point, and the pair's plots
 * are gathered into one MultiPlot appended to chartList, which getDataStructures hands back.
 */
package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.MultiPlot;
import com.syrerio.report.datastructures.Plot;
import com.syrerio.report.datastructures.QOSExtraInfoPlotPoint;
import com.syrerio.report.query.aggregator.DataAggregator;
import com.syrerio.report.query.aggregator.QOSExtraInfoAggregatorFunction;
import com.syrerio.report.query.aggregator.QOSExtraInfoAggregatorValue;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.report.ui.util.EndpointTaskPair;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class QOSTask extends DBManager implements ReportQuery
{

	/**
	 * Select clause for the one-pair case; it must yield service and render times as columns 4 and
	 * 5, since createPlots reads them when singleEp is true.
	 */
	private String singleSelect;
	/**
	 * Select clause for the multi-pair case; only columns 1 to 3 (record id, timestamp, response
	 * time) are read from its rows.
	 */
	private String multiSelect;
	/**
	 * Shared tail of both queries; it must hold four placeholders in the order createPlots binds
	 * them: start timestamp, end timestamp, task id, endpoint id.
	 */
	private String sqlBody;

	/**
	 * Property keys resolved through QueryRetriever in init, first in the common SQL bundle, then
	 * in the database-specific one.
	 */
	public static final String SINGLE_SELECT_KEY = "qosTask.SingleSelect";
	public static final String MULTI_SELECT_KEY = "qosTask.MultiSelect";
	public static final String SQL_BODY_KEY = "qosTask.SqlBody";

	/**
	 * Result list filled by addPlots; it is created once in init and never cleared, so a second
	 * doQuery on the same instance appends a further MultiPlot.
	 */
	protected List chartList;
	private TraceLogger traceLogger = TracerFactory.getTracer("query");

	public static final String TRACING_TASKID = "taskid: ";
	public static final String TRACING_ENDPOINTID = "endpointid: ";
	public static final String TRACING_STARTTIME = "startTime: ";
	public static final String TRACING_ENDTIME = "endTime: ";
	public static final String TRACING_RTT_CONSTRAINT = "rttConstraint: ";
	public static final String TRACING_ST_CONSTRAINT = "stConstraint: ";
	public static final String TRACING_PRT_CONSTRAINT = "prtConstraint: ";
	public static final String TRACING_BUCKET = "bucket: ";
	public static final String TRACING_VALUE = "value: ";
	public static final String TRACING_TIMESTAMP = "plot's timestamp: ";
	public static final String TRACING_TOTAL_EXCEEDED = "total exceeded: ";
	public static final String TRACING_MIN_BOUNDARY = "minBoundary: ";
	public static final String TRACING_MAX_BOUNDARY = "maxBoundary: ";
	public static final String TRACING_RECORDID = " recordid: ";

	public static final String TRACING_NEGATIVE_VALUE = "Negative value ignored.";

	//
	//  Constructors
	//
	public QOSTask()
		throws ReportQueryException
	{
		// SQL is resolved at construction, so an unknown key or database type makes the
		// constructor throw rather than doQuery.
		init();
	}
	//
	//  Public methods
	//

	public void doQuery(DataInputParameters inputs)
		throws ReportQueryException
	{
		// A null argument is a caller error and raises the unchecked IllegalArgumentException, not
		// ReportQueryException.
		if (inputs == null)
		{
			throw new IllegalArgumentException("Can't pass null to doQuery");
		}

		// Equal times are rejected too: start 1000 and end 1000 fail, because the aggregators need
		// a non-empty range to split into buckets.
		if (inputs.getStartTime() >= inputs.getEndTime())
		{
			if (traceLogger.isLogging())
			{
				StringBuffer traceMsg = new StringBuffer();
				traceMsg.append(TRACING_STARTTIME);
				traceMsg.append(inputs.getStartTime());
				traceMsg.append(" ");
				traceMsg.append(TRACING_ENDTIME);
				traceMsg.append(inputs.getEndTime());

				traceLogger.text(
					262144L,
					this,
					"doQuery",
					traceMsg.toString());
			}

			throw new ReportQueryException("Start time must be less than endtime");
		}

		List tasks = inputs.getSelectedJobs();

		// An empty selection cannot produce a chart, so it fails before any database work.
		if (tasks.size() < 1)
		{
			throw new ReportQueryException("Must have at least one Task/Endpoint pair");
		}
		// One pair gets response, service and render time plots; two or more pairs get only a
		// response time plot each, all in one MultiPlot.
		if (tasks.size() == 1)
		{
			createSinglePlots(inputs);
		}
		else
		{
			createMultiPlots(inputs);
		}
	}

	public List getDataStructures()
	{
		return this.chartList;
	}

	private void createMultiPlots(DataInputParameters inputs)
		throws ReportQueryException
	{
		// class selects only response time information
		MultiPlot rttPlot = new MultiPlot("QOS_MULTIPLE");
		String sql = multiSelect + sqlBody;

		addPlots(inputs, rttPlot, sql, false);
	}

	private void createSinglePlots(DataInputParameters inputs)
		throws ReportQueryException
	{
		MultiPlot singlePlot = new MultiPlot("QOS_SINGLE");
		String sql = singleSelect + sqlBody;

		addPlots(inputs, singlePlot, sql, true);
	}

	/**
	 * Inside this method the boolean parameter hides the field of the same name. Plots are added
	 * in selection order; the MultiPlot reaches chartList only after every pair succeeds, so an
	 * exception from createPlots leaves chartList unchanged.
	 */
	public void addPlots(DataInputParameters inputs, MultiPlot multiplePlot, String sql, boolean singleSelect)
		throws ReportQueryException
	{
		List tasks = inputs.getSelectedJobs();

		for (int i = 0; i < tasks.size(); i++)
		{
			List returnedPlots =
				createPlots(
					sql,
					(EndpointTaskPair) tasks.get(i),
					inputs.getStartTime(),
					inputs.getEndTime(),
					singleSelect);

			for (int j = 0; j < returnedPlots.size(); j++)
			{
				multiplePlot.addPlot((Plot) returnedPlots.get(j));
			}
		}
		chartList.add(multiplePlot);
	}

	/**
	 * Runs the query for one pair, buckets its rows and returns the plots in the fixed order
	 * response, service, render time; only the first exists when singleEp is false.
	 */
	private List createPlots(String sql, EndpointTaskPair taskPair, long startTime, long endTime, boolean singleEp)
		throws ReportQueryException
	{
		PreparedStatement stmt =
			null;
		ResultSet rs =
			null;
		try
		{
			List ret = new ArrayList();

			// dbConnect must run before m_conn is used; the finally block pairs it with dbRelease
			// whether or not the query succeeds.
			dbConnect();
			stmt = m_conn.prepareStatement(sql);

			Timestamp timeStampStartTime = new Timestamp(startTime);
			Timestamp timeStampEndTime = new Timestamp(endTime);

			// Binding order must match the placeholder order in sqlBody; Timestamp wraps the
			// epoch-millisecond inputs.
			stmt.setTimestamp(1, timeStampStartTime);
			stmt.setTimestamp(2, timeStampEndTime);
			stmt.setString(3, taskPair.getTaskID());
			stmt.setString(4, taskPair.getEndpointID());
			rs = stmt.executeQuery();

			// Constraints are looked up by task id alone; a failed lookup or sync surfaces as
			// DBNoSuchElementException or DBSyncException and is wrapped below.
			EAATaskConstraints constraints = new EAATaskConstraints(taskPair.getTaskID());
			constraints.sync();
			long rttConstraint = constraints.getRoundTripTimeConstraint();
			long stConstraint = constraints.getServiceTimeConstraint();
			long prtConstraint = constraints.getRenderTimeConstraint();

			// A negative constraint is replaced by Long.MAX_VALUE so no value can exceed it; with
			// a constraint of -1, a value of 5000 is not flagged.
			if (rttConstraint < 0)
			{
				rttConstraint = Long.MAX_VALUE;
			}
			if (stConstraint < 0)
			{
				stConstraint = Long.MAX_VALUE;
			}
			if (prtConstraint < 0)
			{
				prtConstraint = Long.MAX_VALUE;
			}

			//
			//  One aggregator per measured time, bucketed over the requested range
			//
			DataAggregator rttAggregator = new DataAggregator(startTime, endTime, ReportUIConstants.NUM_BUCKETS);
			// All three aggregators are built even in multi-pair mode, where the service and
			// render ones stay empty and unused.
			DataAggregator stAggregator = new DataAggregator(startTime, endTime, ReportUIConstants.NUM_BUCKETS);
			DataAggregator prtAggregator = new DataAggregator(startTime, endTime, ReportUIConstants.NUM_BUCKETS);

			//
			//  Optimization for tracing here.  If logging is subscribed, then build the heading
			//  data...
			//
			if (traceLogger.isLogging())
			{
				StringBuffer traceMsg = new StringBuffer();
				traceMsg.append("Plot information:  ");
				traceMsg.append(TRACING_TASKID);
				traceMsg.append(taskPair.getTaskID());
				traceMsg.append(" ");
				traceMsg.append(TRACING_ENDPOINTID);
				traceMsg.append(taskPair.getEndpointID());
				traceMsg.append(" ");
				traceMsg.append(TRACING_STARTTIME);
				traceMsg.append(startTime);
				traceMsg.append(" ");
				traceMsg.append(TRACING_ENDTIME);
				traceMsg.append(endTime);
				traceMsg.append(" ");
				traceMsg.append(TRACING_RTT_CONSTRAINT);
				traceMsg.append(rttConstraint);
				traceMsg.append(" ");
				traceMsg.append(TRACING_ST_CONSTRAINT);
				traceMsg.append(stConstraint);
				traceMsg.append(" ");
				traceMsg.append(TRACING_PRT_CONSTRAINT);
				traceMsg.append(prtConstraint);

				traceLogger.text(
					262144L,
					this,
					"createPlots",
					traceMsg.toString());

			}

			// Column 2 gives the row's time, which picks its bucket; column 3 is always the
			// response time.
			while (rs.next())
			{
				String recordId = rs.getString(1);
				long timeStamp = rs.getTimestamp(2).getTime();
				long rtt = rs.getLong(3);

				addValueToAggregator(rtt, rttConstraint, timeStamp, rttAggregator, "RTT Data: ", recordId);
				// Columns 4 and 5 are read only in single mode, matching the wider select clause
				// used then.
				if (singleEp)
				{
					long st = rs.getLong(4);
					long prt = rs.getLong(5);
					addValueToAggregator(st, stConstraint, timeStamp, stAggregator, "ST Data: ", recordId);
					addValueToAggregator(prt, prtConstraint, timeStamp, prtAggregator, "PRT Data: ", recordId);
				}
			}
			// Plots are made even when no rows came back; every bucket is then empty and the plot
			// has no points.
			Plot rttPlot = createPlotFromAggregator("USER_EXPERIENCE_TIME", rttAggregator, taskPair);
			ret.add(rttPlot);
			if (singleEp)
			{
				Plot stPlot = createPlotFromAggregator("SERVICE_TIME", stAggregator, taskPair);
				ret.add(stPlot);
				Plot prtPlot = createPlotFromAggregator("PAGE_RENDER_TIME", prtAggregator, taskPair);
				ret.add(prtPlot);
			}

			return ret;
		}
		catch (SQLException e)
		{
			if (traceLogger.isLogging())
			{
				traceLogger.exception(
					4L,
					this,
					"createPlots",
					e);
			}
			// Only the message is carried into ReportQueryException; the original exception is
			// recorded only when tracing is on.
			throw new ReportQueryException("Caught SQLException: " + e.getMessage());
		}
		catch (DBNoSuchElementException e)
		{
			if (traceLogger.isLogging())
			{
				traceLogger.exception(
					4L,
					this,
					"createPlots",
					e);
			}
			throw new ReportQueryException("Caught DBNoSuchElementException: " + e.getMessage());
		}
		catch (DBSyncException e)
		{
			if (traceLogger.isLogging())
			{
				traceLogger.exception(
					4L,
					this,
					"createPlots",
					e);
			}
			throw new ReportQueryException("Caught DBSyncException: " + e.getMessage());
		}
		finally
		{
			// Result set is closed before its statement, and dbRelease sits in an inner finally so
			// the connection is released even if a close fails; such a SQLException is only
			// traced, so it never replaces the return value or an earlier exception.
			try
			{
				try
				{
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				}
				finally
				{
					dbRelease();
				}
			}
			catch (SQLException ex)
			{
				if (traceLogger.isLogging())
				{
					traceLogger.exception(2L, this, "createPlots", ex);
				}
			}
		}
	}

	/**
	 * Flags the value as exceeded when it is strictly above the constraint, then adds it with its
	 * timestamp and a trace label to the aggregator; negative values are dropped.
	 */
	private void addValueToAggregator(
		long value,
		long constraint,
		long timestamp,
		DataAggregator aggregator,
		String extraData,
		String recordid)
		throws ReportQueryException
	{
		boolean performanceStatus = false;

		//
		//  Ignore negative numbers.
		//
		if (value < 0)
		{
			if (traceLogger.isLogging())
			{
				StringBuffer tracing = new StringBuffer();
				tracing.append(TRACING_NEGATIVE_VALUE);
				tracing.append(" ");
				tracing.append(extraData);
				tracing.append(value);
				tracing.append(" ");
				tracing.append(TRACING_TIMESTAMP);
				tracing.append(timestamp);
				tracing.append(" ");
				tracing.append(TRACING_RECORDID);
				tracing.append(recordid);
				tracing.append(" ");
				traceLogger.text(
					1L,
					this,
					"addValueToAggregator",
					tracing.toString());
			}
			return;
		}
		else
		{
			// Equality is not a breach: with constraint 2000, a value of 2000 stays false and 2001
			// is flagged.
			if (value > constraint)
			{
				performanceStatus = true;
			}

			QOSExtraInfoAggregatorValue extraInfo =
				new QOSExtraInfoAggregatorValue(value, performanceStatus);

			// Label and record id travel with the value so the aggregator can report them.
			StringBuffer tracing = new StringBuffer(extraData);
			tracing.append(" ");
			tracing.append(TRACING_RECORDID);
			tracing.append(recordid);

			aggregator.add(timestamp, extraInfo, tracing);
		}
	}

	/**
	 * Walks every bucket index from 0 to the aggregator's bucket count, so points come out in
	 * bucket order.
	 */
	private Plot createPlotFromAggregator(String type, DataAggregator aggregator, EndpointTaskPair taskPair)
		throws ReportQueryException
	{
		Plot plot = new Plot(type);

		plot.setEndpointTaskPair(taskPair);

		int numBuckets = aggregator.getNumberBuckets();

		for (int i = 0; i < numBuckets; i++)
		{
			createPointFromAggregator(aggregator, plot, i, type);
		}

		return plot;
	}

	private void createPointFromAggregator(DataAggregator aggregator, Plot plot, int bucketIndex, String extraData)
		throws ReportQueryException
	{
		// A fresh function per bucket keeps averages and exceeded counts from carrying over
		// between buckets.
		QOSExtraInfoAggregatorFunction aggregatorFunction = new QOSExtraInfoAggregatorFunction();
		aggregator.applyFunction(aggregatorFunction, bucketIndex);
		// Empty buckets yield no point, so a plot can have gaps rather than zero values.
		if (!aggregatorFunction.isEmptyBucket())
		{
			long time = aggregator.getTimeForBucketIndex(bucketIndex);
			double average = aggregatorFunction.getAverage();
			int totalExceeded = aggregatorFunction.getNumExceeded();
			long startTime = aggregator.getStartTimeForBucket(bucketIndex);
			long endTime = aggregator.getEndTimeForBucket(bucketIndex);
			QOSExtraInfoPlotPoint point = new QOSExtraInfoPlotPoint(time, average);
			// Performance status receives the count of flagged values in the bucket, not a
			// boolean.
			point.setPerformanceStatus(totalExceeded);
			point.setMinBoundaryTime(startTime);
			point.setMaxBoundaryTime(endTime);
			if (traceLogger.isLogging())
			{
				StringBuffer tracing = new StringBuffer(extraData);
				tracing.append(" ");
				tracing.append(TRACING_BUCKET);
				tracing.append(bucketIndex);
				tracing.append(" ");
				tracing.append(TRACING_VALUE);
				tracing.append(average);
				tracing.append(" ");
				tracing.append(TRACING_TIMESTAMP);
				tracing.append(new java.util.Date(time));
				tracing.append(" ");
				tracing.append(TRACING_TOTAL_EXCEEDED);
				tracing.append(totalExceeded);
				tracing.append(" ");
				tracing.append(TRACING_MIN_BOUNDARY);
				tracing.append(new java.util.Date(startTime));
				tracing.append(" ");
				tracing.append(TRACING_MAX_BOUNDARY);
				tracing.append(new java.util.Date(endTime));
				tracing.append(" ");
				traceLogger.text(
					262144L,
					this,
					"createPointFromAggregator",
					tracing.toString());
			}

			plot.addPoint(point);
		}
	}

	//
	//  Private methods
	//
	private void init()
		throws ReportQueryException
	{

		// The list must exist before any doQuery; all three SQL parts are fetched here, so a
		// missing key fails construction.
		chartList = new ArrayList();
		singleSelect = QueryRetriever.getSQLStringFromKey(SINGLE_SELECT_KEY);
		multiSelect = QueryRetriever.getSQLStringFromKey(MULTI_SELECT_KEY);
		sqlBody = QueryRetriever.getSQLStringFromKey(SQL_BODY_KEY);
	}

}
