/*
 * Stand-in for the chart library's com.klg.jclass.schart.ImageMapRules (a renderer that cannot be had here).
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataView;

public class ImageMapRules {
    private final ChartDataView view;
    private int mapType;
    private int plotRadius = 5;

    public ImageMapRules(ChartDataView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setPlotRadius(int plotRadius) {
        this.plotRadius = plotRadius;
    }

    int getMapType() {
        return mapType;
    }

    int getPlotRadius() {
        return plotRadius;
    }
}
