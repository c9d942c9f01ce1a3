/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCChartLegendManager (a renderer that cannot be had here).
 * Lists the legend items of a chart: one row per data view, its name first, then one item per series.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.BaseDataSource;
import com.klg.jclass.util.legend.JCLegendItem;

import java.awt.FontMetrics;
import java.util.List;
import java.util.Vector;

public class JCChartLegendManager {
    protected JCChart chart;

    public JCChartLegendManager(JCChart chart) {
        this.chart = chart;
    }

    public List getLegendItems(FontMetrics fm) {
        Vector rows = new Vector();
        for (int v = 0; v < chart.getNumData(); v++) {
            ChartDataView view = chart.getDataView(v);
            if (view == null || !(view.getDataSource() instanceof BaseDataSource)) {
                continue;
            }
            BaseDataSource source = (BaseDataSource) view.getDataSource();
            Vector row = new Vector();
            row.addElement(item(source.getName()));
            for (int s = 0; s < source.getNumSeries(); s++) {
                row.addElement(item(source.getSeriesLabel(s)));
            }
            rows.addElement(row);
        }
        return rows;
    }

    private static JCLegendItem item(Object contents) {
        JCLegendItem item = new JCLegendItem();
        item.contents = contents;
        return item;
    }
}
