package com.syrerio.report.engine.creator;

import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.syrerio.report.engine.properties.format.FormatProperties;
import com.syrerio.report.engine.properties.format.MultiPlotFormatProperties;
import com.syrerio.report.engine.proxy.MultiPlotProxy;
import com.syrerio.report.engine.util.FrameworkFacade;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * JClass multiplot chart creator.
 * This class is used for generating charts.
 * It is responsible for setting up the chart's display
 * properties and assigning data to the chart.
 */
public class MultiPlotChartCreator extends ChartCreator {

    private MultiPlotProxy multiPlotProxy;


   /**
    * Constructor.
    * @param 	multiPlotProxy		Multiplot data model
    */
    public MultiPlotChartCreator(MultiPlotProxy multiPlotProxy){
        this.multiPlotProxy = multiPlotProxy;
    }

    /**
    * Fill the chart with data from the multiplot.
    * @param 	input		input values
    */
    public void createChart(InputValues input) throws InvalidInputException{
        MultiPlotFormatProperties formatProperties = new MultiPlotFormatProperties();
        Properties reportProperties = multiPlotProxy.getReportProperties();

        this.inputValues = input;

        updateChartProperties(formatProperties);

        createChartName();

        // Chart type 0 is passed to the base class; the histogram creator passes 10. Unlike the
        // histogram, no 3D effects are set and the axes are set before the header.
        setDataSource(reportProperties, 0);

        setAxes(reportProperties, formatProperties);
        setHeaderAndFooter(multiPlotProxy.getReportProperties());
        setLegend(formatProperties, input.getLocalizer());
        setStyles(formatProperties);
        createSummaryTable();
    }

    /**
     * Multiplot charts have no image map urls.
     * @return returns an empty array
     * @throws InvalidInputException
     */
    public String[][][] generateImageMapURLs() throws InvalidInputException {
    	// Drill down actions are not part of multiplot charts
    	// This method is used only for the histogram chart
    	return new String[0][0][0];  
    }
    
    /**
     * Multiplot charts have no image map flyovers.
     * @return returns an empty array
     * @throws InvalidInputException
     */
    public String[][][] generateImageMapExtras() throws InvalidInputException {
    	// Drill down actions are not part of multiplot charts
    	// This method is used only for the histogram chart
    	return new String[0][0][0]; 
    }

     
    protected void createChartName(){
        Properties reportProperties = multiPlotProxy.getReportProperties();
        Localizer localizer = inputValues.getLocalizer();
        String multiPlotName = multiPlotProxy.getName();

        jcsChart.setName(multiPlotName);
        // Both names are reset first so a failed localization leaves them empty. The sub name is
        // never filled for multiplots.
        chartName = "";
        chartSubName = "";
        
        // get the user defined report name from the report properties
        String userDefinedReportName = reportProperties.getProperty("REPORT_NAME");

        // if user defined report name is not specified
        // assign multi plot name as chart name
        if (userDefinedReportName == null || userDefinedReportName.equals("")){
                try { 
                        chartName = localizer.localizeString(multiPlotName);
                } catch (InvalidInputException ex) {
                        // localizeString failed, fill out the chart name w/ what we have
                        log(4L, "createChartName", "ERROR->ChartName:" + multiPlotName);
                }

        } else {
                try { 
                        chartName = localizer.localizeString(userDefinedReportName);
                } catch (InvalidInputException ex) {
                        // localizeString failed, fill out the chart name w/ what we have
                        log(4L, "createChartName", "ERROR->ChartName:" + userDefinedReportName);
                }
        } 
    }

    protected void createSummaryTable() throws InvalidInputException{
       
        summaryTable = multiPlotProxy.createSummaryTable().createSummaryTableHTMLMP(multiPlotProxy.getReportProperties(), inputValues.getLocalizer());

    }

    /**
     * Retrieves the plot data of the multiplot, converts its units, sets its names and labels
     * and assigns it to the chart.
     *
     * @param reportProperties	report properties
     * @param chartType			chart type passed on to the base class
     */
    protected void setDataSource(Properties reportProperties, int chartType) throws InvalidInputException{
 
        
        // The plot data is used as returned: no negative clamping and no padding, unlike the
        // histogram.
        JCDefaultDataSource chartDataSource = multiPlotProxy.getPlotDataSource();
        this.convertUnits(multiPlotProxy.getName(), chartDataSource);
        setDataSourceName(reportProperties, chartDataSource);
        setSeriesLabels(chartDataSource);
        // Series labels are checked and set before the value labels. A count mismatch throws
        // before any x axis labels are added.
        setValueLabels(chartDataSource);

        super.setDataSource(chartDataSource, 0, chartType);
    }



    protected void setStyles(Properties formatProperties)
    {

        jcsChart.getDataView(0).getChartStyle(0).setLineStyle(new JCLineStyle(FormatProperties.getInteger(formatProperties,"SERIES_1_LINE_SIZE"),FormatProperties.getColor(formatProperties,"SERIES_1_LINE_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_1_LINE_TYPE")));
        jcsChart.getDataView(0).getChartStyle(0).setSymbolStyle(new JCSymbolStyle(FormatProperties.getInteger(formatProperties,"SERIES_1_SYMBOL_TYPE"),FormatProperties.getColor(formatProperties,"SERIES_1_SYMBOL_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_1_SYMBOL_SIZE")));
        jcsChart.getDataView(0).getChartStyle(1).setLineStyle(new JCLineStyle(FormatProperties.getInteger(formatProperties,"SERIES_2_LINE_SIZE"),FormatProperties.getColor(formatProperties,"SERIES_2_LINE_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_2_LINE_TYPE")));
        jcsChart.getDataView(0).getChartStyle(1).setSymbolStyle(new JCSymbolStyle(FormatProperties.getInteger(formatProperties,"SERIES_2_SYMBOL_TYPE"),FormatProperties.getColor(formatProperties,"SERIES_2_SYMBOL_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_2_SYMBOL_SIZE")));
        jcsChart.getDataView(0).getChartStyle(2).setLineStyle(new JCLineStyle(FormatProperties.getInteger(formatProperties,"SERIES_3_LINE_SIZE"),FormatProperties.getColor(formatProperties,"SERIES_3_LINE_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_3_LINE_TYPE")));
        jcsChart.getDataView(0).getChartStyle(2).setSymbolStyle(new JCSymbolStyle(FormatProperties.getInteger(formatProperties,"SERIES_3_SYMBOL_TYPE"),FormatProperties.getColor(formatProperties,"SERIES_3_SYMBOL_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_3_SYMBOL_SIZE")));
        jcsChart.getDataView(0).getChartStyle(3).setLineStyle(new JCLineStyle(FormatProperties.getInteger(formatProperties,"SERIES_4_LINE_SIZE"),FormatProperties.getColor(formatProperties,"SERIES_4_LINE_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_4_LINE_TYPE")));
        jcsChart.getDataView(0).getChartStyle(3).setSymbolStyle(new JCSymbolStyle(FormatProperties.getInteger(formatProperties,"SERIES_4_SYMBOL_TYPE"),FormatProperties.getColor(formatProperties,"SERIES_4_SYMBOL_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_4_SYMBOL_SIZE")));
        jcsChart.getDataView(0).getChartStyle(4).setLineStyle(new JCLineStyle(FormatProperties.getInteger(formatProperties,"SERIES_5_LINE_SIZE"),FormatProperties.getColor(formatProperties,"SERIES_5_LINE_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_5_LINE_TYPE")));
        jcsChart.getDataView(0).getChartStyle(4).setSymbolStyle(new JCSymbolStyle(FormatProperties.getInteger(formatProperties,"SERIES_5_SYMBOL_TYPE"),FormatProperties.getColor(formatProperties,"SERIES_5_SYMBOL_COLOR"),FormatProperties.getInteger(formatProperties,"SERIES_5_SYMBOL_SIZE")));

    }


    /**
     * Sets the data source name property, used when creating the legend. If no legend name is configured,
     * the localized name of the data source is used.
     *
     * @param reportProperties	report properties
     * @param dataSource		data source for the chart
     */
    private void setDataSourceName(Properties reportProperties, JCDefaultDataSource dataSource){

        Localizer localizer = inputValues.getLocalizer();

        String nameKey = reportProperties.getProperty("LEGEND_NAME");
        // Cleared first so that a localization failure leaves an empty name.
        dataSource.setName("");
        if (nameKey == null || nameKey.equals("")){
            try {
                // Falls back to the data source's own name, used as a key to localize.
                dataSource.setName(localizer.localizeString(dataSource.getDataSourceName()));
            } catch (InvalidInputException ex) {
                // localizeString failed, no name
                log(4L, "setDataSourceName", "ERROR->DataSourceName:" + dataSource.getDataSourceName());
            }
        } else {
            try {
                dataSource.setName(localizer.localizeString(nameKey));
            } catch (InvalidInputException ex) {
                // localizeString failed, no name
                log(4L, "setDataSourceName", "ERROR->DataSourceName:" + nameKey);
            }
        }
    }

    private void setSeriesLabels(JCDefaultDataSource dataSource) throws InvalidInputException {

        List endpointTaskPairList = multiPlotProxy.getEndpointTaskPairs();
        // There must be exactly one endpoint/task pair per series, matched by position. Either
        // mismatch throws with a message giving the direction.
        if (dataSource.getNumSeries() != endpointTaskPairList.size()){
            if (dataSource.getNumSeries() > endpointTaskPairList.size()){
                throw new InvalidInputException("Too few EndpointTaskPairs");
            }
            throw new InvalidInputException("Too many EndpointTaskPairs");
        }
        Iterator etpIter = endpointTaskPairList.iterator();
        EndpointTaskPair etp;
        String endpointLabel;
        String taskLabel;

        String[] seriesLabels = new String[dataSource.getNumSeries()];


        // The check above means this is empty only when there are no series, and then the labels
        // array has length 0.
        if(!endpointTaskPairList.isEmpty()){
            for (int i = 0; i < dataSource.getNumSeries(); i++){
                // Retrieve the next endpoint\task pair under consideration.
                etp = (EndpointTaskPair) etpIter.next();
                endpointLabel = FrameworkFacade.resolveEndpointName(etp.getEndpointID());
                taskLabel = FrameworkFacade.resolveTaskName(etp.getTaskID());
                seriesLabels[i] = this.formatTaskEndpointString(taskLabel, endpointLabel);
            }
        }
        dataSource.setSeriesLabels(seriesLabels);
    }

    private void setValueLabels(JCDefaultDataSource dataSource){
        Localizer localizer = inputValues.getLocalizer();

         xAxis.setAnnotationMethod(1);



               // Labels are keyed to the real x values, which stay as timestamps here. Series with
               // the same x values add duplicate labels at the same position.
               for (int s = 0 ; s< dataSource.getNumSeries() ; s++){

                    double[] xSeries = dataSource.getXSeries(s);

                    for (int i = 0 ; i< xSeries.length; i++){
                        // Unlike the histogram, this path has no positive check, so every point
                        // gets a label, including zero or negative values.
                        long labelInMillis = new Double(xSeries[i]).longValue();

                        String dateTimeString = localizer.generateDateLabelSeparated(Long.toString(labelInMillis));

                        JCValueLabel valueLabel = new JCValueLabel(xSeries[i],dateTimeString);

                        xAxis.addValueLabel(valueLabel);

                    }
               }


    }



}
