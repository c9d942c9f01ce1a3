/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCSymbolStyle (a renderer that cannot be had here).
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCSymbolStyle {
    private final int shape;
    private final Color color;
    private final int size;

    public JCSymbolStyle(int shape, Color color, int size) {
        this.shape = shape;
        this.color = color;
        this.size = size;
    }

    public Color getColor() {
        return color;
    }
}
