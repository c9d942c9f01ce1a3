/*
 * Stand-in for the chart library's com.klg.jclass.schart.JCServerChart (a renderer that cannot be had here).
 * encodeAsJPEG paints each data view's series as plain lines (bars for bar and pie views, dots for
 * scatter views) with the header and footer text into a JPEG of the chart's size; holes are skipped.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class JCServerChart extends JCChart {
    private static final int SCATTER = 1;
    private static final int STACKING_BAR = 10;
    private static final int PIE = 11;
    private static final int MARGIN = 40;
    private static final Color[] SERIES_COLORS = { Color.blue, Color.red, Color.green.darker(), Color.orange, Color.magenta };

    public ImageMapHandler getImageMapHandler() {
        return new ImageMapHandler(this);
    }

    public void encodeAsJPEG(OutputStream out) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(getBackground() != null ? getBackground() : Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        Rectangle plot = plotBounds();
        g.setColor(getChartArea().getPlotArea().getBackground());
        g.fillRect(plot.x, plot.y, plot.width, plot.height);
        g.setColor(getForeground() != null ? getForeground() : Color.black);
        g.drawRect(plot.x, plot.y, plot.width, plot.height);
        // The X and Y range always comes from the points themselves; the bounds, origin, grid,
        // titles and value labels set on the axes are neither used nor drawn here, unlike the
        // chart library, which lays the chart out by them.
        double[] range = range();
        int zero = yPixel(0, range, plot);
        for (int v = 0; v < getNumData(); v++) {
            ChartDataView view = getDataView(v);
            for (int s = 0; s < seriesCount(v); s++) {
                ChartDataModel data = view.getDataSource();
                Color color = view.getChartStyle(s).getColor();
                g.setColor(color != null ? color : SERIES_COLORS[s % SERIES_COLORS.length]);
                int barWidth = Math.max(1, plot.width / Math.max(1, pointCount(data) * data.getNumSeries()) - 2);
                Point previous = null;
                for (int p = 0; p < data.getYSeries(s).length; p++) {
                    Point point = pointAt(v, s, p, plot, range);
                    if (point != null && isBar(view)) {
                        g.fillRect(point.x - barWidth / 2, Math.min(point.y, zero), barWidth, Math.abs(zero - point.y));
                    } else if (point != null && view.getChartType() == SCATTER) {
                        g.fillRect(point.x - 2, point.y - 2, 5, 5);
                    } else if (point != null && previous != null) {
                        g.drawLine(previous.x, previous.y, point.x, point.y);
                    }
                    previous = point;
                }
            }
        }
        // Only the header and footer are painted; the legend and the chart area's 3D settings take
        // no effect in this stub, unlike the chart library, which draws them.
        paintLabel(g, getHeader(), 0, image.getWidth());
        paintLabel(g, getFooter(), image.getHeight() - MARGIN, image.getWidth());
        g.dispose();
        ImageIO.write(image, "jpg", out);
    }

    /**
     * Pixel position of point p of series s in data view v in the plot area and data range given
     * (plotBounds, range), or null when there is no such point or it is a hole. Bar views place
     * points by index, side by side per series; others by X value.
     */
    Point pointAt(int v, int s, int p, Rectangle plot, double[] range) {
        double[] value = s < seriesCount(v) ? valueAt(v, s, p) : null;
        if (value == null) {
            return null;
        }
        ChartDataView view = getDataView(v);
        ChartDataModel data = view.getDataSource();
        int px;
        if (isBar(view)) {
            double group = (double) plot.width / pointCount(data);
            px = plot.x + (int) (group * p + group * (s + 0.5) / data.getNumSeries());
        } else {
            px = plot.x + (int) ((value[0] - range[0]) / (range[1] - range[0]) * plot.width);
        }
        return new Point(px, yPixel(value[1], range, plot));
    }

    /** Pixel position of the bars at point p of the first data view: the first series with a value there. */
    Point clusterAt(int p, Rectangle plot, double[] range) {
        for (int s = 0; s < seriesCount(0); s++) {
            Point point = pointAt(0, s, p, plot, range);
            if (point != null) {
                return point;
            }
        }
        return null;
    }

    private int seriesCount(int v) {
        ChartDataView view = getDataView(v);
        return view == null || view.getDataSource() == null ? 0 : view.getDataSource().getNumSeries();
    }

    /** {x, y} of point p of series s in data view v, or null when there is no such point or it is a hole. */
    private double[] valueAt(int v, int s, int p) {
        ChartDataView view = getDataView(v);
        double[] x = view.getDataSource().getXSeries(s);
        double[] y = view.getDataSource().getYSeries(s);
        if (p >= x.length || p >= y.length || isHole(view, x[p]) || isHole(view, y[p])) {
            return null;
        }
        return new double[] { x[p], y[p] };
    }

    Rectangle plotBounds() {
        return new Rectangle(MARGIN, MARGIN, Math.max(1, getWidth() - 2 * MARGIN), Math.max(1, getHeight() - 2 * MARGIN));
    }

    private static int yPixel(double y, double[] range, Rectangle plot) {
        return plot.y + plot.height - (int) ((y - range[2]) / (range[3] - range[2]) * plot.height);
    }

    /** {xMin, xMax, yMin, yMax} over every point that is not a hole; Y always includes 0. */
    double[] range() {
        double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, 0, 0 };
        for (int v = 0; v < getNumData(); v++) {
            for (int s = 0; s < seriesCount(v); s++) {
                for (int p = 0; p < getDataView(v).getDataSource().getYSeries(s).length; p++) {
                    double[] value = valueAt(v, s, p);
                    if (value != null) {
                        range[0] = Math.min(range[0], value[0]);
                        range[1] = Math.max(range[1], value[0]);
                        range[2] = Math.min(range[2], value[1]);
                        range[3] = Math.max(range[3], value[1]);
                    }
                }
            }
        }
        if (range[1] <= range[0]) {
            range[0] = range[1] > -Double.MAX_VALUE ? range[1] - 1 : 0;
            range[1] = range[0] + 2;
        }
        if (range[3] <= range[2]) {
            range[3] = range[2] + 1;
        }
        return range;
    }

    private static int pointCount(ChartDataModel data) {
        int count = 1;
        for (int s = 0; s < data.getNumSeries(); s++) {
            count = Math.max(count, data.getYSeries(s).length);
        }
        return count;
    }

    private static boolean isBar(ChartDataView view) {
        return view.getChartType() == STACKING_BAR || view.getChartType() == PIE;
    }

    private static boolean isHole(ChartDataView view, double value) {
        return value == view.getHoleValue() || Double.isNaN(value);
    }

    private static void paintLabel(Graphics g, JComponent label, int y, int width) {
        if (label.isVisible()) {
            label.setBounds(0, y, width, MARGIN);
            Graphics lg = g.create(0, y, width, MARGIN);
            label.paint(lg);
            lg.dispose();
        }
    }
}
