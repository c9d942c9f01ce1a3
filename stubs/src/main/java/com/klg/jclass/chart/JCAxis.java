/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCAxis (a renderer that cannot be had here).
 * Keeps the bounds, grid, title and value labels the reporting module sets.
 */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each setting in a field and reads none back except through the grid style getter and
 * toString, which lists the bounds, origin, title and value labels.
 */
public class JCAxis {
    private double min;
    private double max;
    private double origin;
    private final JCLineStyle gridStyle = new JCLineStyle(1, null, 1);
    private boolean gridVisible;
    private int annotationMethod;
    private final List<JCValueLabel> valueLabels = new ArrayList<JCValueLabel>();
    private JCAxisTitle title;

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setOrigin(double origin) {
        this.origin = origin;
    }

    public JCLineStyle getGridStyle() {
        return gridStyle;
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public void setAnnotationMethod(int annotationMethod) {
        this.annotationMethod = annotationMethod;
    }

    public void addValueLabel(JCValueLabel label) {
        valueLabels.add(label);
    }

    public void setTitle(JCAxisTitle title) {
        this.title = title;
    }

    public String toString() {
        return "JCAxis[min=" + min + ",max=" + max + ",origin=" + origin + ",title=" + title
                + ",labels=" + valueLabels + "]";
    }
}
