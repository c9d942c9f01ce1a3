/*
 * Stand-in for the chart library's com.klg.jclass.schart.ImageMapTagRules (a renderer that cannot be had here).
 * URLs and extra attribute text per [view][series][point]; cluster strings belong to the first view.
 */
package com.klg.jclass.schart;

public class ImageMapTagRules {
    private String[][][] urls;
    private String[][][] extras;

    public void setTagStringsForAllClusters(String[][] urls, String[][] extras) {
        this.urls = new String[][][] { urls };
        this.extras = new String[][][] { extras };
    }

    public void setTagStringsForAllPoints(String[][][] urls, String[][][] extras) {
        this.urls = urls;
        this.extras = extras;
    }

    String[][][] getUrls() {
        return urls;
    }

    String[][][] getExtras() {
        return extras;
    }
}
