package com.syrerio.report.engine.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The wrapper class to encapsulate Hashtables used to pass image byte arrays to ImageServlets. After the
 * servlet has finished with the arrays, the entries must be removed, so the get method requires the key
 * and automatically removes the entries from the storage Hashtables.
 */
public class ReportImageLookup{

  static final String COMPONENT = "engine";
  static final TraceLogger traceLogger = TracerFactory.getTracer(COMPONENT);

  /**
   * Static and shared across requests; Hashtable synchronizes each call, but the check-then-put in
   * cacheServletResponse is not atomic.
   */
  static Hashtable servletLookup = new Hashtable();
  static Hashtable typeLookup = new Hashtable();
  static Random random = new SecureRandom();

  public static int cacheServletResponse(String type, byte[] values){
    // Keys are random so that image IDs seen by clients cannot be guessed from previous ones.
    int count = random.nextInt();
    Integer key = new Integer(count);
    // A collision means an earlier entry was never fetched; a new key is drawn until a free one is
    // found, so existing images are never overwritten.
    while (servletLookup.get(key) != null){
      if (traceLogger.isLogging) {
          traceLogger.text(2L, ReportImageLookup.class,"cacheServletResponse","Warning: ReportImageLookup has found an unreclaimed entry");
          traceLogger.text(2L, ReportImageLookup.class,"cacheServletResponse","All items cached to ReportImageLookup must be reclaimed.");
      }
      count = random.nextInt();
      key = new Integer(count);
    }
    servletLookup.put(key,values);
    typeLookup.put(key,type);
    return count;
  }

  public static void writeLookup(HttpServletRequest request, HttpServletResponse response, int imageID){
    try{
      Integer key = new Integer(imageID);
      byte[] byteArray = (byte[])servletLookup.remove(key);
      String type = (String)typeLookup.remove(key);
      if (traceLogger.isLogging) {
          traceLogger.text(1L, ReportImageLookup.class,"writeLookup","Image Bytes:" + (byteArray == null ? 0 : byteArray.length));
      } 
      // Bytes and type are removed as they are read, so a failed write leaves no entry in the
      // tables; an unknown ID gives 404.
      if(type!=null&&byteArray!=null&&byteArray.length!=0){
        response.setContentType(type);
        java.io.OutputStream os = response.getOutputStream();
        os.write(byteArray);
        os.flush();
        os.close();
      }else{
        response.sendError(HttpServletResponse.SC_NOT_FOUND,"No Image Found.");
      }
    }catch (IOException ee){
      if (traceLogger.isLogging) {
          traceLogger.exception(4L, ReportImageLookup.class,"writeLookup", ee);
      }
    }
  }
}
