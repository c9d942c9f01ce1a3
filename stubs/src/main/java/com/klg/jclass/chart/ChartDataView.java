/*
 * Stand-in for the chart library's data view (a renderer that cannot be had here).
 * Holds a view's chart type, data source, hole value and per-series styles for the plain renderer.
 */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

public class ChartDataView {
    private int chartType;
    private ChartDataModel dataSource;
    private double holeValue = Double.NaN;
    private final List<JCChartStyle> styles = new ArrayList<JCChartStyle>();

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public ChartDataModel getDataSource() {
        return dataSource;
    }

    public void setDataSource(ChartDataModel dataSource) {
        this.dataSource = dataSource;
    }

    public double getHoleValue() {
        return holeValue;
    }

    public void setHoleValue(double holeValue) {
        this.holeValue = holeValue;
    }

    // Styles exist for any series index, whether or not the data source has that many series.
    public JCChartStyle getChartStyle(int index) {
        while (styles.size() <= index) {
            styles.add(new JCChartStyle());
        }
        return styles.get(index);
    }
}
