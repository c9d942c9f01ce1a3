package com.syrerio.report.ui.web.view;

import com.syrerio.xtela.core.ui.web.view.IView;

/**
 * A view identified by a key from ReportViewConstants, resolved against the page bundle named by
 * getBundleName.
 */
public class ReportUIView implements IView {
   
   private String viewKey = "";
   
   /**
    * No args constructor
    *
    */
   public ReportUIView() {
      // The default key is an empty string, not null, so getKey never returns null unless a caller
      // passes null in.
      this("");
   }
   
   /**
    * Constructor
    *
    */
   public ReportUIView(String view_key) {
      viewKey = view_key;
   }
   
   /**
    * Sets the view key
    *
    */
   public void setKey(String view_key) {
      viewKey = view_key;
   }   
   
   /**
    * Gets the view key
    *
    */
   public String getKey() {
      return viewKey;
   }      
   
   /**
    * Gets the name of the bundle where the view
    * is defined. The name is the fully qualified
    * class name.
    */
   public String getBundleName() {
      return REPORT_BUNDLE;
   }
   
   /**
    * Fully qualified class name of ReportJSPPagesResource. It has to match that class's package
    * and name exactly, or looking up the bundle by this name fails.
    */
   public static final String REPORT_BUNDLE        = "com.syrerio.report.ui.web.view.ReportJSPPagesResource";
}
