package com.syrerio.report.engine.creator;

import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.syrerio.report.engine.properties.format.FormatProperties;
import com.syrerio.report.engine.properties.format.ViolationFormatProperties;
import com.syrerio.report.engine.proxy.MultiPlotProxy;
import com.syrerio.report.engine.util.ChartNode;
import com.syrerio.report.engine.util.FrameworkFacade;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This class is tasked with creating the Violation Chart JCSChart object.
 * 
 *         This class extends ChartCreator. Interacts with ViolationFormatProperties. Interacts with
 *         MultiPlotProxies.
 * 
 */
public class ViolationChartCreator extends ChartCreator {

    /**
     * Proxy that supplies the plot and violation data sources, the chart nodes for the image map,
     * and the endpoint/task pairs.
     */
    private MultiPlotProxy multiPlotProxy;

    /**
     * Constructor
     * 
     * @param mppMPProxy
     */
    public ViolationChartCreator(MultiPlotProxy mppMPProxy) {

        multiPlotProxy = mppMPProxy;
    }

    /**
     * This method is responsible for putting together all of the "meat and potatoes" of creating the chart.
     * It calls a series of setter methods to help in its job.
     * 
     * @param ivInputValues
     *            the InputValues object created in the Servlet.
     * @throws InvalidInputException
     */
    public void createChart(InputValues ivInputValues) throws InvalidInputException {

        ViolationFormatProperties vfpProps = new ViolationFormatProperties();
        Properties pProps = multiPlotProxy.getReportProperties();
        // Stored before the helpers run, since createChartName, setDataSource and the image-map
        // methods read the field.
        inputValues = ivInputValues;

        updateChartProperties(vfpProps);

        createChartName();

        // 0 is the chart type for the first plot; setStyles treats view type 0 as line series.
        setDataSource(pProps, 0);

        // Axes are set after the data source. setValueLabels, called within setDataSource, already
        // writes to xAxis, so xAxis must exist by then.
        setAxes(pProps, vfpProps);

        setHeaderAndFooter(multiPlotProxy.getReportProperties());

        setLegend(vfpProps, ivInputValues.getLocalizer());

        setStyles(vfpProps);

        createSummaryTable();
    }

    /**
     * This method is used to generate URLs for the imagemap. It loops through the JCSChart and determines the
     * location of each plot point, calling a method in ChartNode to assist.
     * 
     * @return the URLs.
     * @throws InvalidInputException
     */
    public String[][][] generateImageMapURLs() throws InvalidInputException {

        // There is a single outer entry, holding one row of URLs per chart-node series and one URL
        // per point in that series.
        String[][][] imageMapURLs = new String[1][][];
        ChartNode[][] chartNodes = multiPlotProxy.getChartNodeArray();
        String[][] urlRows = new String[chartNodes.length][];

        for (int i = 0; i < chartNodes.length; i++) {
            String[] urlRow = new String[chartNodes[i].length];
            for (int k = 0; k < chartNodes[i].length; k++) {
                // inputValues must have been set by createChart before this is called.
                urlRow[k] = chartNodes[i][k].constructDrillDownURI(inputValues);
            }
            urlRows[i] = urlRow;
        }
        imageMapURLs[0] = urlRows;
        return imageMapURLs;
    }

    /**
     * This method is used to generate flyover texts for the imagemap. It loops through the chart nodes of
     * each plot point, calling a method in ChartNode to assist.
     * 
     * @return the flyover texts.
     * @throws InvalidInputException
     */
    public String[][][] generateImageMapExtras() throws InvalidInputException {

        String[][][] imageMapExtras = new String[1][][];
        ChartNode[][] chartNodes = multiPlotProxy.getChartNodeArray();
        String[][] flyoverRows = new String[chartNodes.length][];

        for (int i = 0; i < chartNodes.length; i++) {
            String[] flyoverRow = new String[chartNodes[i].length];
            for (int k = 0; k < chartNodes[i].length; k++) {
                // chartName goes in as the base address, which constructFlyover does not use.
                flyoverRow[k] = chartNodes[i][k].constructFlyover(inputValues, chartName);
            }
            flyoverRows[i] = flyoverRow;
        }
        imageMapExtras[0] = flyoverRows;
        return imageMapExtras;
    }

    /**
     * This method is used to set the Chart name based off of Input Values to be shown
     * on the final HTML output.
     */
    protected void createChartName() {

        Properties pProps = multiPlotProxy.getReportProperties();
        Localizer localizer = inputValues.getLocalizer();
        String sProxyName = multiPlotProxy.getName();

        // Get and set the name of the chart.
        jcsChart.setName(sProxyName);

        // Both names are reset, so a failed localization leaves them empty.
        chartName = "";
        chartSubName = "";

        String sReportName = pProps.getProperty("REPORT_NAME");
        if (sReportName == null || sReportName.equals("")) {
            try {
                chartName = localizer.localizeString(sProxyName);
                // The subtitle key always comes from the proxy name, even when REPORT_NAME
                // overrides the title.
                chartSubName = localizer.localizeString(resolveSubName(sProxyName));
            } catch (InvalidInputException iie) {
                // If the first localization throws, the subtitle is also left empty; the log shows
                // the proxy name for both fields.
                log(4L, "createChartName", "ERROR->ChartName:" + sProxyName + " SubName:"
                        + sProxyName);
            }
        } else {
            try {
                chartName = localizer.localizeString(sReportName);
                chartSubName = localizer.localizeString(resolveSubName(sProxyName));
            } catch (InvalidInputException iie) {
                log(4L, "createChartName", "ERROR->ChartName:" + sReportName + " SubName:"
                        + sProxyName);
            }
        }
    }

    /**
     * Creates a Summary Table
     * 
     * @throws InvalidInputException
     */
    protected void createSummaryTable() throws InvalidInputException {

        summaryTable = multiPlotProxy.createSummaryTable().createSummaryTableHTMLMP(
                multiPlotProxy.getReportProperties(), inputValues.getLocalizer());
    }

    /**
     * This method populates a JCSChart with the plot data and, if a report name is set,
     * with the violation data as a second plot.
     * 
     * @param pProps
     * @param chartType
     * @throws InvalidInputException
     */
    protected void setDataSource(Properties pProps, int chartType)
            throws InvalidInputException {

        // ----- FIRST: The normal QoS
        JCDefaultDataSource jcdsPlotDS = multiPlotProxy.getPlotDataSource();
        // Negative values are set to zero before unit conversion, so converted data never goes
        // below zero; the hole value is passed so those points are handled separately.
        resolveNegativeValuesToZero(jcdsPlotDS, getHoleValue());
        // units conversion of the QoS data, as needed:
        convertUnits(multiPlotProxy.getName(), jcdsPlotDS);

        // Order matters here: the name and series labels are set before the source is attached to
        // data view 0.
        setDataSourceName(pProps, jcdsPlotDS);
        setSeriesLabels(jcdsPlotDS);
        setValueLabels(jcdsPlotDS, inputValues.getLocalizer());

        super.setDataSource(jcdsPlotDS, 0, chartType);

        // The violation to show is defined by the report name.
        String repName = multiPlotProxy.getReportProperties().getProperty("REPORT_NAME");
        // A REPORT_NAME selects the violation plot; without one, only the QoS plot is shown.
        if ((repName == null) || (repName.equals("")))
            return; // no more to do.
        // ELSE, there is a violation to show, so get it:
        JCDefaultDataSource jcdsViolationDS = multiPlotProxy.getViolationDataSource(repName,
                inputValues.getLocalizer());
        // The violation data gets the same zeroing and unit conversion as the plot, so both share
        // one scale.
        resolveNegativeValuesToZero(jcdsViolationDS, this.getHoleValue());
        // units conversion of the data, as needed:
        convertUnits(multiPlotProxy.getName(), jcdsViolationDS);
        // set the 2nd plot:
        super.setDataSource(jcdsViolationDS, 1, 1);
        // X-axis labels are added for the violation points too, on top of the plot's labels.
        setValueLabels(jcdsViolationDS, inputValues.getLocalizer());

    }

    /**
     * Style setting for this Chart.
     * 
     * @param pProps
     * @throws InvalidInputException
     */
    protected void setStyles(Properties pProps) throws InvalidInputException {

        // Styles are applied according to each view's chart type. Any other type aborts with
        // InvalidInputException.
        for (int i = 0; i < jcsChart.getNumData(); i++) {
            if (jcsChart.getDataView(i).getChartType() == 0) {
                // set the styles for the line/time data series

                // Set the line style of each series.
                jcsChart.getDataView(0).getChartStyle(0).setLineStyle(
                        new JCLineStyle(FormatProperties.getInteger(pProps,
                                "SERIES_1_LINE_SIZE"), FormatProperties.getColor(pProps,
                                "SERIES_1_LINE_COLOR"), FormatProperties.getInteger(pProps,
                                "SERIES_1_LINE_TYPE")));
                jcsChart.getDataView(0).getChartStyle(0).setSymbolShape(0);

                jcsChart.getDataView(0).getChartStyle(1).setLineStyle(
                        new JCLineStyle(FormatProperties.getInteger(pProps,
                                "SERIES_2_LINE_SIZE"), FormatProperties.getColor(pProps,
                                "SERIES_2_LINE_COLOR"), FormatProperties.getInteger(pProps,
                                "SERIES_2_LINE_TYPE")));
                jcsChart.getDataView(0).getChartStyle(1).setSymbolShape(0);

                jcsChart.getDataView(0).getChartStyle(2).setLineStyle(
                        new JCLineStyle(FormatProperties.getInteger(pProps,
                                "SERIES_3_LINE_SIZE"), FormatProperties.getColor(pProps,
                                "SERIES_3_LINE_COLOR"), FormatProperties.getInteger(pProps,
                                "SERIES_3_LINE_TYPE")));
                jcsChart.getDataView(0).getChartStyle(2).setSymbolShape(0);

                jcsChart.getDataView(0).getChartStyle(3).setLineStyle(
                        new JCLineStyle(FormatProperties.getInteger(pProps,
                                "SERIES_4_LINE_SIZE"), FormatProperties.getColor(pProps,
                                "SERIES_4_LINE_COLOR"), FormatProperties.getInteger(pProps,
                                "SERIES_4_LINE_TYPE")));
                jcsChart.getDataView(0).getChartStyle(3).setSymbolShape(0);

                jcsChart.getDataView(0).getChartStyle(4).setLineStyle(
                        new JCLineStyle(FormatProperties.getInteger(pProps,
                                "SERIES_5_LINE_SIZE"), FormatProperties.getColor(pProps,
                                "SERIES_5_LINE_COLOR"), FormatProperties.getInteger(pProps,
                                "SERIES_5_LINE_TYPE")));
                jcsChart.getDataView(0).getChartStyle(4).setSymbolShape(0);

            } else if (jcsChart.getDataView(i).getChartType() == 1) {
                // set the styles for the scatter/symbols data series

                jcsChart.getDataView(1).getChartStyle(0).setSymbolStyle(
                        new JCSymbolStyle(FormatProperties.getInteger(pProps,
                                "SERIES_1_SYMBOL_TYPE"), FormatProperties.getColor(pProps,
                                "SERIES_1_SYMBOL_COLOR"), FormatProperties.getInteger(
                                pProps, "SERIES_1_SYMBOL_SIZE")));

                jcsChart.getDataView(1).getChartStyle(1).setSymbolStyle(
                        new JCSymbolStyle(FormatProperties.getInteger(pProps,
                                "SERIES_2_SYMBOL_TYPE"), FormatProperties.getColor(pProps,
                                "SERIES_2_SYMBOL_COLOR"), FormatProperties.getInteger(
                                pProps, "SERIES_2_SYMBOL_SIZE")));

                jcsChart.getDataView(1).getChartStyle(2).setSymbolStyle(
                        new JCSymbolStyle(FormatProperties.getInteger(pProps,
                                "SERIES_3_SYMBOL_TYPE"), FormatProperties.getColor(pProps,
                                "SERIES_3_SYMBOL_COLOR"), FormatProperties.getInteger(
                                pProps, "SERIES_3_SYMBOL_SIZE")));

                jcsChart.getDataView(1).getChartStyle(3).setSymbolStyle(
                        new JCSymbolStyle(FormatProperties.getInteger(pProps,
                                "SERIES_4_SYMBOL_TYPE"), FormatProperties.getColor(pProps,
                                "SERIES_4_SYMBOL_COLOR"), FormatProperties.getInteger(
                                pProps, "SERIES_4_SYMBOL_SIZE")));

                jcsChart.getDataView(1).getChartStyle(4).setSymbolStyle(
                        new JCSymbolStyle(FormatProperties.getInteger(pProps,
                                "SERIES_5_SYMBOL_TYPE"), FormatProperties.getColor(pProps,
                                "SERIES_5_SYMBOL_COLOR"), FormatProperties.getInteger(
                                pProps, "SERIES_5_SYMBOL_SIZE")));
            } else {
                throw new InvalidInputException("Unrecognized Chart Type!");
            }
        }
    }

    /**
     * This method returns a string that provides additional text to be used as a title.
     * 
     * Because the title of the chart relies on information from the Report object, additional information
     * has to be provided to reflect that (i.e. STI_MULTIPLE).
     * 
     * @param sProxyName
     * @return
     */
    private String resolveSubName(String sProxyName) throws InvalidInputException {

        // Maps the proxy name to the subtitle's localization key. Names not listed here, and
        // QOS_SINGLE with an empty common task, return the key "EMPTY".
        if (sProxyName.equals("STI_MULTIPLE")) {
            // subtitle for STI_MULTIPLE chart
            return "ROUND_TRIP_TIME";
        } else if (sProxyName.equals("QOS_MULTIPLE")) {
            // subtitle for QOS_MULTIPLE chart
            return "USER_EXPERIENCE_TIME";
        } else if (sProxyName.equals("QOS_SINGLE")) {
            // subtitle for QOS_SINGLE chart
            String sTaskName = inputValues.getCommonTask();
            // The common task must not be null here, or equals throws NullPointerException.
            if (!sTaskName.equals("")) {
                if (FrameworkFacade.isServiceTimeOnly(sTaskName)) {
                    // Tasks that only have service time get a subtitle that names service time
                    // alone.
                    return "SERVICE_TIME";
                }
                return "UET_ST_PRT";
            }
        }

        return "EMPTY";
    }

    /**
     * Sets the name of the data.
     * 
     * @param pProps
     * @param jcdsPlotDS
     */
    private void setDataSourceName(Properties pProps, JCDefaultDataSource jcdsPlotDS) {

        Localizer localizer = inputValues.getLocalizer();

        String sLegendName = pProps.getProperty("LEGEND_NAME");

        // Cleared first, so the name stays empty when no branch sets it.
        jcdsPlotDS.setName("");

        if (sLegendName == null || sLegendName.equals("")) {
            // Endpoint name here (see setSeriesLabels)
            String sProxyName = multiPlotProxy.getName();

            // For QOS_SINGLE without a legend name, only the first endpoint/task pair names the
            // data. With an empty list, the name stays empty.
            if (sProxyName.equals("QOS_SINGLE")) {
                // the name is built from the first EndpointTaskPair
                List listPairs = multiPlotProxy.getEndpointTaskPairs();
                if (listPairs.size() > 0) {
                    EndpointTaskPair etp = (EndpointTaskPair) (listPairs.iterator().next());
                    String sEndpointName = FrameworkFacade.resolveEndpointName(etp.getEndpointID());
                    String sTaskName = FrameworkFacade.resolveTaskName(etp.getTaskID());
                    jcdsPlotDS.setName(formatTaskEndpointString(sTaskName, sEndpointName));
                }
            }

        } else {
            try {
                jcdsPlotDS.setName(localizer.localizeString(sLegendName));
            } catch (InvalidInputException iie) {
                log(4L, "setDataSourceName", "ERROR->DataSourceName:" + sLegendName);
            }
        }
    }

    /**
     * if the report type is QOS_SINGLE : list of the sub-legend names is this:
     * { User Experience Time, Service Time, Page Render Time }
     * Otherwise : sub-legend names are the {task,endpoint}* entries
     * 
     * @param jcdsPlotDS
     * @throws InvalidInputException
     */
    private void setSeriesLabels(JCDefaultDataSource jcdsPlotDS)
            throws InvalidInputException {

        if (multiPlotProxy.getName().equals("QOS_SINGLE")) {

            Localizer localizer = inputValues.getLocalizer();

            // must be this, regardless of the IDs or schedule!
            String[] sSeriesLabels = new String[3];
            // The three labels are fixed, so the plot data is expected to hold exactly these
            // series in this order.
            sSeriesLabels[0] = localizer.localizeString("USER_EXPERIENCE_TIME");
            sSeriesLabels[1] = localizer.localizeString("SERVICE_TIME");
            sSeriesLabels[2] = localizer.localizeString("PAGE_RENDER_TIME");
            jcdsPlotDS.setSeriesLabels(sSeriesLabels);

        } else {
            // based on the sub-legend being the "epName tName" pair
            List listETP = multiPlotProxy.getEndpointTaskPairs();
            // Every series needs exactly one endpoint/task pair, otherwise an exception is thrown.
            // For example, 3 series with 2 pairs throws "Too few EndpointTaskPairs".
            if (jcdsPlotDS.getNumSeries() != listETP.size()) {
                if (jcdsPlotDS.getNumSeries() > listETP.size())
                    throw new InvalidInputException("Too few EndpointTaskPairs");
                throw new InvalidInputException("Too many EndpointTaskPairs");
            }
            Iterator iterETP = listETP.iterator();
            String[] sSeriesLabels = new String[jcdsPlotDS.getNumSeries()];
            // When the list is empty, the count check above has already guaranteed zero series, so
            // the label array is empty.
            if (!listETP.isEmpty()) {
                for (int i = 0; i < jcdsPlotDS.getNumSeries(); i++) {
                    EndpointTaskPair etp = (EndpointTaskPair) (iterETP.next());
                    String sEndpointName = FrameworkFacade.resolveEndpointName(etp.getEndpointID());
                    String sTaskName = FrameworkFacade.resolveTaskName(etp.getTaskID());

                    // put the names together:
                    sSeriesLabels[i] = formatTaskEndpointString(sTaskName, sEndpointName);
                }
            }
            jcdsPlotDS.setSeriesLabels(sSeriesLabels);
        }
    }

    /**
     * This method adds a date value label on the x axis for each point of every series.
     * 
     * @param jcds
     * @param localizer
     */
    private void setValueLabels(JCDefaultDataSource jcds, Localizer localizer) {

        // Annotation method 1 is what makes the value labels added below appear on the x axis.
        xAxis.setAnnotationMethod(1);

        // For each series.
        for (int series = 0; series < jcds.getNumSeries(); series++) {
            double[] adDoubleDate = jcds.getXSeries(series);

            // Add a value for the label and annotation.
            for (int i = 0; i < adDoubleDate.length; i++) {
                // The x values are timestamps, cut to a whole long before being formatted as
                // dates. For example, 1.5E12 becomes "1500000000000".
                String sDate = localizer.generateDateLabelSeparated(Long.toString(new Double(
                        adDoubleDate[i]).longValue()));

                xAxis.addValueLabel(new JCValueLabel(adDoubleDate[i], sDate));
            }
        }
    }
}
