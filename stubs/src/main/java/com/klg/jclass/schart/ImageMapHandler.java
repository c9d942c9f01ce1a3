/*
 * Stand-in for the chart library's image map handler (a renderer that cannot be had here).
 * Makes one <area> tag per point (or, for a cluster map, per point index) that has a URL, at its
 * place in the JPEG.
 */
package com.klg.jclass.schart;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class ImageMapHandler {
    private final JCServerChart chart;

    ImageMapHandler(JCServerChart chart) {
        this.chart = chart;
    }

    public List getTagList(ImageMapRules rules, ImageMapTagRules tagRules) {
        List tags = new ArrayList();
        String[][][] urls = tagRules.getUrls();
        String[][][] extras = tagRules.getExtras();
        Rectangle plot = chart.plotBounds();
        double[] range = chart.range();
        for (int v = 0; urls != null && v < urls.length; v++) {
            for (int s = 0; urls[v] != null && s < urls[v].length; s++) {
                for (int p = 0; urls[v][s] != null && p < urls[v][s].length; p++) {
                    Point point = rules.getMapType() == 1 ? chart.clusterAt(p, plot, range)
                            : chart.pointAt(v, s, p, plot, range);
                    if (urls[v][s][p] == null || point == null) {
                        continue;
                    }
                    String extra = at(extras, v, s, p) != null ? " " + at(extras, v, s, p) : "";
                    tags.add("<area shape=\"circle\" coords=\"" + point.x + "," + point.y + ","
                            + rules.getPlotRadius() + "\" href=\"" + urls[v][s][p] + "\"" + extra + ">");
                }
            }
        }
        return tags;
    }

    private static String at(String[][][] strings, int v, int s, int p) {
        return strings != null && v < strings.length && strings[v] != null && s < strings[v].length
                && strings[v][s] != null && p < strings[v][s].length ? strings[v][s][p] : null;
    }
}
