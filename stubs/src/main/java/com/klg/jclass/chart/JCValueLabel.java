/*
 * Stand-in for the chart library's com.klg.jclass.chart.JCValueLabel (a renderer that cannot be had here).
 * A text shown at a value of an axis.
 */
package com.klg.jclass.chart;

public class JCValueLabel {
    private final double value;
    private final String label;

    public JCValueLabel(double value, String label) {
        this.value = value;
        this.label = label;
    }

    public String toString() {
        return value + "=" + label;
    }
}
