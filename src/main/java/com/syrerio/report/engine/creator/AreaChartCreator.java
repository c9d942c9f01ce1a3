package com.syrerio.report.engine.creator;

import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.syrerio.report.engine.properties.format.AreaFormatProperties;
import com.syrerio.report.engine.properties.format.FormatProperties;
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
 * Area chart for MultiPlot reports: one filled series per endpoint/task pair, styled from the
 * chart format properties.
 */
public class AreaChartCreator extends ChartCreator
{
    private MultiPlotProxy multiPlotProxy;

    public AreaChartCreator(MultiPlotProxy multiPlotProxy)
    {
        this.multiPlotProxy = multiPlotProxy;
    }

    /**
     * The order matters: the chart name and data source need inputValues to be set first, and the
     * styles are set after the data source has created the series.
     */
    public void createChart(InputValues inputValues) throws InvalidInputException
    {
        AreaFormatProperties chartProperties = new AreaFormatProperties();
        Properties displayProperties = multiPlotProxy.getReportProperties();
        this.inputValues = inputValues;

        updateChartProperties(chartProperties);
        createChartName();
        // Chart type 8 draws areas; setStyles colours only the first five series.
        setDataSource(displayProperties, 8);
        setHeaderAndFooter(displayProperties);
        // Specific properties settings for the MultiPlot report
        setLegend(chartProperties, inputValues.getLocalizer());
        // The axes formatting
        setAxes(displayProperties, chartProperties);
        // The fill styles of the series
        setStyles(chartProperties);
        createSummaryTable();
    }
    
    /**
     * Area charts have no clickable regions, so both image map arrays are empty.
     */
    public String[][][] generateImageMapURLs() throws InvalidInputException
    {
        return new String[0][0][0];
    }

    public String[][][] generateImageMapExtras() throws InvalidInputException
    {
        return new String[0][0][0];
    }

    protected void createChartName()
    {
        Properties displayProperties = multiPlotProxy.getReportProperties();
        Localizer localizer = inputValues.getLocalizer();
        jcsChart.setName(multiPlotProxy.getName());

        chartName = "";
        chartSubName = "";

        // A non-empty REPORT_NAME property overrides the proxy name as the localization key; if
        // localization fails, chartName stays "".
        String propName = displayProperties.getProperty("REPORT_NAME");
        if ((propName==null) || (propName.equals("")))
        {
            try
            {
                chartName = localizer.localizeString(multiPlotProxy.getName());
            }
            catch(InvalidInputException e)
            {
                log(4L,"createChartName","ERROR->PropName:"+propName);
            }
        }
        else
        {
            try
            {
                chartName = localizer.localizeString(propName);
            }
            catch (InvalidInputException e)
            {
                log(4L,"createChartName","ERROR->PropName:"+propName);
            }
        }
    }

    protected void createSummaryTable() throws InvalidInputException
    {
        summaryTable = multiPlotProxy.createSummaryTable().createSummaryTableHTMLMP(multiPlotProxy.getReportProperties(), inputValues.getLocalizer());
    }


/**
 * This method overrides the ChartCreator.setDataSource() method,
 * to provide some specific functionality for the MultiPlot reports.
 * In particular, the data source is fetched from the proxy, its name, the series names and the value labels are set,
 * after which it is passed to the ChartCreator.setDataSource().
 * @param   displayProperties   properties for the display format
 * @param   chartType           chart type of the data view
 */
    protected void setDataSource(Properties displayProperties, int chartType) throws InvalidInputException
    {
        // this should refer to the MultiPlot data
        JCDefaultDataSource ds = multiPlotProxy.getPlotDataSource();
        
        // Converts the data according to the unit properties set
        convertUnits (multiPlotProxy.getName(), ds);

        // Set the data source name displayed
        setDataSourceName(displayProperties, ds);
        setSeriesLabels(ds);
        setValueLabels(ds);
        super.setDataSource(ds, 0, chartType);
    }


    /**
     * Chart styles 0 to 4 take SERIES_1_COLOR to SERIES_5_COLOR with fill pattern 1.
     */
    protected void setStyles(Properties chartProperties)
    {
        // Set the style of the different traces.
        jcsChart.getDataView(0).getChartStyle(0).setFillStyle(new JCFillStyle(FormatProperties.getColor(chartProperties, "SERIES_1_COLOR"),1));
        jcsChart.getDataView(0).getChartStyle(1).setFillStyle(new JCFillStyle(FormatProperties.getColor(chartProperties, "SERIES_2_COLOR"),1));
        jcsChart.getDataView(0).getChartStyle(2).setFillStyle(new JCFillStyle(FormatProperties.getColor(chartProperties, "SERIES_3_COLOR"),1));
        jcsChart.getDataView(0).getChartStyle(3).setFillStyle(new JCFillStyle(FormatProperties.getColor(chartProperties, "SERIES_4_COLOR"),1));
        jcsChart.getDataView(0).getChartStyle(4).setFillStyle(new JCFillStyle(FormatProperties.getColor(chartProperties, "SERIES_5_COLOR"),1));
    }

/*
 * Sets the data source name
 * @param   displayProperties   display properties for the chart
 * @param   ds                  the data source to set it for
 */
    private void setDataSourceName(Properties displayProperties, JCDefaultDataSource ds)
    {
        
        Localizer localizer = inputValues.getLocalizer();
        String propName;

        // Cleared first, so a missing or unlocalizable LEGEND_NAME leaves an empty name and never
        // an earlier one.
        ds.setName("");
                propName = displayProperties.getProperty("LEGEND_NAME");
                if ((propName!=null) && (!(propName.equals(""))))
                {
                    try
                    {
                        String legendName = localizer.localizeString(propName);
                        ds.setName(legendName);
                    }
                    catch (InvalidInputException e)
                    {
                        log(4L,"setDataSourceName","ERROR->PropName:"+propName);
                    }
                }
    }

    /**
     * The series and the pairs must match one to one and in list order; any other count throws,
     * with a message saying whether there are too few or too many pairs.
     */
    private void setSeriesLabels(JCDefaultDataSource ds) throws InvalidInputException
    {
        List endpointTaskPairs = multiPlotProxy.getEndpointTaskPairs();  // get the list of EndpointTaskPair objects

        // one label per series, taken from the matching EndpointTaskPair
        if (ds.getNumSeries() == endpointTaskPairs.size())
        {
            Iterator pairIterator = endpointTaskPairs.iterator();
            String[] labels = new String[ds.getNumSeries()];
            if (!endpointTaskPairs.isEmpty())
            {
                for (int i=0; i<ds.getNumSeries(); i++)
                {
                    labels[i] = resolveSeriesLabel((EndpointTaskPair) pairIterator.next());
                }
            }
            ds.setSeriesLabels(labels);
            return;
        }
        if (ds.getNumSeries() > endpointTaskPairs.size())
        {
            throw new InvalidInputException("Too few EndpointTaskPairs");
        }
        throw new InvalidInputException("Too many EndpointTaskPairs");
    }

    /**
     * Builds a label such as "taskName/endpointName"; the "All Tasks" task ID is shown as the
     * localized ALL_TASKS text instead of being resolved.
     */
    private String resolveSeriesLabel(EndpointTaskPair etp) throws InvalidInputException
    {
        String endpointName;
        String taskName;
        StringBuffer name = new StringBuffer();

        if(etp.getTaskID().equals("All Tasks"))
        {
            Localizer localizer = inputValues.getLocalizer();
            endpointName = FrameworkFacade.resolveEndpointName(etp.getEndpointID());
            taskName = localizer.localizeString("ALL_TASKS");
        }
        else
        {
            endpointName = FrameworkFacade.resolveEndpointName(etp.getEndpointID());
            taskName = FrameworkFacade.resolveTaskName(etp.getTaskID());
        }
        name.append(taskName);
        name.append("/");
        name.append(endpointName);
        return name.toString();
    }

/*
 * Gets the values for the X series data
 * Sets the value label as a human readable date for each x value
 */
    private void setValueLabels(JCDefaultDataSource ds)
    {

        Localizer localizer = inputValues.getLocalizer();
        double[] x;

        x = ds.getXSeries(0);
        xAxis.setAnnotationMethod(1);

        if (x != null)
        {
            for (int i=0; i<x.length; i++)
            {
                String label = localizer.generateDateLabelSeparated(Long.toString(new Double(x[i]).longValue()));
                    xAxis.addValueLabel(new JCValueLabel(x[i], label));
            }
        }
    }

}
