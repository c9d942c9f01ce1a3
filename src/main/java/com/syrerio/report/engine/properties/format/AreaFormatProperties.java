/*
 * Area chart format settings: the FormatProperties constructor runs first with the shared
 * defaults, then this one adds five series colours and a legend symbol size.
 */
package com.syrerio.report.engine.properties.format;

public class AreaFormatProperties extends FormatProperties
{
    public AreaFormatProperties()
    {
		//Append the default settings for this class
		this.setProperty("SERIES_1_COLOR", "0x00FF00");
		this.setProperty("SERIES_2_COLOR", "0xFFFF00");
		this.setProperty("SERIES_3_COLOR", "0xFF0000");
		this.setProperty("SERIES_4_COLOR", "0x0000FF");
		this.setProperty("SERIES_5_COLOR", "0xFF00FF");
		this.setProperty("LEGEND_SYMBOL_SIZE", "20");		
	}
}
