/*
 * Stand-in for the chart library's com.klg.jclass.util.legend.JCLegendItem (a renderer that cannot be had here).
 */
package com.klg.jclass.util.legend;

import java.awt.Dimension;

public class JCLegendItem {
    public Object contents;
    public Dimension symbolDim;
}
