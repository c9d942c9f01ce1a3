/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCAxisTitle (a renderer that cannot be had here).
 */
package com.klg.jclass.chart;

public class JCAxisTitle {
    private final String text;
    private int placement;
    private int rotation;

    public JCAxisTitle(String text) {
        this.text = text;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String toString() {
        return text;
    }
}
