/*
 * Pie chart format settings, the same keys and values as HistogramFormatProperties: depth,
 * elevation, rotation, five series colours and legend symbol size, added after the
 * FormatProperties defaults.
 */
package com.syrerio.report.engine.properties.format;

public class PieFormatProperties extends FormatProperties
{
    public PieFormatProperties()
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
