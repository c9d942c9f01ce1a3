/*
 * Stand-in for the chart library's per-series style (a renderer that cannot be had here).
 * Keeps the fill, line and symbol styles; the plain renderer takes the series colour from them.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCChartStyle {
    private JCFillStyle fillStyle;
    private JCLineStyle lineStyle;
    private JCSymbolStyle symbolStyle;
    private int symbolShape;

    public void setFillStyle(JCFillStyle fillStyle) {
        this.fillStyle = fillStyle;
    }

    public void setLineStyle(JCLineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setSymbolStyle(JCSymbolStyle symbolStyle) {
        this.symbolStyle = symbolStyle;
    }

    public void setSymbolShape(int symbolShape) {
        this.symbolShape = symbolShape;
    }

    // The colour of the first style set, fill before line before symbol; null when none is set.
    public Color getColor() {
        if (fillStyle != null) return fillStyle.getColor();
        if (lineStyle != null) return lineStyle.getColor();
        if (symbolStyle != null) return symbolStyle.getColor();
        return null;
    }
}
