/*
 * Turns a list of Chart objects into report beans in two passes. First each Chart becomes a proxy
 * through ProxyFactory. Then each proxy receives the Properties stored under its name in a new
 * ReportProperties table and becomes a bean chosen by its proxy type. Table proxies become a
 * BigBoardBean or a TableBean depending on their REPORT_TYPE, while single-value-collection and
 * multi-plot proxies become ChartBeans. Bean order follows input order, and any unrecognized
 * element, proxy or report type throws InvalidInputException, so no partial list is returned.
 */
package com.syrerio.report.engine.bean;

import com.syrerio.report.datastructures.Chart;
import com.syrerio.report.engine.properties.report.ReportProperties;
import com.syrerio.report.engine.proxy.ChartProxy;
import com.syrerio.report.engine.proxy.MultiPlotProxy;
import com.syrerio.report.engine.proxy.ProxyFactory;
import com.syrerio.report.engine.proxy.SingleValueCollectionProxy;
import com.syrerio.report.engine.proxy.TableProxy;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.xtela.core.ui.util.UITimeZone;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * 
 * Create a list of ReportBeans
 * 
 */
public class
ReportBeanFactory
{
    public static List createReportBean(List chartList, DataInputParameters params, Locale locale, UITimeZone timeZone)
    throws InvalidInputException
    {
	List proxyList = resolveProxies(chartList);
	// One InputValues object is built from the request parameters, locale and time zone, and every
	// bean in the list shares it.
	InputValues inputValues = new InputValues(params, locale, timeZone);
	return resolveBeanList(proxyList,inputValues);
    }

    private static List resolveBeanList(List proxyList,
                                        InputValues inputValues)
    throws InvalidInputException 
    {
	List        beanList      = new ArrayList();
	// ReportProperties is used as a Hashtable mapping a report name to its Properties; a name with
	// no entry gives null.
	Hashtable   reportProperties = new ReportProperties();

	for (Iterator it = proxyList.iterator(); it.hasNext();)
	{
	    // Every proxy from ProxyFactory is handled through the ChartProxy base type before being
	    // narrowed below.
	    ChartProxy proxy = (ChartProxy)it.next();

	    if (proxy instanceof TableProxy)
	    {
		TableProxy table = (TableProxy)proxy;
		table.setReportProperties((Properties)(reportProperties.get(table.getName())));
		// Table proxies get their properties before resolveTableBean reads REPORT_TYPE from them.
		beanList.add(resolveTableBean(inputValues,table));

	    }
	    else if(proxy instanceof SingleValueCollectionProxy)
	    {
		proxy.setReportProperties((Properties)(reportProperties.get(((SingleValueCollectionProxy)proxy).getName())));
		// ChartBean rethrows creator failures, so one bad chart aborts the whole list.
		beanList.add(new ChartBean(proxy,inputValues));
	    }
	    else if(proxy instanceof MultiPlotProxy)
	    {
		proxy.setReportProperties((Properties)(reportProperties.get(((MultiPlotProxy)proxy).getName())));
		beanList.add(new ChartBean(proxy,inputValues));
	    }
	    else
	    {
		throw new InvalidInputException("Unrecognized Proxy");
	    }
	}

	return beanList;
    }

    private static List
    resolveProxies(List objList) 
    throws InvalidInputException
    {
	List        proxyList = new ArrayList();

	for (Iterator it = objList.iterator(); it.hasNext();)
	{
	    Object obj = it.next();
	    // Any element that is not a Chart stops the whole conversion.
	    if(!(obj instanceof Chart))
	    {
		throw new InvalidInputException("Unrecognized ChartObject!");
	    }

	    proxyList.add(ProxyFactory.createChartProxy((Chart)obj));
	}

	return proxyList;
    }

    private static ReportBean
    resolveTableBean(InputValues inputValues,
                          TableProxy tableProxy)
    throws InvalidInputException
    {
	ReportBean result;
	Properties properties = tableProxy.getReportProperties();

	// REPORT_TYPE must equal the BIG_BOARD or TABLE constant; any other value throws
	// InvalidInputException.
	if ((properties.getProperty("REPORT_TYPE")).
	    equals(ReportUIConstants.BIG_BOARD))
	{ result = new BigBoardBean(tableProxy,inputValues); }
	else if ((properties.getProperty("REPORT_TYPE")).
	    equals(ReportUIConstants.TABLE))
	{ result = new TableBean(tableProxy, inputValues); }
	else { throw new InvalidInputException("Unrecognized Report Type!"); }

	return result;
    }
}
