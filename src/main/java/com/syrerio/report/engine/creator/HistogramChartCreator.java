package com.syrerio.report.engine.creator;

import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.syrerio.report.engine.properties.format.FormatProperties;
import com.syrerio.report.engine.properties.format.HistogramFormatProperties;
import com.syrerio.report.engine.proxy.MultiPlotProxy;
import com.syrerio.report.engine.util.ChartNode;
import com.syrerio.report.engine.util.FrameworkFacade;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * JClass bar chart creator.
 * This class is used for generating charts.
 * It is responsible for setting up the chart's display
 * properties and assigning data to the chart.
 */
public class HistogramChartCreator extends ChartCreator {
	/**
	 * Fixed width of every padded series; the padding below yields exactly this many points
	 * whenever a series holds at most 31 values.
	 */
	private static int MAXIMUM_POINTS = 33;
    private MultiPlotProxy multiPlotProxy;


   /**
    * Constructor.
    * @param 	multiPlotProxy		Multiplot data model
    */
    public HistogramChartCreator(MultiPlotProxy multiPlotProxy){
        this.multiPlotProxy = multiPlotProxy;
    }

    /**
    * Fill the chart with data from the multiplot.
    * @param 	input		input values
    */
    public void createChart(InputValues input) throws InvalidInputException{
        HistogramFormatProperties formatProperties = new HistogramFormatProperties();
        Properties reportProperties = multiPlotProxy.getReportProperties();

        this.inputValues = input;

    	updateChartProperties(formatProperties);

        createChartName();

        set3DEffects(formatProperties);
        // Chart type 10 is passed to the base class; the multiplot creator passes 0 for the same
        // argument.
        setDataSource(reportProperties, 10);
        setHeaderAndFooter(multiPlotProxy.getReportProperties());

        setLegend(formatProperties, input.getLocalizer());

        setAxes(reportProperties, formatProperties);
        setStyles(formatProperties);
        createSummaryTable();
    }

    /**
     * This method generates image map urls for the histogram graph
     * @return returns a string containing the image map urls
     * @throws InvalidInputException
     */
    public String[][][] generateImageMapURLs() throws InvalidInputException {
    	String[][][] imgMapURLs = new String[1][][];
    	
    	ChartNode[][] chartNodeArray =  this.multiPlotProxy.getChartNodeArray();
    	
		String[][] urlRows = new String[chartNodeArray.length][];

		// Every series has "MAXIMUM_POINTS" points
		// If there is not enough data, the list is padded with null entries
		for (int j=0;j<chartNodeArray.length;j++){
			
			ArrayList<String> urlList = new ArrayList<String>(MAXIMUM_POINTS);
			// Padding is blankUrlsToAdd+1 leading nulls, the nodes, then one trailing null, so the
			// total is MAXIMUM_POINTS. With 5 nodes: 26+1 nulls, 5 URLs, 1 null = 33. With more
			// than 31 nodes the count goes negative, no leading nulls are added and the row is
			// longer than 33.
			int blankUrlsToAdd = MAXIMUM_POINTS-2 - chartNodeArray[j].length;

			for (int k=0;k<=blankUrlsToAdd;k++){
				urlList.add(null);
			}

			for (int i=0;i<chartNodeArray[j].length;i++){
				// URLs are added in node order after the leading nulls so that each one lands on
				// the same index as its bar in the padded data source built by bufferDataSource.
				urlList.add(chartNodeArray[j][i].constructDrillDownURI(this.inputValues));				
				
			}
			urlList.add(null);
			// With 33 or fewer elements the result reuses the supplied array; with more, toArray
			// allocates a larger one.
			urlRows[j] = urlList.toArray(new String[MAXIMUM_POINTS]);
		}
		imgMapURLs[0] = urlRows;
		
		log(1L, "generateImageMapURLs", "INFO->ImageMapURLs:"+printImageMapValues(imgMapURLs));	
    	return imgMapURLs;    
    }
    
    /**
     * This method generates image map flyovers for the histogram graph
     * @return returns a string containing the image map flyovers
     * @throws InvalidInputException
     */
    public String[][][] generateImageMapExtras() throws InvalidInputException {
    	String[][][] imgMapExtras = new String[1][][];
    	
    	ChartNode[][] chartNodeArray =  this.multiPlotProxy.getChartNodeArray();
    	
		String[][] flyoverRows = new String[chartNodeArray.length][];
		// Every series has "MAXIMUM_POINTS" points
		// If there is not enough data, the list is padded with null entries
		for (int j=0;j<chartNodeArray.length;j++){
			ArrayList<String> flyoverList = new ArrayList<String>(MAXIMUM_POINTS);
			// Same layout as the URL rows: leading nulls, one flyover per node, one trailing null,
			// so flyover i matches URL i and bar i.
			int blankFlyoversToAdd = MAXIMUM_POINTS -2 - chartNodeArray[j].length;
			for (int k=0;k<=blankFlyoversToAdd;k++){
				flyoverList.add(null);
			}	
			
			for (int i=0;i<chartNodeArray[j].length;i++){
				// chartName goes in as the base address, which constructFlyover does not use, so
				// the text does not depend on it.
				flyoverList.add(chartNodeArray[j][i].constructFlyover(this.inputValues, this.chartName));		
			}
			
			flyoverList.add(null);
			flyoverRows[j] = flyoverList.toArray(new String[MAXIMUM_POINTS]);
		}
		imgMapExtras[0] = flyoverRows;
		
		log(1L, "generateImageMapExtras", "INFO->ImageMapExtras:" + printImageMapValues(imgMapExtras));	
    	return imgMapExtras;    	
    }    
     
    protected void createChartName(){
        Properties reportProperties = multiPlotProxy.getReportProperties();
        Localizer localizer = inputValues.getLocalizer();
        String multiPlotName = multiPlotProxy.getName();

        jcsChart.setName(multiPlotName);
        // Both names are reset first so that a localization failure below leaves them empty rather
        // than holding values from an earlier run.
        chartName = "";
        chartSubName = "";

        // get the user defined report name from the report properties
        String userDefinedReportName = reportProperties.getProperty("REPORT_NAME");

        // if user defined report name is not specified
        // assign multi plot name as chart name
        if (userDefinedReportName == null || userDefinedReportName.equals("")){
                try {
                        chartName = localizer.localizeString(multiPlotName);
                        // The sub name comes from resolveSubName, which reads plot 0 of the proxy
                        // for STI_SINGLE, and is localized in both branches.
                        chartSubName = localizer.localizeString(resolveSubName(multiPlotName));
                } catch (InvalidInputException ex) {
                        // localizeString failed, fill out the chart name w/ what we have
                        log(4L, "createChartName","ERROR->ChartName:" + multiPlotName + " SubName:" + multiPlotName);
                }

        } else {
                try {
                        chartName = localizer.localizeString(userDefinedReportName);
                        chartSubName = localizer.localizeString(resolveSubName(multiPlotName));
                } catch (InvalidInputException ex) {
                        // localizeString failed, fill out the chart name w/ what we have
                        log(4L, "createChartName", "ERROR->ChartName:" + userDefinedReportName + " SubName:" + multiPlotName);
                }
        }
    }

    protected void createSummaryTable() throws InvalidInputException{

    	summaryTable = multiPlotProxy.createSummaryTable().createSummaryTableHTMLMP(multiPlotProxy.getReportProperties(), inputValues.getLocalizer());

    }

    protected void setDataSource( Properties reportProperties, int chartType) throws InvalidInputException{
        JCDefaultDataSource chartDataSource;

        // Only a missing REPORT_NAME takes this branch. An empty value goes to the else branch and
        // is used as the name unchanged, unlike createChartName, which treats empty as missing.
        if (multiPlotProxy.getReportProperties().getProperty("REPORT_NAME") == null){
                // resolveName throws for any multiplot name other than the two known ones, which
                // ends chart creation.
                String name = resolveName(multiPlotProxy.getName());
                Localizer localizer = inputValues.getLocalizer();
                double holeValue = getHoleValue();
                chartDataSource = multiPlotProxy.getHistogramDataSource(name, localizer, holeValue);
        }else {
                String name = multiPlotProxy.getReportProperties().getProperty("REPORT_NAME");
                Localizer localizer = inputValues.getLocalizer();
                double holeValue = getHoleValue();
                chartDataSource = multiPlotProxy.getHistogramDataSource(name, localizer, holeValue);
        }


        // Negative values are clamped before units are converted and before padding, so the hole
        // values added later are not clamped.
        this.resolveNegativeValuesToZero(chartDataSource, this.getHoleValue());
        this.convertUnits(multiPlotProxy.getName(), chartDataSource);
        setDataSourceName(reportProperties, chartDataSource);
        // setValueLabels pads the data and rewrites the x series to indices, so it must run last,
        // after naming and unit conversion.
        setValueLabels(chartDataSource);

        super.setDataSource(chartDataSource, 0, chartType);
    }

    /**
     * Only chart styles 0 to 2 are set, so at most three series get configured colours.
     */
    protected void setStyles(Properties formatProperties)
    {
        jcsChart.getDataView(0).getChartStyle(0).setFillStyle(new JCFillStyle(FormatProperties.getColor(formatProperties,
                "SERIES_1_COLOR"), 1));
        jcsChart.getDataView(0).getChartStyle(1).setFillStyle(new JCFillStyle(FormatProperties.getColor(formatProperties,
                "SERIES_2_COLOR"), 1));
        jcsChart.getDataView(0).getChartStyle(2).setFillStyle(new JCFillStyle(FormatProperties.getColor(formatProperties,
                "SERIES_3_COLOR"), 1));
    }


    /**
     * Sets the data source name property, used when creating the legend. If no legend name is configured,
     * the display names of the first endpoint\task pair of the multiplot are used.
     *
     * @param reportProperties	report properties
     * @param dataSource		data source for the chart
     */
    private void setDataSourceName(Properties reportProperties, JCDefaultDataSource dataSource){

        Localizer localizer = inputValues.getLocalizer();

        String nameKey = reportProperties.getProperty("LEGEND_NAME");
        dataSource.setName("");

        // Without a configured legend name only the first endpoint/task pair labels the data
        // source, in "task/endpoint" order. With no pairs the name stays empty.
        if (nameKey == null || nameKey.equals("")){

            List endpointTaskPairList = multiPlotProxy.getEndpointTaskPairs();

            // retrieve and set only the first endpoint/task pair
            if (endpointTaskPairList.size() > 0){
                // Retrieve the first endpoint\task pair under consideration.
                EndpointTaskPair etp = (EndpointTaskPair)endpointTaskPairList.iterator().next();
                String endpointLabel = FrameworkFacade.resolveEndpointName(etp.getEndpointID());
                String taskLabel = FrameworkFacade.resolveTaskName(etp.getTaskID());
                dataSource.setName(taskLabel + "/" + endpointLabel);
            }
        } else {
            try {
                // If localization fails, the name stays the empty string set above.
                dataSource.setName(localizer.localizeString(nameKey));
            } catch (InvalidInputException ex) {
                // localizeString failed, no name
                log(4L, "setDataSourceName", "ERROR->DataSourceName:" + nameKey);
            }
        }
    }

    private void setValueLabels(JCDefaultDataSource chartDataSource){

        Localizer localizer = inputValues.getLocalizer();

        log(1L, "setValueLabels:BeforeBuffering" , "INFO->" + chartDataSource.buildDataSourceString());
        // Padding must come before the loop so that labels and index positions match the 33-point
        // layout.
        this.bufferDataSource(chartDataSource);
        log(1L, "setValueLabels:AfterBuffering" , "INFO->" + chartDataSource.buildDataSourceString());
        double[] xSeries = chartDataSource.getXSeries(0);
        double xIndicesSeries[] = new double[xSeries.length];
        xAxis.setAnnotationMethod(1);
        for (int i = 0 ; i< xSeries.length; i++){
            // Padded positions hold the hole value. Any value whose long form is not positive gets
            // no label but still takes an index slot.
            long labelInMillis = new Double(xSeries[i]).longValue();
            if ( labelInMillis > 0 ){
				String dateTimeString = localizer.generateDateLabelSeparated(Long.toString(labelInMillis));

                // The label is keyed to index i, not to the time, because the x series is replaced
                // with indices below.
                JCValueLabel valueLabel = new JCValueLabel(i,dateTimeString);
                xAxis.addValueLabel(valueLabel);
            }
            xIndicesSeries[i] = i;
        }

        //In order for the value Labels to work properly we have to set the x-index of the series as values
        // since the value label is mapped to the x-values, not the index of the value inside the series
        chartDataSource.setXSeries(0,xIndicesSeries);
    }

    private void bufferDataSource(JCDefaultDataSource dataSource){
        double[] xSeries = dataSource.getXSeries(0);
        double xBufferedSeries[][];
        double yBufferedSeries[][];

		// Every series has "MAXIMUM_POINTS" points
		// If there is not enough data, the series are padded with hole values
		int blankPointsToAdd = MAXIMUM_POINTS - 2 - xSeries.length;

        xBufferedSeries = this.bufferXValues(xSeries, blankPointsToAdd);
        yBufferedSeries = this.bufferYValues(dataSource, blankPointsToAdd);
        dataSource.setData(xBufferedSeries,yBufferedSeries);
    }


    private double[][] bufferXValues(double xSeriesOld[], int blankPointsToAdd){
        DoubleArrayWrapper wrapper = new DoubleArrayWrapper(MAXIMUM_POINTS);

        // The <= gives blankPointsToAdd+1 leading holes. This has to stay in step with the image
        // map padding loops so indices still line up.
        for (int i = 0; i <= blankPointsToAdd; i ++){
            wrapper.add(this.getHoleValue());
        }

        for(int i = 0; i< xSeriesOld.length; i++){
                wrapper.add(xSeriesOld[i]);
        }

        wrapper.add(this.getHoleValue());
        return wrapper.getDoubleArray();
    }

    private double[][] bufferYValues(JCDefaultDataSource datasource, int blankPointsToAdd){
        DoubleArrayWrapper wrapper;
        
        // The wrapper is sized for every series at MAXIMUM_POINTS. addAll adds the hole value to
        // each series together, keeping them the same length.
        wrapper = new DoubleArrayWrapper(datasource.getNumSeries(), MAXIMUM_POINTS);
        for (int j=0; j <= blankPointsToAdd; j++){
        	wrapper.addAll(this.getHoleValue());
        }

        for(int i = 0; i < datasource.getNumSeries(); i++){
            double[] series = datasource.getYSeries(i);
            // The real y values go between the leading and trailing holes, in the same positions
            // as bufferXValues uses for x.
            for(int k = 0; k < series.length; k++){
                wrapper.add(i,series[k]);
            }
        }
        
        wrapper.addAll(this.getHoleValue());
       	return wrapper.getDoubleArray();
    }

    private String resolveName(String name) throws InvalidInputException {
        // Maps a multiplot name to a name key. Anything else is rejected.
        if (name.equals("STI_SINGLE")) return "SYNTHETIC_TRANSACTION_INVESTIGATOR";
        else if (name.equals("QOS_SINGLE")) return "QUALITY_OF_SERVICE";
        throw new InvalidInputException("Incorrect MultiPlot!");
    }
    
    private String resolveSubName(String name) throws InvalidInputException {
        String multPlotName;
        if (name.equals("STI_SINGLE")) {
            multPlotName = multiPlotProxy.getPlotName(0);
            
            if (multPlotName.equals("ROUND_TRIP_TIME")) return "ROUND_TRIP_TIME";
            else if (multPlotName.equals("SERVICE_TIME")) return "SERVICE_TIME";
            else 
            	return "RTT_ST";
        }
        else
        if (name.equals("QOS_SINGLE")) return "UET_ST_PRT";
        // Should not get to this point, means incorrect data
        return "EMPTY";
    }
}
