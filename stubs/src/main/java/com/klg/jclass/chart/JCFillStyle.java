/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCFillStyle (a renderer that cannot be had here).
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCFillStyle {
    private final Color color;
    private final int pattern;

    public JCFillStyle(Color color, int pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    public Color getColor() {
        return color;
    }
}
