/*
 * Stand-in for the chart library's com.klg.jclass.chart.data.JCDefaultDataSource (a renderer that cannot be had here).
 */
package com.klg.jclass.chart.data;

import java.util.Arrays;

/**
 * Keeps the given arrays and labels as they are, unchecked and uncopied; buildDataSourceString
 * lists each series' label with its X and Y values.
 */
public class JCDefaultDataSource extends BaseDataSource {

    public JCDefaultDataSource() {
    }

    public JCDefaultDataSource(double[][] x, double[][] y, String[] pointLabels, String[] seriesLabels,
            String name) {
        setData(x, y);
        this.pointLabels = pointLabels;
        this.seriesLabels = seriesLabels;
        this.name = name;
        this.dataSourceName = name;
    }

    public void setData(double[][] x, double[][] y) {
        xSeries = x;
        ySeries = y;
    }

    public void setXSeries(int index, double[] x) {
        xSeries[index] = x;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeriesLabels(String[] seriesLabels) {
        this.seriesLabels = seriesLabels;
    }

    public void setPointLabels(String[] pointLabels) {
        this.pointLabels = pointLabels;
    }

    public String buildDataSourceString() {
        StringBuffer sb = new StringBuffer("DataSource " + name + ":");
        for (int i = 0; i < getNumSeries(); i++) {
            sb.append(" [" + getSeriesLabel(i) + " x=" + Arrays.toString(getXSeries(i))
                    + " y=" + Arrays.toString(getYSeries(i)) + "]");
        }
        return sb.toString();
    }
}
