/*
 * Registry mapping report keys to per-report Properties objects, each built fresh by its
 * constructor, plus static readers that parse string entries with black or zero fallbacks. Because
 * the values are objects rather than Strings, entries must be read with get and a cast:
 * getProperty ignores non-String values and returns null or a default.
 */
package com.syrerio.report.engine.properties.report;

import java.awt.Color;
import java.util.Properties;

public class ReportProperties extends Properties
{
	public ReportProperties()
	{
		// Both constructors put the same entries, so each ReportProperties holds its own nested
		// instances and changes to one leave the others untouched.
		this.put("QOS_SINGLE", new QOS_S_Properties());
		this.put("QOS_MULTIPLE", new QOS_M_Properties());
		this.put("QOS_AVERAGE_STATISTICS", new QOS_A_STAT_Properties());
		this.put("QOS_DETAIL_STATISTICS", new QOS_D_STAT_Properties());
								
		this.put("STI_SINGLE", new STI_S_Properties());
		this.put("STI_MULTIPLE", new STI_M_Properties());
		this.put("STI_AVAILABILITY", new STI_A_Properties());
		this.put("STI_AVERAGE_RESPONSE_TIME", new STI_ART_Properties());
		this.put("STI_TRANSACTION_DETAIL", new STI_T_Properties());
		this.put("STI_OVERALL_TRANSACTION_PERFORMANCE", new STIS_OTP_Properties());
		this.put("STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT", new STIS_OTP_EP_Properties());
		this.put("STI_OVERALL_TRANSACTION_SUCCESS_RATE", new STIS_OTSR_Properties());
		this.put("STI_STATISTICS", new STI_STAT_Properties());
		this.put("STI_TOP_FIVE_SLOWEST_TRANSACTIONS", new STIS_T5S_Properties());
		
		// Two keys get separate MP_Properties instances; both key names also appear as REPORT_NAME
		// values, for example in QOS_S_Properties and STI_M_Properties.
		this.put("SYNTHETIC_TRANSACTION_INVESTIGATOR", new MP_Properties());
		this.put("QUALITY_OF_SERVICE", new MP_Properties());

		this.put("ENDPOINT_BIG_BOARD", new BB_EP_Properties());
		this.put("TASK_BIG_BOARD", new BB_T_Properties());
		
		this.put("QOS_EVENT_DRILLDOWN_TABLE", new QOS_EventDrillDown_Properties());
		this.put("STI_EVENT_DRILLDOWN_TABLE", new STI_EventDrillDown_Properties());
	}

	/**
	 * The given Properties becomes the defaults list that getProperty falls back to for absent
	 * keys; the entries put below take precedence over same-named defaults.
	 */
	public ReportProperties(Properties properties)
	{
		super(properties);
		
		this.put("QOS_SINGLE", new QOS_S_Properties());
		this.put("QOS_MULTIPLE", new QOS_M_Properties());
		this.put("QOS_AVERAGE_STATISTICS", new QOS_A_STAT_Properties());
		this.put("QOS_DETAIL_STATISTICS", new QOS_D_STAT_Properties());
								
		this.put("STI_SINGLE", new STI_S_Properties());
		this.put("STI_MULTIPLE", new STI_M_Properties());
		this.put("STI_AVAILABILITY", new STI_A_Properties());
		this.put("STI_AVERAGE_RESPONSE_TIME", new STI_ART_Properties());
		this.put("STI_TRANSACTION_DETAIL", new STI_T_Properties());
		this.put("STI_OVERALL_TRANSACTION_PERFORMANCE", new STIS_OTP_Properties());
		this.put("STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT", new STIS_OTP_EP_Properties());
		this.put("STI_OVERALL_TRANSACTION_SUCCESS_RATE", new STIS_OTSR_Properties());
		this.put("STI_STATISTICS", new STI_STAT_Properties());
		this.put("STI_TOP_FIVE_SLOWEST_TRANSACTIONS", new STIS_T5S_Properties());
		
		this.put("SYNTHETIC_TRANSACTION_INVESTIGATOR", new MP_Properties());
		this.put("QUALITY_OF_SERVICE", new MP_Properties());

		this.put("ENDPOINT_BIG_BOARD", new BB_EP_Properties());
		this.put("TASK_BIG_BOARD", new BB_T_Properties());
		
		this.put("QOS_EVENT_DRILLDOWN_TABLE", new QOS_EventDrillDown_Properties());
		this.put("STI_EVENT_DRILLDOWN_TABLE", new STI_EventDrillDown_Properties());
	}

	/**
	 * Given a registry key such as "QOS_SINGLE" this returns black, since getProperty yields null
	 * for the nested object.
	 */
	public static Color getColor(Properties properties, String key)
	{
		if (properties.getProperty(key) == null)
			return Color.decode("0x000000");
		else
			return Color.decode(properties.getProperty(key));
	}

	/**
	 * For example, Y_MAXIMUM "100" from STI_A_Properties reads as 100; non-numeric text throws
	 * NumberFormatException.
	 */
	public static int getInteger(Properties properties, String key)
	{
		if (properties.getProperty(key) == null)
			return 0;
		else
			return Integer.parseInt(properties.getProperty(key));
	}

	/**
	 * Integer strings parse too, so "800" reads as 800.0.
	 */
	public static double getDouble(Properties properties, String key)
	{
		if (properties.getProperty(key) == null)
			return 0;
		else
			return Double.parseDouble(properties.getProperty(key));
	}
}
