package com.syrerio.report.engine.bean;

import com.syrerio.report.engine.creator.TableCreator;
import com.syrerio.report.engine.proxy.TableProxy;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.ReportEngineLogger;
import com.syrerio.report.engine.util.TableData;
import com.syrerio.xtela.core.ui.bean.PagedTableData;
import com.syrerio.xtela.core.ui.web.util.LinkInfo;

/**
 * Paged table bean for one report table; on failing input the constructor only logs, so the bean
 * may be left with no rows and an empty links array.
 */
public class TableBean extends PagedTableData implements ReportBean,ReportEngineLogger
{
    private boolean tableExists;    //initialized in the constructor
    private String tableProxyName;   //initialized in the constructor
    private String tableName;   //initialized in the constructor
    private String helpPage;	//initialized in the constructor
    private String[] links = new String[0];    //initialized in the constructor
    private String timeRange="";
    private InputValues inputValues;    //initialized in the constructor

    /**
     * -1 never equals a column index, so until a linked table sets it, isValueLinkAt is false for
     * every column.
     */
    private int linkColumn=-1;
    private String linkName="";
    private String linkTarget="";

    public TableBean(TableProxy tableProxy, InputValues  inpValues)
    {
		//create a table portlet based on the input values
		//In this portlet create a table creator in order to call only the table specific methods.

		tableExists = tableProxy.exists(); // If "false" then we won't have anything to display.
		helpPage = tableProxy.getHelpPage();  //the name of the help page for the specific table portlet
		TableCreator tableCreator = new TableCreator(tableProxy, inpValues); //the table creator is initialized with the tableProxy and the input values
		tableProxyName=tableProxy.getName();
		tableName=tableCreator.getTableName(); //name of the bean
		inputValues = inpValues;

		try
		{
			// If this throws, links keeps its empty array and neither sort setup below runs, so
			// callers must cope with an empty table.
			TableData tableData = tableCreator.createTableData(tableProxy.getReportProperties(), inpValues);
			links=tableData.getLinks();

			setData(inpValues, tableData);

			// Numeric sorting has to be set after setData has loaded the columns it refers to.
			setColumnSortingMethod(tableData.getNumberColumns());
			setIntitialSortOrder(tableProxy);
		}
		catch(InvalidInputException iie)
		{
			log(4L, "TableBean", iie);
        }
    }
    
    /**
     * Only the two named tables pass link data to the table and set a link column and label; every
     * other table is loaded without links.
     */
    public void setData(InputValues inpValues, TableData tableData) throws InvalidInputException
    {
    	// The proxy name, not the bean name, picks the branch, because setName can change
    	// tableName later.
    	if(tableProxyName.equals("QOS_AVERAGE_STATISTICS"))
		{
			linkColumn=tableData.getLinkColumn();
			linkName=inpValues.getLocalizer().localizeString("DETAILS");
			setData(tableData.getColumnNames(), tableData.getValues(), tableData.getSortCriteria(), tableData.getLinks());
		}
		else if(tableProxyName.equals("STI_STATISTICS"))
		{
			
			linkColumn=tableData.getLinkColumn();
			linkName=inpValues.getLocalizer().localizeString("REPORT");
			// STI report links open in a new browser window; QOS detail links keep the default
			// empty target.
			linkTarget="_blank";
			setData(tableData.getColumnNames(), tableData.getValues(), tableData.getSortCriteria(), tableData.getLinks());
		}
		else
		{
			setData(tableData.getColumnNames(), tableData.getValues(), tableData.getSortCriteria());
		}
    }
    
    /**
     * Builds a meta refresh tag, for example a QOS report gives content="60; url=..." and every
     * other report waits 300 seconds (5 minutes).
     */
    public String constructRefreshString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("<meta http-equiv=\"refresh\" content=\"");
        
        if(inputValues.isQOSReport())
        {
        	buffer.append(60);
        }
        else if(inputValues.isSTIReport())     // refresh every 5 minutes
        {
        	buffer.append(300);
        }
        else
        {
           	buffer.append(300);
        }

        buffer.append("; url=");
        // The URL holds the current input values, so each refresh reloads the same report.
        buffer.append(inputValues.toStringURL());
        buffer.append("\">");

        return buffer.toString();
    }


    public boolean  exists()
	{
		return tableExists;
	}

    public String[] getLinks()
    {
    	return links;
    }
    
    public String getHelpPage()
	{		
		return helpPage;
	}
	
	public java.lang.String getName()
	{
		return tableName;
	}
	
	public void setName(String name)
	{
		tableName=name;
	}

	public String getInputValuesString()
	{
		return inputValues.toStringURL();
	}
	
	public String getEmptyKey()
	{
		return "NO_DATA";
	}
	
	public String getTimeRange()
	{
		Localizer localizer = inputValues.getLocalizer();
		long startTime = inputValues.getStartTime();
		long endTime = inputValues.getEndTime();
		log(1L, "getTimeRange", "INFO->StartTime:long:"+startTime);
		log(1L, "getTimeRange", "INFO->EndTime:long:"+endTime);
		log(1L, "getTimeRange", "INFO->StartTime:Date:"+localizer.generateDateLabel(startTime));
		log(1L, "getTimeRange", "INFO->EndTime:Date:"+localizer.generateDateLabel(endTime));
		return localizer.generateTimeRange(startTime, endTime);
	}
	
	public boolean isRealTime()
	{
		return inputValues.isRealTimeReport();
	}
	
	/**
	 * Only these four STI overview tables count as summary reports; any other proxy name returns
	 * false.
	 */
	public boolean isSummaryReport()
	{
	    boolean result=false;
	    
		if(tableProxyName.equals("STI_OVERALL_TRANSACTION_SUCCESS_RATE") ||
			tableProxyName.equals("STI_OVERALL_TRANSACTION_PERFORMANCE") || 
			tableProxyName.equals("STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT") ||
			tableProxyName.equals("STI_TOP_FIVE_SLOWEST_TRANSACTIONS"))
		{
			result=true;
		}
		return result;
	}
	
	/**
	 * Returns "" when the localized message can't be found, so the page shows an empty text and
	 * does not fail.
	 */
	public String getEmptyMessage()
	{
		String emptyMessage="";
		Localizer localizer = inputValues.getLocalizer();
		try
		{
			emptyMessage = localizer.localizeString("EMPTY_REPORT_MESSAGE");
		}
		catch(InvalidInputException iie)
		{
			log(4L, "getEmptyMessage", "ERROR->Message:"+emptyMessage);

		}
		return emptyMessage;
	}
	
	public boolean isValueLinkAt(int columnIndex)
	{
		if(columnIndex==linkColumn)
			return true;
		else
			return false;
	}	
	
	  /**
	   * A real link is returned only for the link column and only when the row has a non-empty
	   * UUID; in every other case the LinkInfo has an empty key and label.
	   */
	  public LinkInfo getLinkInfoAt(int columnIndex)
    {
        String key = getUUID();
        LinkInfo info=new LinkInfo("","");

		log(1L, "getLinkInfoAt", "INFO->Link:"+key);
		log(1L, "getLinkInfoAt", "INFO->Target:"+linkTarget);


            if (key != null && !key.equals("") && isValueLinkAt(columnIndex))
            {
            	info=new LinkInfo(key, linkName);
            	info.setTarget(linkTarget);
            }
		
        return info;
    }
		
/**
  * Logs a thrown exception.
  * @param level The logging level used.
  * @param methodName The method in which the exceptions is being logged.
  * @param throwable The exception being logged.
  */
	public void log(long level, String methodName, Throwable throwable)
	{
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
     * Only the top five slowest table gets an initial order, on its average round trip time
     * column, descending.
     */
    private void setIntitialSortOrder(TableProxy tableProxy) 
    {
		if(tableProxyName.equals("STI_TOP_FIVE_SLOWEST_TRANSACTIONS"))
		{
			int column=tableProxy.getIndexForColumnName("AVERAGE_ROUND_TRIP_TIME");
			int order=DESCENDING;
			
			this.setInitialSortOrder(column,order);
			log(1L, "setInitialSortOrder", "INFO->Order:"+order);
			
		}
    }
    
/**
 * Sets the sorting method of the given columns to integer type.
 * @param numberColumns indices of the columns which are integers
 */    
    private void setColumnSortingMethod(int[] numberColumns) 
    {
    	log(1L, "setColumnSortingMethod", "INFO->NumberColumns.length:"+numberColumns.length);
    	for (int i=0;i<numberColumns.length;i++)
    	{
			setSortAt(numberColumns[i],NUMERIC);	    	
    	}
    }		
	
}
