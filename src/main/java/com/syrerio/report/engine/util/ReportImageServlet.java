package com.syrerio.report.engine.util;

import com.syrerio.xtela.core.ui.web.XtelaServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet class that writes cached report images, looked up by the "imageID" request parameter.
 */
public class ReportImageServlet extends XtelaServlet {
  
  /**
   * Handles a GET request by writing the cached image for the given ID.
   * @param req the HTTP request
   * @param resp the HTTP response
   *
   * @exception ServletException if an error occurs
   */
  public void handleGet(HttpServletRequest req, HttpServletResponse resp)
  throws ServletException, IOException
  {
	  if(req.getParameter("imageID")!=null){
		  String imageID = req.getParameter("imageID");
		  // A non-numeric imageID throws NumberFormatException out of this method.
		  ReportImageLookup.writeLookup(req, resp, new Integer(imageID).intValue());
	  }else{
		  resp.sendError(HttpServletResponse.SC_NOT_FOUND,"Image ID = null.");
	  }
  }
  
  public void handlePost(HttpServletRequest req, HttpServletResponse resp)
  throws ServletException, IOException
  {
    // POST is served exactly like GET.
    handleGet(req,resp);
  }
  
  public void doGet (HttpServletRequest req, HttpServletResponse resp)
  throws ServletException, IOException
  {
      // Sets a default type; writeLookup replaces it with the cached type when an image is found.
      resp.setContentType("image/jpeg");
      handleGet(req,resp);
  }

  public void doPost (HttpServletRequest req, HttpServletResponse resp)
  throws ServletException, IOException
  {
      resp.setContentType("image/jpeg");
      handlePost(req,resp);
  }
  
}
