/*
 * Builds a big-board report entirely in the constructor: existence and help page come from the
 * TableProxy, and the name and rendered board come from a BigBoardCreator run on the input values.
 * The InputValues are kept for the later refresh tag, time-range text and empty-report message. A
 * failed build is logged and leaves the board null rather than stopping construction. The bean
 * always reports itself as real-time and as a summary report.
 */
package com.syrerio.report.engine.bean;

import com.syrerio.report.engine.creator.BigBoardCreator;
import com.syrerio.report.engine.proxy.TableProxy;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.ReportEngineLogger;

/**
 * Bean used for reports
 */
public class
BigBoardBean
implements ReportBean, ReportEngineLogger
{
    private boolean             bigBoardExists;
    private String      bigBoard;
    private String             bigBoardName;
    private String             helpPage;
    private InputValues         inputValues;

    //constructor
    public BigBoardBean( TableProxy tableProxy, InputValues inputValues )
    {
	this.inputValues      = inputValues;

	bigBoardExists        = tableProxy.exists();

	// The creator is given the request's localizer, so the board name and contents are localized
	// for that request.
	BigBoardCreator bbCreator = new BigBoardCreator(tableProxy, inputValues.getLocalizer() );
	bigBoardName          = bbCreator.getName();
	helpPage              = tableProxy.getHelpPage();
	try
	{
	    // On InvalidInputException the error is logged at level 4 and bigBoard stays null, so
	    // getBigBoard returns null while exists may still be true.
	    bigBoard              = bbCreator.createBigBoard(inputValues);
	}
	catch (InvalidInputException e)
	{
	    log(4L,"BigBoardBean",e);
	}
    }

    /**
     * Emits a meta refresh tag that reloads the same report URL every 300 seconds, for example
     * <meta http-equiv="refresh" content="300; url=...">.
     */
    public String constructRefreshString()
    {
	StringBuffer sb = new StringBuffer();

	sb.append("<meta http-equiv=\"refresh\" content=\"");
	sb.append(300);
	sb.append("; url=");
	sb.append(inputValues.toStringURL());
	sb.append("\">");

	return sb.toString();
    }

    public boolean
    exists()
    {
	return bigBoardExists;
    }

    public String
    getBigBoard()
    {
	return bigBoard;
    }

    public String
    getHelpPage()
    {
	return helpPage;
    }

    public String
    getName()
    {
	return bigBoardName;
    }

    public void
    setName(String bigBoardName)
    {
	this.bigBoardName = bigBoardName;
    }

    // Method to allow the generation of a time range String.
    public String
    getTimeRange()
    {
	// Both ends are logged at level 1, first as raw long values and then as localized date labels;
	// Localizer.generateTimeRange then formats the final text.
	Localizer localizer = inputValues.getLocalizer();
	long start = inputValues.getStartTime();
	long   end = inputValues.getEndTime();

	// Trace the time range information that is read
	//    in from the Input Values.
	log(1L,"getTimeRange",
	    new StringBuffer().append("INFO->").
	    append("StartTime:").
	    append("long:").append( start ).toString());
	log(1L,"getTimeRange",
	    new StringBuffer().append("INFO->").
	    append("EndTime:").
	    append("long:").append( end ).toString());
	log(1L,"getTimeRange",
	    new StringBuffer().append("INFO->").
	    append("StartTime:").
	    append("Date:").
	    append(localizer.generateDateLabel(start)).toString());
	log(1L,"getTimeRange",
	    new StringBuffer().append("INFO->").
	    append("EndTime:").
	    append("Date:").
	    append(localizer.generateDateLabel(end)).toString());

	return localizer.generateTimeRange(start,end);
    }

    public String getInputValuesString()
    {
	return inputValues.toStringURL();
    }

    public String
    getLoadFunction()
    {
	// Returns a JavaScript statement for the page's load handler.
	return "tree.buildDOM();";
    }

    public boolean
    isRealTime()
    {
	return true;
    }

    public boolean
    isSummaryReport()
    {
	return true;
    }

    public String
    getEmptyMessage()
    {
	String message = "";
	Localizer localizer = inputValues.getLocalizer();
	try
	{
	    // If the key cannot be localized, the message stays empty and that empty string is both
	    // logged and returned.
	    message = localizer.localizeString("EMPTY_REPORT_MESSAGE");
	}
	catch ( InvalidInputException e )
	{
	    log(4L,"getEmptyMessage",
		new StringBuffer().
		append("ERROR->").
		append("Message:").
		append(message).toString());
	}
	return message;
    }

    ////////////////////////////////////////////////////////////////////////////
    public void
    log(long level, String method, Throwable e )
    {
	// Both log overloads drop the entry unless the shared traceLogger has logging switched on.
	if (traceLogger.isLogging)
	{
	    traceLogger.exception(level, this, method, e);
	}
    }


    ////////////////////////////////////////////////////////////////////////////
    public void
    log(long level, String method, String message)
    {
	if (traceLogger.isLogging)
	{
	    traceLogger.text(level, this, method, message);
	}
    }

}//class
