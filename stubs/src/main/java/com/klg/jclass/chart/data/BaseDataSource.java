/*
 * Stand-in for the chart library's com.klg.jclass.chart.data.BaseDataSource (a renderer that cannot be had here).
 * Holds X and Y series; a source with fewer X series than Y series shares its first X series.
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;

public class BaseDataSource implements ChartDataModel {
    protected double[][] xSeries = new double[0][];
    protected double[][] ySeries = new double[0][];
    protected String[] pointLabels;
    protected String[] seriesLabels;
    protected String name = "";
    protected String dataSourceName = "";

    public int getNumSeries() {
        return ySeries.length;
    }

    public double[] getXSeries(int index) {
        if (xSeries.length == 0) {
            return new double[0];
        }
        return xSeries[index < xSeries.length ? index : 0];
    }

    // The live array: changes made to it change the source.
    public double[] getYSeries(int index) {
        return ySeries[index];
    }

    // The name given when the source was made, kept apart from the name set later.
    public String getDataSourceName() {
        return dataSourceName;
    }

    public String getName() {
        return name;
    }

    public String getSeriesLabel(int index) {
        return seriesLabels != null && index < seriesLabels.length ? seriesLabels[index] : null;
    }
}
