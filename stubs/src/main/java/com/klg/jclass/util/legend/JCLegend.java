/*
 * Stand-in for the chart library's com.klg.jclass.util.legend.JCLegend (a renderer that cannot be had here).
 * Keeps the legend's populator, renderer and anchor; the plain renderer does not draw a legend.
 */
package com.klg.jclass.util.legend;

import com.klg.jclass.chart.JCChartLegendManager;

import javax.swing.JComponent;

public class JCLegend extends JComponent {
    private JCChartLegendManager populator;
    private JCChartLegendManager renderer;
    private int anchor;

    public void setLegendPopulator(JCChartLegendManager populator) {
        this.populator = populator;
    }

    public void setLegendRenderer(JCChartLegendManager renderer) {
        this.renderer = renderer;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }
}
