/*
 * Builds a pie chart and its summary table from a single-value collection proxy. createChart
 * stores the request's InputValues first, because the naming, data source and summary steps all
 * read the localizer from that field. It then runs the helpers in a fixed order: chart properties,
 * name, 3D effects, data, header and footer, legend, slice fills, and finally the summary table.
 * The chart and data-source titles come from the report properties: REPORT_NAME or LEGEND_NAME
 * when set, otherwise fallbacks. Both image-map generators return empty arrays, so pie output
 * carries no links or flyovers.
 */
package com.syrerio.report.engine.creator;

import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.syrerio.report.engine.properties.format.FormatProperties;
import com.syrerio.report.engine.properties.format.PieFormatProperties;
import com.syrerio.report.engine.proxy.SingleValueCollectionProxy;
import com.syrerio.report.engine.util.FrameworkFacade;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;

import java.util.Properties;

/**
 * This class is tasked with creating the Pie Chart JCSChart object.
 * 
 *         This class extends ChartCreator. Interacts with PieFormatProperties.
 *         Interacts with SingleValueCollectionProxies.
 *  
 */
public class PieChartCreator extends ChartCreator {
    
    /**
     * Proxy that supplies the report properties, the name, the data source and the summary table,
     * and in setDataSourceName the endpoint/task pair for the chart.
     */
    private SingleValueCollectionProxy svcProxy;
    
    /**
     * Constructor
     * 
     * @param svcpSVCProxy
     */
    public PieChartCreator(SingleValueCollectionProxy svcpSVCProxy) {
        
        // Every later call reads properties, data and names through this proxy, so it must not be
        // null.
        svcProxy = svcpSVCProxy;
    }
    
    /**
     * Creates a chart by making the relevant calls to helper methods.
     * 
     * @param ivInputValues
     * 
     * @throws InvalidInputException
     * @see ChartCreator#createChart(InputValues)
     */
    public void createChart(InputValues ivInputValues)
            throws InvalidInputException {
        
        PieFormatProperties pfpProps = new PieFormatProperties();
        Properties pProps = svcProxy.getReportProperties();
        // Must be assigned before createChartName and setDataSource, which call
        // inputValues.getLocalizer().
        inputValues = ivInputValues;
        
        updateChartProperties(pfpProps);
        
        createChartName();
        
        set3DEffects(pfpProps);
        
        // Type 11 is passed through unchanged to ChartCreator.setDataSource for data view 0.
        setDataSource(pProps, 11);
        
        setHeaderAndFooter(pProps);
        
        setLegend(pfpProps, ivInputValues.getLocalizer());
        
        setStyles(pfpProps);
        
        // Runs last, after the chart itself is fully configured.
        createSummaryTable();
    }
    
    /**
     * @return
     * @throws InvalidInputException
     * @see ChartCreator#generateImageMapURLs()
     */
    public String[][][] generateImageMapURLs() throws InvalidInputException {
        // Pie Charts do not have imagemaps.
        return new String[0][0][0];
    }
    
    /**
     * @return
     * @throws InvalidInputException
     * @see ChartCreator#generateImageMapExtras()
     */
    public String[][][] generateImageMapExtras() throws InvalidInputException {
        // Pie Charts do not have imagemaps.
        return new String[0][0][0];
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.report.engine.creator.ChartCreator#createChartName()
     */
    protected void createChartName() {
        
        Properties pProps = svcProxy.getReportProperties();
        // Takes the localizer from inputValues, so createChart must have set that field first.
        Localizer localizer = inputValues.getLocalizer();
        
        // Get and set the name of the chart.
        jcsChart.setName(svcProxy.getName());
        
        // Both names are reset on every call; a pie chart never gets a subtitle, so chartSubName
        // stays "".
        chartName = "";
        chartSubName = "";
        
        String sChartName = pProps.getProperty("REPORT_NAME");
        // A missing or empty REPORT_NAME falls back to the proxy name, which is localized as a
        // key. For example, an empty property and proxy name "X" give chartName =
        // localizeString("X").
        if (sChartName == null || sChartName.equals("")) {
            try {
                chartName = localizer.localizeString(svcProxy.getName());
            } catch (InvalidInputException iie) {
                // On a localization failure chartName stays "" and the error is only logged at
                // severity 4; no exception reaches the caller.
                log(4L, "createChartName", "ERROR->ChartName:"
                        + svcProxy.getName());
            }
        } else {
            try {
                chartName = localizer.localizeString(sChartName);
            } catch (InvalidInputException iie) {
                log(4L, "createChartName", "ERROR->ChartName:"
                        + sChartName);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.report.engine.creator.ChartCreator#createSummaryTable()
     */
    protected void createSummaryTable() throws InvalidInputException {
        
        // Uses the single-value HTML variant of the summary table with the same report properties
        // and localizer as the chart.
        summaryTable = svcProxy.createSummaryTable()
                .createSummaryTableHTMLSVC(svcProxy.getReportProperties(),
                inputValues.getLocalizer());
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.report.engine.creator.ChartCreator#setDataSource(java.util.Properties, int)
     */
    protected void setDataSource(Properties pProps, int chartType)
            throws InvalidInputException {
        
        JCDefaultDataSource jcdsSource = svcProxy.getDataSource(inputValues);
        
        // The data source is named before it is handed to the superclass.
        setDataSourceName(pProps, jcdsSource);
        
        super.setDataSource(jcdsSource, 0, chartType);
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.report.engine.creator.ChartCreator#setStyles(java.util.Properties)
     */
    protected void setStyles(Properties pProps) {
        // Only styles 0 to 4 of data view 0 get fills, so a pie with more than five slices is not
        // coloured past the fifth. pProps receives the PieFormatProperties that createChart passes
        // in, not the report properties.
        jcsChart.getDataView(0).getChartStyle(0).setFillStyle(
                new JCFillStyle(FormatProperties.getColor(pProps,
                "SERIES_1_COLOR"), 1));
        jcsChart.getDataView(0).getChartStyle(1).setFillStyle(
                new JCFillStyle(FormatProperties.getColor(pProps,
                "SERIES_2_COLOR"), 1));
        jcsChart.getDataView(0).getChartStyle(2).setFillStyle(
                new JCFillStyle(FormatProperties.getColor(pProps,
                "SERIES_3_COLOR"), 1));
        jcsChart.getDataView(0).getChartStyle(3).setFillStyle(
                new JCFillStyle(FormatProperties.getColor(pProps,
                "SERIES_4_COLOR"), 1));
        jcsChart.getDataView(0).getChartStyle(4).setFillStyle(
                new JCFillStyle(FormatProperties.getColor(pProps,
                "SERIES_5_COLOR"), 1));
    }
    
    /**
     * Sets the name of the DataSource
     * 
     * @param pProps
     * @param jcdsSingleValueCollectionds
     */
    private void setDataSourceName(Properties pProps, JCDefaultDataSource jcdsSingleValueCollectionds) {
        
        String sLegendName = pProps.getProperty("LEGEND_NAME");
        String sReportName = pProps.getProperty("REPORT_NAME");
        Localizer localizer = inputValues.getLocalizer();
        
        // Cleared first so that any path below that sets no name leaves an empty legend title.
        jcdsSingleValueCollectionds.setName("");
        
        // A non-empty LEGEND_NAME takes priority. Otherwise only the one REPORT_NAME value checked
        // below produces a name; an empty or other report name leaves "".
        if (sLegendName == null || sLegendName.equals("")) {
            if ((sReportName != null)
                    && (!sReportName.equals(""))) {
                if (sReportName.equals("STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT")) {
                    // For that report the legend title is the resolved name of the proxy's
                    // endpoint, not a localized key.
                    String epID = svcProxy.getEndpointTaskPair().getEndpointID();
                    
                    String sEndpointName = FrameworkFacade.resolveEndpointName(epID);
                    
                    jcdsSingleValueCollectionds.setName(sEndpointName);
                }
            }
        } else {
            try {
                jcdsSingleValueCollectionds.setName(localizer.localizeString(sLegendName));
            } catch (InvalidInputException iie) {
                // If LEGEND_NAME cannot be localized, the data source keeps the empty name set
                // above.
                log(4L, "setDataSourceName",
                        "ERROR->DataSourceName:" + sLegendName);
            }
        }
    }
}
