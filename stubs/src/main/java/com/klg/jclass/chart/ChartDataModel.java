/*
 * Stand-in for the chart library's com.klg.jclass.chart.ChartDataModel (a renderer that cannot be had here).
 * The series a data view reads: Y series by index, with their X series.
 */
package com.klg.jclass.chart;

public interface ChartDataModel {
    int getNumSeries();

    double[] getXSeries(int index);

    double[] getYSeries(int index);
}
