/*
 * Multi-plot format settings: this constructor adds per-series line and symbol attributes to the
 * FormatProperties defaults, with keys SERIES_n_ATTRIBUTE for n from 1 to 5, so a lookup for a
 * sixth series finds no entry and the static readers return 0 or black.
 */
package com.syrerio.report.engine.properties.format;

public class MultiPlotFormatProperties extends FormatProperties
{
    public MultiPlotFormatProperties()
    {
		//Append the default settings for this class
		this.setProperty("SERIES_1_LINE_SIZE", "2");
		this.setProperty("SERIES_2_LINE_SIZE", "2");
		this.setProperty("SERIES_3_LINE_SIZE", "2");
		this.setProperty("SERIES_4_LINE_SIZE", "2");
		this.setProperty("SERIES_5_LINE_SIZE", "2");
		this.setProperty("SERIES_1_LINE_COLOR", "0x00FF00");
		this.setProperty("SERIES_2_LINE_COLOR", "0xFFFF00");
		this.setProperty("SERIES_3_LINE_COLOR", "0xFF0000");
		this.setProperty("SERIES_4_LINE_COLOR", "0x0000FF");
		this.setProperty("SERIES_5_LINE_COLOR", "0xFF00FF");
		// Line types run 1, 5, 2, 4, 3 and symbol types 1, 3, 2, 4, 5 across series 1 to 5, so
		// each code is used once per attribute.
		this.setProperty("SERIES_1_LINE_TYPE", "1");
		this.setProperty("SERIES_2_LINE_TYPE", "5");
		this.setProperty("SERIES_3_LINE_TYPE", "2");
		this.setProperty("SERIES_4_LINE_TYPE", "4");
		this.setProperty("SERIES_5_LINE_TYPE", "3");
		this.setProperty("SERIES_1_SYMBOL_TYPE", "1");
		this.setProperty("SERIES_2_SYMBOL_TYPE", "3");
		this.setProperty("SERIES_3_SYMBOL_TYPE", "2");
		this.setProperty("SERIES_4_SYMBOL_TYPE", "4");
		this.setProperty("SERIES_5_SYMBOL_TYPE", "5");
		this.setProperty("SERIES_1_SYMBOL_COLOR", "0x00FF00");
		this.setProperty("SERIES_2_SYMBOL_COLOR", "0xFFFF00");
		this.setProperty("SERIES_3_SYMBOL_COLOR", "0xFF0000");
		this.setProperty("SERIES_4_SYMBOL_COLOR", "0x0000FF");
		this.setProperty("SERIES_5_SYMBOL_COLOR", "0xFF00FF");
		this.setProperty("SERIES_1_SYMBOL_SIZE", "2");
		this.setProperty("SERIES_2_SYMBOL_SIZE", "2");
		this.setProperty("SERIES_3_SYMBOL_SIZE", "2");
		this.setProperty("SERIES_4_SYMBOL_SIZE", "2");
		this.setProperty("SERIES_5_SYMBOL_SIZE", "2");
		this.setProperty("LEGEND_SYMBOL_SIZE", "20");
	}
}
