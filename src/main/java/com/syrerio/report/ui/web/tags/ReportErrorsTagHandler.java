package com.syrerio.report.ui.web.tags;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.ui.web.task.HTTPUIContext;
import com.syrerio.xtela.report.ui.resources.ReportErrorMessageBundle;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/*
 * This tag writes out error messages based on error codes.
 * Nothing is written if the list of error codes is null or empty.
 */
public class ReportErrorsTagHandler extends TagSupport {

  /**
   * A trace logger.
   *
   */
  private static TraceLogger tracer = TracerFactory.getTracer("wsmreport");	
  /**
   * Starts empty, so the tag writes nothing until setErrorCodes gives it codes; a null list set
   * later is also handled in doStartTag.
   */
  private List errorCodes = new Vector();
  static final String MSG_FORMAT_CONSOLEERROR="{0} {1}" ;

  public ReportErrorsTagHandler() {
  }

  /**
   * The body is always skipped; the tag only writes the messages.
   */
  public int doStartTag() throws JspException {
    if ((this.errorCodes==null)||(this.errorCodes.isEmpty())) {
      return SKIP_BODY;
    }

    try {
      this.writeErrorMessages(errorCodes);
    }
    catch (IOException e) {
    	if (tracer.isLogging) {
  		    tracer.exception(4L, "ReportErrorsTagHandler","doStartTag",e);
          }
    }

    catch (java.lang.Throwable e) {
    }

    return SKIP_BODY;
  }

  //###########################################################################
  // Writing-out methods
  //###########################################################################

  /*
   * Send out the error messages that is associated with an error codes list.
   * The List msg can be set by calling method setErrorCodes(List codeList).
   */
  public void writeErrorMessages(List codeList) throws IOException {

	PageContext pc = this.pageContext;
	HttpServletRequest request = (HttpServletRequest) pc.getRequest();
	
	// Uses the request's locale so messages appear in the user's language.
	ResourceBundle bundle  = ResourceBundle.getBundle("com.syrerio.xtela.report.ui.resources.ReportErrorMessageBundle",
			HTTPUIContext.getLocaleFromRequest(request));
	JspWriter w = pc.getOut();
	String targetMsg = "";
	
	if(codeList!=null) {
		Iterator iValues = codeList.iterator();
		w.println("<tr><td><p class=\"errorMessage\">");
		while (iValues.hasNext()) {
			// Every element must be a String key present in the bundle; otherwise
			// ClassCastException or MissingResourceException stops the loop partway through.
			String key = (String)iValues.next();
			targetMsg = getMessageString( key,bundle);
			w.println(targetMsg+"<br>");
		}
		w.println("</p></td></tr>");
	}
  }

  //###########################################################################
  // setters
  //###########################################################################

  /**
   * Set the list of error codes
   */
  public void setErrorCodes(List errorCodes) {
    this.errorCodes = errorCodes;
  }

  //###########################################################################
  // getters
  //###########################################################################

  /**
   * Get the list of error codes
   */
  public List getErrorCodes() {
    return errorCodes;
  }

  //###########################################################################
  // Helper method:
  //###########################################################################


  public String  getMessageString( String errCode, ResourceBundle bundle)
  {
  
		// For example, code E1 with message "Bad date" gives "E1 Bad date"; a validation error
		// gives " Bad date", without the code.
		String msg = bundle.getString(errCode);
		if (!ReportErrorMessageBundle.isValidationError(errCode))
			return MessageFormat.format(MSG_FORMAT_CONSOLEERROR, new Object[] {errCode,msg});
		else
			return MessageFormat.format(MSG_FORMAT_CONSOLEERROR, new Object[] {"",msg});
  }
}
