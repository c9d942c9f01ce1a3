/*
 * Shared chart defaults for size, legend and colours, stored as strings that subclass constructors
 * add to after this one runs; the static readers parse an entry of any Properties, returning black
 * or zero when the key is absent.
 */
package com.syrerio.report.engine.properties.format;

import java.awt.Color;
import java.util.Properties;

public class FormatProperties extends Properties
{
    public FormatProperties()
    {
		this.setProperty("WIDTH", "800");
		this.setProperty("HEIGHT", "600");
		this.setProperty("DEVIATION", "8");
		this.setProperty("HOLE", "-2");
		this.setProperty("LEGEND_ANCHOR", "32");
		
		this.setProperty("BACKGROUND_COLOR", "0xFFFFFF");
		this.setProperty("FOREGROUND_COLOR", "0x000000");
		this.setProperty("LEGEND_BACKGROUND_COLOR", "0xFFFFFF");
		this.setProperty("CHARTAREA_BACKGROUND_COLOR", "0xFFFFFF");
		this.setProperty("PLOTAREA_BACKGROUND_COLOR", "0xFFFFFF");
		this.setProperty("GRID_COLOR", "0xDDDDDD");
	}

	/**
	 * Color.decode reads hex such as "0xDDDDDD" as Color(221, 221, 221) and throws
	 * NumberFormatException on malformed text.
	 */
	public static Color getColor(Properties properties, String key)
	{
		if (properties.getProperty(key) == null)
			return Color.decode("0x000000");
		else
			return Color.decode(properties.getProperty(key));
	}

	/**
	 * Colour entries such as "0xFFFFFF" make parseInt throw NumberFormatException, since it takes
	 * no 0x prefix.
	 */
	public static int getInteger(Properties properties, String key)
	{
		if (properties.getProperty(key) == null)
			return 0;
		else
			return Integer.parseInt(properties.getProperty(key));
	}

	public static double getDouble(Properties properties, String key)
	{
		if (properties.getProperty(key) == null)
			return 0;
		else
			return Double.parseDouble(properties.getProperty(key));
	}
}
