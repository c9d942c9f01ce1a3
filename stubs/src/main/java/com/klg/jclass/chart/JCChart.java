/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCChart (a renderer that cannot be had here).
 * Keeps the chart area, legend, header and footer labels and the data views the reporting module fills.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JCChart extends JComponent {
    private final JCChartArea chartArea = new JCChartArea();
    private final JCLegend legend = new JCLegend();
    private final JLabel header = new JLabel("", SwingConstants.CENTER);
    private final JLabel footer = new JLabel("", SwingConstants.CENTER);
    private final List<ChartDataView> dataViews = new ArrayList<ChartDataView>();

    public JCChartArea getChartArea() {
        return chartArea;
    }

    public JCLegend getLegend() {
        return legend;
    }

    public JComponent getHeader() {
        return header;
    }

    public JComponent getFooter() {
        return footer;
    }

    // Null until addDataView has made a view at that index.
    public ChartDataView getDataView(int index) {
        return index < dataViews.size() ? dataViews.get(index) : null;
    }

    public void addDataView(int index) {
        while (dataViews.size() <= index) {
            dataViews.add(null);
        }
        if (dataViews.get(index) == null) {
            dataViews.set(index, new ChartDataView());
        }
    }

    public int getNumData() {
        return dataViews.size();
    }
}
