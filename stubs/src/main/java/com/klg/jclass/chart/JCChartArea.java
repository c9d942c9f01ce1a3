/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCChartArea (a renderer that cannot be had here).
 * Holds one X and one Y axis, the plot area (whose background the plain renderer fills) and the 3D settings.
 */
package com.klg.jclass.chart;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JCChartArea extends JComponent {
    private final JCAxis xAxis = new JCAxis();
    private final JCAxis yAxis = new JCAxis();
    private final JComponent plotArea = new JPanel();
    private int depth;
    private int elevation;
    private int rotation;
    private boolean axisBoundingBox;

    public JCAxis getXAxis(int index) {
        return xAxis;
    }

    public JCAxis getYAxis(int index) {
        return yAxis;
    }

    public JComponent getPlotArea() {
        return plotArea;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setAxisBoundingBox(boolean axisBoundingBox) {
        this.axisBoundingBox = axisBoundingBox;
    }
}
