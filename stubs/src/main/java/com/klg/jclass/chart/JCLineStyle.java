/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCLineStyle (a renderer that cannot be had here).
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCLineStyle {
    private final int width;
    private Color color;
    private final int pattern;

    public JCLineStyle(int width, Color color, int pattern) {
        this.width = width;
        this.color = color;
        this.pattern = pattern;
    }

    public Color getColor() {
        return color;
    }

    public void setLineColor(Color color) {
        this.color = color;
    }
}
