/*
 * Histogram format settings: after the FormatProperties defaults, this constructor adds depth,
 * elevation and rotation, five series colours and a legend symbol size, none of which replace a
 * base key.
 */
package com.syrerio.report.engine.properties.format;

public class HistogramFormatProperties extends FormatProperties
{
    public HistogramFormatProperties()
    {
		//Append the default settings for this class
		this.setProperty("DEPTH", "10");
		this.setProperty("ELEVATION", "20");
		this.setProperty("ROTATION", "20");
		this.setProperty("SERIES_1_COLOR", "0x00FF00");
		this.setProperty("SERIES_2_COLOR", "0xFFFF00");
		this.setProperty("SERIES_3_COLOR", "0xFF0000");
		this.setProperty("SERIES_4_COLOR", "0x0000FF");
		this.setProperty("SERIES_5_COLOR", "0xFF00FF");
		this.setProperty("LEGEND_SYMBOL_SIZE", "20");
	}
}
