/*
 * Holds the links, graph names, app type and icon path for one STI report selection page. The app
 * type is fixed at construction, and setLinks and setGraphName replace the whole list by reference
 * instead of copying it.
 */
package com.syrerio.report.ui.bean;

import java.util.ArrayList;

public class SelectSTIReportBean {

  private ArrayList linksVec = null;
  private ArrayList graphNames = null;
  private String appType = "";
  /**
   * Used as the icon path until setImageLink replaces it.
   */
  private String imageLink = "/webUI/images/report_icon.gif";
  
  public SelectSTIReportBean(String appType) { 
    linksVec = new ArrayList();
    graphNames = new ArrayList();
    this.appType = appType;
  }
  
  public String getAppType() {
  	return appType;	
  }
  
  public String getImageLink() {
  	return imageLink;
  }
  
  public void setImageLink(String imageLink) {
  	this.imageLink = imageLink;	
  }
  
  public ArrayList getLinks() {
  	return linksVec;
  }
  
  public ArrayList getGraphNames() {
  	return graphNames;
  }
  
  public void setGraphName(ArrayList vect) {
  	graphNames = vect;
  }
    
  public void setLinks(ArrayList vect) {
  	linksVec = vect;	
  }
  
}
