/*
 * Builds a big-board status tree in one of two ways: as HTML produced by the table proxy, or as a
 * script for a jsTree. The script path takes the proxy's hash of row keys to node lists, sorts
 * each list and then the rows. It then emits one child per row under a root titled by the
 * localized report name, with one leaf per node. The proxy says whether rows stand for endpoints
 * or tasks, which decides how a row key becomes a name and which node ID and name label each leaf.
 * Icons are red for availability violations, yellow for performance violations, and green
 * otherwise.
 */
package com.syrerio.report.engine.creator;

import com.syrerio.report.engine.proxy.TableProxy;
import com.syrerio.report.engine.util.BigBoardNode;
import com.syrerio.report.engine.util.BigBoardRow;
import com.syrerio.report.engine.util.FrameworkFacade;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.ReportEngineLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class BigBoardCreator implements ReportEngineLogger
{
    private TableProxy tableProxy;
    private Localizer localizer;

    public BigBoardCreator(TableProxy tableProxy, Localizer localizer)
    {
        this.tableProxy = tableProxy;
        this.localizer = localizer;
    }


    public String createBigBoard(Properties reportProperties) throws InvalidInputException
    {
        // All markup building is delegated to the proxy, using the localizer given at
        // construction.
        return tableProxy.createBigBoardHTML(reportProperties, localizer);
    }


    /**
     * Row keys and task or endpoint IDs are joined into variable names such as node<key> and
     * leaf<id>; task and endpoint names go into the quoted strings escaped by escapeJavaScript.
     */
    public String createBigBoard(InputValues inputValues) throws InvalidInputException
    {
        List rows;
        String name;
        StringBuffer html = new StringBuffer();

        html.append("\n");
        html.append("var tree = new jsTree;");
        html.append("\n");
        html.append("tree.createRoot(\"" + "/webUI/images/spacerwhite.gif" + "\",\"" + getName() + "\",\"\",\"_self\");");
        html.append("\n");

        // Rows arrive already ordered, so the script lists them in sorted order; the order itself
        // comes from the BigBoardRow and BigBoardNode comparisons.
        rows = sortData();
        for(Iterator rowIterator = rows.iterator(); rowIterator.hasNext(); )
        {
            BigBoardRow row = (BigBoardRow) rowIterator.next();
            String key = row.getID();
            name = resolveKeyName(key);
            log(1L, "createBigBoard", "INFO->ID:"+key+" Name:"+name);
            String image = resolveImage(row.hasAvailabilityViolations(), row.hasPerformanceViolations());
            // The key becomes part of a JavaScript variable name, so each row key gives its own
            // node variable for the leaves below to attach to.
            html.append("var node" + key + "= tree.root.addChild(\"" + image + "\",\"" + escapeJavaScript(name) +
                    "\",\"\",\"_self\");");
            html.append("\n");

            for(Iterator nodeIterator = row.getBigBoardNodes().iterator(); nodeIterator.hasNext(); )
            {
                BigBoardNode node = (BigBoardNode) nodeIterator.next();
                image = resolveImage(node.hasAvailabilityViolations(), node.hasPerformanceViolations());
                // Leaf text is the name plus the node's end time as a date label, taken from the
                // input values' localizer rather than the one held by this creator.
                String time = inputValues.getLocalizer().generateDateLabel(node.getEndTime());

                // On an endpoint board each leaf is a task under its endpoint row; on a task board
                // each leaf is an endpoint. If the proxy reports neither, the row is written with
                // no leaves.
                if (tableProxy.isEndpointBigBoard())
                {
                    html.append("var leaf"+node.getTaskID()+"= node"+key+".addChild(\""+image+
                            "\",\""+escapeJavaScript(node.getTaskName()+" "+time)+"\",\""+node.createURL()+"\",\"_self\");");
                }
                else if (tableProxy.isTaskBigBoard())
                {
                    html.append("var leaf"+node.getEndpointID()+"= node"+key+".addChild(\""+image+
                            "\",\""+escapeJavaScript(node.getEndpointName()+" "+time)+"\",\""+node.createURL()+"\",\"_self\");");
                }
            }

            html.append("\n");
        }

        return html.toString();
    }

    public List sortData() throws InvalidInputException
    {
        List rows = null;
        List nodes;
        // Each hash value must be a List of mutually comparable nodes, since Collections.sort
        // orders it in place before it is wrapped in a row.
        HashMap hash = tableProxy.createBigBoardHash(tableProxy.getReportProperties(), localizer);

        Set set = hash.keySet();
        Iterator iter = set.iterator();

        rows = new ArrayList();

        while(iter.hasNext())
        {
            String key = (String) iter.next();
            nodes = (List) hash.get(key);
            Collections.sort(nodes);
            rows.add(new BigBoardRow(key, nodes));
        }

        Collections.sort(rows);
        return rows;
    }

    public String getName()
    {
        // The REPORT_NAME property is used as the localization key when it is set and non-empty,
        // otherwise the proxy name is; a failed lookup is logged and leaves the empty string.
        String name = "";
        Properties properties = tableProxy.getReportProperties();
        String propName = properties.getProperty("REPORT_NAME");
        if ((propName==null) || (propName.equals("")))
        {
            try
            {
                name = localizer.localizeString(tableProxy.getName());
            }
            catch(InvalidInputException e)
            {
                log(4L,"getName","ERROR->BigBoardName:"+tableProxy.getName());
            }
        }
        else
        {
            try
            {
                name = localizer.localizeString(propName);
            }
            catch (InvalidInputException e)
            {
            log(4L,"getName","ERROR->BigBoardName:"+propName);
            }
        }

        return name;
    }

    /**
* Logs a thrown exception.
* @param level The logging level used.
* @param methodName The method in which the exceptions is being logged.
* @param throwable The exception being logged.
*/
    public void log(long level, String methodName, Throwable throwable)
    {
        	// Text and exceptions are passed on only while the shared trace logger has logging
        	// turned on.
        	if(traceLogger.isLogging)
        {
        		traceLogger.exception(level, this, methodName, throwable);
        }
    }

    /**
* Logs an event or a variable.
* @param level The logging level used.
* @param methodName The method in which the exceptions is being logged.
* @param text Event or variable to be logged.
*/
    public void log(long level, String methodName, String text)
    {
        	if(traceLogger.isLogging)
        {
        		traceLogger.text(level, this, methodName, text);
        }
    }

    /**
     * The text as the content of a double-quoted JavaScript string in a script block: quotes,
     * backslashes, markup characters and line breaks become Unicode escapes.
     */
    private static String escapeJavaScript(String text)
    {
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c < ' ' || "\"'\\<>&\u2028\u2029".indexOf(c) >= 0)
            {
                escaped.append(String.format("\\u%04x", (int) c));
            }
            else
            {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    private String resolveImage(boolean hasAvailability, boolean hasPerformance)
    {
        // Availability violations outrank performance ones, so with both flags set the red error
        // icon is chosen.
        String image = "/webUI/images/normal_green_16.gif";

        if(hasAvailability)
        {
            image = "/webUI/images/error_red_16.gif";
        }
        else if(hasPerformance)
        {
            image = "/webUI/images/warning_yellow_16.gif";
        }

        return image;
    }

    private String resolveKeyName(String key)
    {
        // Returns the empty string when the proxy is neither an endpoint nor a task board.
        String name = "";
        if (tableProxy.isEndpointBigBoard())
        {
            name = FrameworkFacade.resolveEndpointName(key);
        }
        else if (tableProxy.isTaskBigBoard())
        {
            name = FrameworkFacade.resolveTaskName(key);
        }

        return name;
    }
}
