/*
 * Violation chart format settings: this constructor adds line and symbol attributes for series 1
 * to 5 to the FormatProperties defaults, with the same keys and type codes as
 * MultiPlotFormatProperties but its own colours and sizes.
 */
package com.syrerio.report.engine.properties.format;

public class ViolationFormatProperties extends FormatProperties
{
    public ViolationFormatProperties()
    {
		// Append the default settings for this class
		this.setProperty("SERIES_1_LINE_SIZE", "2");
		this.setProperty("SERIES_2_LINE_SIZE", "2");
		this.setProperty("SERIES_3_LINE_SIZE", "2");
		this.setProperty("SERIES_4_LINE_SIZE", "2");
		this.setProperty("SERIES_5_LINE_SIZE", "2");
		// Line and symbol colours differ within a series here; series 1 draws a 0x000000 line with
		// 0x00FF00 symbols.
		this.setProperty("SERIES_1_LINE_COLOR", "0x000000");
		this.setProperty("SERIES_2_LINE_COLOR", "0x0000FF");
		this.setProperty("SERIES_3_LINE_COLOR", "0xCC0099");
		this.setProperty("SERIES_4_LINE_COLOR", "0x663333");
		this.setProperty("SERIES_5_LINE_COLOR", "0x999999");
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
		// Series 5 symbols are 0x000000, the same colour as the series 1 line.
		this.setProperty("SERIES_1_SYMBOL_COLOR", "0x00FF00");
		this.setProperty("SERIES_2_SYMBOL_COLOR", "0xFFCC00");
		this.setProperty("SERIES_3_SYMBOL_COLOR", "0xFF0000");
		this.setProperty("SERIES_4_SYMBOL_COLOR", "0x0000FF");
		this.setProperty("SERIES_5_SYMBOL_COLOR", "0x000000");
		// Every series uses symbol size 6, three times its line size of 2.
		this.setProperty("SERIES_1_SYMBOL_SIZE", "6");
		this.setProperty("SERIES_2_SYMBOL_SIZE", "6");
		this.setProperty("SERIES_3_SYMBOL_SIZE", "6");
		this.setProperty("SERIES_4_SYMBOL_SIZE", "6");
		this.setProperty("SERIES_5_SYMBOL_SIZE", "6");
		this.setProperty("LEGEND_SYMBOL_SIZE", "20");
	}
}
