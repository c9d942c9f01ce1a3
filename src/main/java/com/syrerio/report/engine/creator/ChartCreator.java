/*
 * Base for chart builders that each configure one JClass server chart. The field initializers
 * create the chart and cache its chart area, legend and first X and Y axes, and the constructor
 * then applies size and colors from a fresh FormatProperties. Subclasses implement createChart,
 * the chart name, the summary table and the image map arrays. They reuse the protected helpers
 * here to attach data sources and to set axes, header, footer and legend. The axis, header and
 * footer helpers read inputValues, and axis bounds that are not configured come from data view 0.
 */
package com.syrerio.report.engine.creator;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.util.legend.JCLegend;
import com.syrerio.report.engine.properties.format.FormatProperties;
import com.syrerio.report.engine.properties.report.ReportProperties;
import com.syrerio.report.engine.util.FrameworkFacade;
import com.syrerio.report.engine.util.ImageMapGenerator;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.LegendCreator;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.ReportEngineLogger;
import com.syrerio.report.engine.util.UnitConverter;
import com.syrerio.report.ui.constants.ReportUIConstants;

import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * This class is the super class for all synthetic chart creator.
 * It should be used as base class when specific type of chart is 
 * being created by factory.
 * 
 */
public abstract class ChartCreator implements ImageMapGenerator, ReportEngineLogger {

	/**
	 * Format settings shared by every chart, read for size and colors in the constructor and for
	 * the hole value in getHoleValue.
	 */
	private Properties chartFormatProps = new FormatProperties();
	protected JCServerChart jcsChart = new JCServerChart();
	/**
	 * Field initializers run in declaration order before the constructor body, so jcsChart already
	 * exists when the chart area, legend and axes are fetched from it.
	 */
	protected JCChartArea jcChartArea = jcsChart.getChartArea();
	/**
	 * Needs jcsChart already assigned, since getServerChart returns that field.
	 */
	protected JCLegend jcLegend = getServerChart().getLegend();
	/**
	 * Only the first X and Y axis are cached, and every axis helper here works on these two.
	 */
	protected JCAxis xAxis = jcChartArea.getXAxis(0);
	protected JCAxis yAxis = jcChartArea.getYAxis(0);
	/**
	 * Supplies start and end times, the localizer and the common task; it must be assigned before
	 * setAxes, setHeaderAndFooter or the axis title helpers run, or they throw
	 * NullPointerException.
	 */
	protected InputValues inputValues;
	protected String summaryTable;
	protected String chartName;
	protected String chartSubName;
	
	/**
	 * Applies the format properties, which are in common to all the
	 * charts, to the chart.
	 */
	public ChartCreator() {

		// Runs after the field initializers, so jcsChart and jcChartArea already exist here.
		this.updateChartProperties(chartFormatProps);

	}

	/**
	 * Returns the main title of the chart.
	 */
	public String getChartName() {
		return chartName;
	}
	
	public String getChartSubName() {
		return chartSubName;
	}
	
	public InputValues getInputValues() {
		return inputValues;
	}
	
	public JCServerChart getServerChart(){
		return  jcsChart;
	}
	
	public String getSummaryTable() {
		return summaryTable;
	}
	
	protected double getHoleValue() {
		// setDataSource applies this to every data view it configures as the view's hole value.
		return FormatProperties.getDouble(chartFormatProps, "HOLE");
	}
	
	public abstract void createChart(InputValues input) throws InvalidInputException; 

	protected abstract void createChartName();

	protected abstract void createSummaryTable() throws InvalidInputException;

	protected void convertUnits(String metricName, JCDefaultDataSource ds){
		// Every metric except STI_AVAILABILITY is converted from milliseconds to seconds, and
		// metricName must not be null.
		if (!metricName.equals("STI_AVAILABILITY")) {
		    UnitConverter.milliSecondsToSeconds(ds);
		}		
	}

	// Joins host and virtual host with "/", leaving out empty parts.
	protected String formatTaskEndpointString(String host, String vhost)  {
		// Example: ("web1", "shop") gives "web1/shop", ("web1", "") gives "web1", and ("", "")
		// falls through all branches and returns the empty string; null arguments throw.
		String result = "";
		if (!host.equals("") && !vhost.equals("")) {
			result = host + "/" + vhost;
		} else if (!host.equals("") && vhost.equals("")) { 
			result = host;
		} else if (host.equals("") && !vhost.equals("")) {
			result = vhost;
		}
		return result;
	}
	

	protected void set3DEffects(Properties chartProperties){
		// Depth, elevation and rotation come from the DEPTH, ELEVATION and ROTATION keys of the
		// given properties.
		jcChartArea.setDepth(FormatProperties.getInteger(chartProperties, "DEPTH"));
		jcChartArea.setElevation(FormatProperties.getInteger(chartProperties, "ELEVATION"));
		jcChartArea.setRotation(FormatProperties.getInteger(chartProperties, "ROTATION"));
		jcChartArea.setVisible(true);
	}
	
	protected void setAxes(Properties chartProperties, Properties formatProperties){
		// Axis bounds can fall back to the data source of view 0, so setDataSource must have run
		// before this.
		setXAxis(chartProperties);
		setXAxisTitle(chartProperties);
		setYAxis(chartProperties);	
		setYAxisTitle(chartProperties);
		setAxesGrid(formatProperties);
	}
	
	/*
	 * Sets the properties of the X Axis.
	 * The hirerachy of the check here are:
	 * 1. Get the values from the property file is it exists. Else
	 * 2. For the single STI chart, take the min and max of the data source. Else
	 * 3. Get the startTime and endTime of the data and set that as min and max
	 * 4. If the above is not defined at the time of getting data,
	 *    take the min and max of the data source.
	 */
	protected void setXAxis(Properties chartProperties){
		long startTime = inputValues.getStartTime();
		long endTime = inputValues.getEndTime();
		double xMin = ReportProperties.getDouble(chartProperties, "X_MINIMUM");
		// -1 marks an unset bound, and the minimum and maximum are resolved independently:
		// X_MINIMUM 100 with X_MAXIMUM unset and endTime 5000 gives an axis from 100 to 5000. In
		// each branch the origin is moved to the chosen minimum.
		if ( xMin  != -1 ) {
			xAxis.setMin(xMin);
			xAxis.setOrigin(xMin);
		} else if (isSTISingleChart(chartProperties)){
			// for stitransactioninvestigator we calculate X axis minumum 
			// based on min values of data source
			xMin = AxesMinMax.getXMin(jcsChart.getDataView(0).getDataSource());
			xAxis.setMin(xMin);
			xAxis.setOrigin(xMin);

		} else if (startTime >= 0){
			xAxis.setMin(startTime);
			xAxis.setOrigin(startTime);
		} else {
			//In case the data source has to be configured based on SummaryTable, 
			//the startTime, endTime will not be available.
			//The minimum of the data source is used as xMin and origin.
			xMin = AxesMinMax.getXMin(jcsChart.getDataView(0).getDataSource()); 
			xAxis.setMin(xMin);
			xAxis.setOrigin(xMin);
		}
		
		double xMax = ReportProperties.getDouble(chartProperties, "X_MAXIMUM");
		if (xMax != -1) {
			xAxis.setMax(xMax);
		} else if (isSTISingleChart(chartProperties)){
			// for stitransactioninvestigator we calculate X axis maximum 
			// based on max values of data source
			xMax = AxesMinMax.getXMax(jcsChart.getDataView(0).getDataSource());
			xAxis.setMax(xMax);

		} else if (endTime >= 0){
			xAxis.setMax(endTime);
		} else {
			xMax = AxesMinMax.getXMax(jcsChart.getDataView(0).getDataSource());
			xAxis.setMax(xMax);
		}

	}
	
	/*
	 * Sets the properties of the Y Axis.
	 * The hirerachy of the check here are:
	 * 1. Get the values from the property file is it exists. Else
	 * 2. Get the minimum and maximum of the values of the data source.
	 */
	
	protected void setYAxis(Properties chartProperties){
		double yMin = ReportProperties.getDouble(chartProperties,"Y_MINIMUM");
		// -1 means unset, in which case the bound comes from the values in data view 0; the origin
		// is always placed at the minimum.
		if (yMin != -1) {
			yAxis.setMin(yMin);
			yAxis.setOrigin(yMin);
		} else {
			yMin = AxesMinMax.getYMin(jcsChart.getDataView(0).getDataSource());
			yAxis.setMin(yMin);
			yAxis.setOrigin(yMin);
		}
		
		double yMax = ReportProperties.getDouble(chartProperties, "Y_MAXIMUM");
		if ( yMax != -1 ) {
			yAxis.setMax(yMax);
		} else {
			yMax = AxesMinMax.getYMax(jcsChart.getDataView(0).getDataSource());
			yAxis.setMax(yMax);
		}
	}

	protected void setAxesGrid(Properties formatProperties) {
		xAxis.getGridStyle().setLineColor(FormatProperties.getColor(formatProperties,"GRID_COLOR"));
		xAxis.setGridVisible(true);
		yAxis.getGridStyle().setLineColor(FormatProperties.getColor(formatProperties,"GRID_COLOR"));
		yAxis.setGridVisible(true);
	}

	
	protected void setDataSource(JCDefaultDataSource dataSource, int dataViewNumber, int chartType){
		// A missing data view is created first, so callers can fill view numbers beyond 0 without
		// adding them themselves.
		if (jcsChart.getDataView(dataViewNumber) == null) {
			jcsChart.addDataView(dataViewNumber);
		}
		jcsChart.getDataView(dataViewNumber).setChartType(chartType);
		jcsChart.getDataView(dataViewNumber).setDataSource(dataSource);
		// Every view gets the same hole value, taken from the HOLE format key.
		jcsChart.getDataView(dataViewNumber).setHoleValue(getHoleValue());
	
		// Logged at type 1, which this class pairs with INFO messages, while type 4 goes with
		// ERROR messages.
		log(1L, "setDataSource", "INFO->" + dataSource.buildDataSourceString());
	}
	
	protected void setFooter(Properties chartProperties){
				
		Localizer localizer = inputValues.getLocalizer();
		
		long startTime = inputValues.getStartTime();
		long endTime = inputValues.getEndTime();
				
		log(1L, "setFooter", "INFO->" + "StartTime:long:"+ startTime);
		log(1L, "setFooter", "INFO->" +  "EndTime:long:"+ endTime);
		log(1L, "setFooter", "INFO->" +  "StartTime:Date:"+ localizer.generateDateLabel(startTime));
		log(1L, "setFooter", "INFO->" +   "EndTime:Date:"+ localizer.generateDateLabel(endTime));
		
		// The localizer builds the time range text and customizeFooter wraps it; the footer
		// component must be a JLabel, or the cast throws ClassCastException.
		String timeRange = localizer.generateTimeRange(startTime, endTime);
		
		JLabel footerLabel = (JLabel)jcsChart.getFooter();
		footerLabel.setText(localizer.customizeFooter(timeRange));
		
		jcsChart.getFooter().setVisible(true);
		
	}
	
	protected void setHeader(Properties chartProperties){
		
		Localizer localizer = inputValues.getLocalizer();
		String commonTask = inputValues.getCommonTask();

		// The header shows only for QUALITY_OF_SERVICE violation charts with a non-empty common
		// task, and every other chart hides it. commonTask is dereferenced only after isQOSChart
		// is true, and it is resolved to a virtual host before being localized.
		if (isQOSChart(chartProperties) && !commonTask.equals("")) {
			commonTask = FrameworkFacade.resolveVirtualHost(commonTask, localizer);
			((JLabel)jcsChart.getHeader()).setText(localizer.customizeHeader(commonTask));
			jcsChart.getHeader().setVisible(true);
		} else {
			jcsChart.getHeader().setVisible(false);
		}

	}
	
	protected void setHeaderAndFooter(Properties chartProperties){
		setHeader(chartProperties);
		setFooter(chartProperties);
	}
		
	protected void resolveNegativeValuesToZero(JCDefaultDataSource datasource, double NA){
		
		// Negative values become 0, except those equal to NA, which are kept: with NA = -1, [-1,
		// -3, 5] becomes [-1, 0, 5]. The writes go into the arrays returned by getYSeries.
		for(int i=0 ; i < datasource.getNumSeries(); i++) {
			
			double [] yValues = datasource.getYSeries(i) ;
			
			for(int j=0; j< yValues.length ; j++) {
				if ( yValues[j] <  0 && yValues[j] != NA){
					yValues[j] = 0 ;
				}
			}
		}	
	}
	
	protected void setLegend(Properties formatProperties, Localizer localizer) {
		LegendCreator legendCreator = 
			new LegendCreator(jcsChart);
		legendCreator.setSymbolSize(FormatProperties.getInteger(formatProperties, "LEGEND_SYMBOL_SIZE"));
		jcsChart.getLegend().setLegendPopulator(legendCreator);
		jcsChart.getLegend().setLegendRenderer(legendCreator);
		
		jcsChart.getLegend().setBackground(FormatProperties.getColor(formatProperties, "LEGEND_BACKGROUND_COLOR"));
		jcsChart.getLegend().setAnchor(FormatProperties.getInteger(formatProperties, "LEGEND_ANCHOR"));
		setLegendBorder(localizer);
		jcsChart.getLegend().setVisible(true);
	}
	
	public void log(long type, String methodName, Throwable exc){
		// Both log overloads forward to traceLogger only while its isLogging flag is set.
		if (traceLogger.isLogging) { 
			traceLogger.exception(type, this, methodName, exc);
		}
	}

	public void log(long type, String methodName, String text){
		if (traceLogger.isLogging) { 
			traceLogger.text(type, this, methodName, text);
		}
	}

	protected String printAxes(){	
		// Concatenates the toString output of the cached X axis and then the Y axis, with no
		// separator.
		StringBuffer buff = new StringBuffer();
		buff.append(xAxis.toString());
		buff.append(yAxis.toString());
		return buff.toString();
	}

	protected String printDataSource(JCDefaultDataSource ds){	
		return new StringBuffer(ds.buildDataSourceString()).toString();

	}

	/**
	 * Each entry becomes one line; index (0,1,2) holding "a.html" gives "dv:0row1col2a.html", with
	 * no separator before the value.
	 */
	protected String printImageMapValues(String [][][] imageMapValues) {
		StringBuffer buff = new StringBuffer();
		for (int i=0 ; i < imageMapValues.length ; i++) {
			for (int j =0; j < imageMapValues[i].length ; j++) {
				for ( int k =0 ; k < imageMapValues[i][j].length ; k++) {
					buff.append("dv:" + i + "row" + j + "col" + k + imageMapValues[i][j][k]+ "\n");
				}
			}
		}
		return buff.toString();

	}
	
	protected void updateChartProperties(Properties chartFormatProps) {

		// Size comes from WIDTH and HEIGHT; the constructor calls this with the shared
		// chartFormatProps.
		jcsChart.setSize(FormatProperties.getInteger(chartFormatProps, "WIDTH"),
				FormatProperties.getInteger(chartFormatProps, "HEIGHT"));

		jcsChart.setBackground(FormatProperties.getColor(chartFormatProps, "BACKGROUND_COLOR"));
		jcsChart.setForeground(FormatProperties.getColor(chartFormatProps, "FOREGROUND_COLOR"));
		
		jcChartArea.setBackground(FormatProperties.getColor(chartFormatProps, "CHARTAREA_BACKGROUND_COLOR"));
		jcChartArea.setAxisBoundingBox(true);
		jcChartArea.getPlotArea().setBackground(FormatProperties.getColor(chartFormatProps, "PLOTAREA_BACKGROUND_COLOR"));
	
		jcChartArea.setOpaque(true);

		jcChartArea.setVisible(true);

	}
	
	/**
	 * True only when REPORT_NAME is SYNTHETIC_TRANSACTION_INVESTIGATOR and REPORT_TYPE equals the
	 * HISTOGRAM constant; null properties or a missing key give false.
	 */
	private boolean isSTISingleChart(Properties chartProperties){
		if (chartProperties != null) {
	        String repName = chartProperties.getProperty("REPORT_NAME");
	        String repType = chartProperties.getProperty("REPORT_TYPE");
	        if (repName == null || repType == null) {
	        	return false;
	        } else {
	        	return repName.equals("SYNTHETIC_TRANSACTION_INVESTIGATOR") && repType.equals(ReportUIConstants.HISTOGRAM);
	        }
		} else {
			return false;
		}	
	}
	
	/**
	 * True only when REPORT_NAME is QUALITY_OF_SERVICE and REPORT_TYPE equals the VIOLATION
	 * constant; null properties or a missing key give false.
	 */
	private boolean isQOSChart(Properties chartProperties){
		if (chartProperties != null) {
	        String repName = chartProperties.getProperty("REPORT_NAME");
	        String repType = chartProperties.getProperty("REPORT_TYPE");
	        if (repName == null || repType == null) {
	        	return false;
	        } else {
	        	return repName.equals("QUALITY_OF_SERVICE") && repType.equals(ReportUIConstants.VIOLATION);
	        }
		} else {
			return false;
		}	
	}
	
    private void setLegendBorder(Localizer localizer) {
    	// If localizing LEGEND fails, the title stays empty and the border is still installed,
    	// with no text.
    	String legendTitle = "";
		
		try {
			legendTitle = localizer.localizeString("LEGEND");
		} catch (InvalidInputException e) {
			log(4L,"setLegendBorder", "ERROR->" + "LegendTitle:" + legendTitle);
		}
		
        LineBorder outline = new LineBorder(ReportUIConstants.LEGEND_OUTLINE_COLOR, ReportUIConstants.LEGEND_OUTLINE_WIDTH, true);
        jcsChart.getLegend().setBorder(new TitledBorder(outline, legendTitle));
	}
    
    private void setXAxisTitle(Properties chartProperties){
		Localizer localizer = inputValues.getLocalizer();
		String xTitleStr = chartProperties.getProperty("X_AXIS_TITLE");
		//localize the String
		//get the output from the localizer
		JCAxisTitle xTitle;
		// No title is set when X_AXIS_TITLE is missing or empty, and chartProperties itself must
		// not be null.
		if (xTitleStr != null && ! xTitleStr.equals("")) {
			try {
				// The key is localized and then passed through customizeAxisLabel. If either call
				// throws, xTitleStr still holds the original key, which is what gets logged, and
				// the axis keeps whatever title it already had.
				xTitleStr = localizer.customizeAxisLabel(localizer.localizeString(xTitleStr));
				xTitle = new JCAxisTitle(xTitleStr);
				xTitle.setPlacement(32);
				xAxis.setTitle(xTitle);
			} catch (InvalidInputException e) {
				log(4L,"setXAxisTitle", "ERROR->" + "XAxisTitle:" + xTitleStr);
			}
		}
    }
    private void setYAxisTitle(Properties chartProperties){
		Localizer localizer = inputValues.getLocalizer();
		String yTitleStr = chartProperties.getProperty("Y_AXIS_TITLE");
		JCAxisTitle yTitle;
		// Same flow as setXAxisTitle, using Y_AXIS_TITLE and adding a rotation on the title.
		if (yTitleStr != null && ! yTitleStr.equals("")) {
			try {
				yTitleStr = localizer.customizeAxisLabel(localizer.localizeString(yTitleStr));
				yTitle = new JCAxisTitle(yTitleStr);
				yTitle.setPlacement(2);
				yTitle.setRotation(3);
				yAxis.setTitle(yTitle);
			} catch (InvalidInputException e) {
				log(4L,"setYAxisTitle", "ERROR->" + "YAxisTitle:" + yTitleStr);
			}
		}
    }

	/**
	 * Image map arrays are three levels deep, the same shape that printImageMapValues walks.
	 */
	public abstract String[][][] generateImageMapExtras() throws InvalidInputException;

	public abstract String[][][] generateImageMapURLs() throws InvalidInputException;
}
