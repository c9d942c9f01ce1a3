package com.syrerio.report.ui.util;

import com.syrerio.report.ui.bean.EventDrillDownBean;
import com.syrerio.xtela.core.ui.web.task.UIContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * This class implements the caching of the logic supplying the data for the report chart. 
 * It caches up to 2 DataInputParameter objects with their associated Lists of DataTables 
 * and up to 2 event ids with their associated EventDrillDownBeans.
 */
public class ReportCacheManager implements ReportUILogger{

	
	/** The context for this request.  It is used to store and retrieve
	 * the cache from.
	 */
	private UIContext context;
	
	public ReportCacheManager(UIContext aContext) {
		this.context = aContext;
	}
    
	/**
	 * Number of objects that can be cached
	 */
	private static int CACHE_SIZE = 2;
    
    /**
     * Key for the report bean list if it is stored in the UIcontext
     */
	private static String REPORTBEAN_KEY = "reportBean";
    
    /**
     * Key for event drill down bean if it is stored in the UIContext
     */
	private static String EVENTBEAN_KEY = "eventBean";
    
    /**
     * This method caches the List of DataTables based on the
     * DataInputParameter 
     * 
     * @param key the DataInputParameter used
     * @param aList corresponding List of DataTables
     */
    public void cacheReportBeanList(DataInputParameters key, List aList) {
    	// The cache lives in the UIContext, so it is kept per context and survives this manager
    	// instance.
    	Hashtable cacheTable = (Hashtable)this.context.getAttribute(REPORTBEAN_KEY);
    	
        if (cacheTable == null) {
            cacheTable = new Hashtable();
        }	
        
        // Below CACHE_SIZE the new entry is added; putting an existing key only replaces its
        // value.
        if (cacheTable.size() < CACHE_SIZE) {
            cacheTable.put(key, aList);
        }
        else {
            // When the table is full, one entry is evicted: whichever key the Hashtable enumerates
            // first, with no regard to age or use.
            Enumeration e = cacheTable.keys();
            while (e.hasMoreElements()) {
                cacheTable.remove(e.nextElement());
                break;
            }
            // Runs even when the key is already cached, so re-caching a key in a full table can
            // still evict the other entry.
            cacheTable.put(key, aList);
        }
        // Written back every time so a newly created table is stored in the context.
        this.context.setAttribute(REPORTBEAN_KEY, cacheTable);
    }
    
    /**
     * This method caches the event drill down bean based on the
     * eventid
     * 
     * @param key eventid of the event
     * @param aBean corresponding eventdrilldown bean
     */
    public void cacheEventDrillBean(String key, EventDrillDownBean aBean) {
    	Hashtable cacheTable = (Hashtable)this.context.getAttribute(EVENTBEAN_KEY);
        if (cacheTable == null) {
            cacheTable = new Hashtable();
        }
        // Same eviction rule as the report cache: at most two entries, one arbitrary key dropped
        // when full.
        if (cacheTable.size() < CACHE_SIZE) {
            cacheTable.put(key, aBean);
        }
        else {
            if (traceLogger.isLogging()) {
                this.log(4L, "cacheEventDrillDownBean", "CacheSize "+ cacheTable.size());
            }
            Enumeration e = cacheTable.keys();
            while (e.hasMoreElements()) {
                cacheTable.remove(e.nextElement());
                break;
            }
            cacheTable.put(key, aBean);
        }
        this.context.setAttribute(EVENTBEAN_KEY, cacheTable);
    }
    
    /**
     * This method retrieves the List of DataTables based
     * on the DataInputParameter
     * 
     * @param aKey the DataInputParameter to be searched
     * 
     * @return List that corresponds to the DataInputParameter if found
     *         null otherwise
     */
    public List getReportBeanListFromCache(DataInputParameters aKey) {
        
    	Hashtable cacheTable = (Hashtable)this.context.getAttribute(REPORTBEAN_KEY);
        List aList = null;
        if (cacheTable != null) {
            if (traceLogger.isLogging()) {
                this.log(1L, "getChartBeanfromCache", "CacheSize "+ cacheTable.size());
            }
            Enumeration e = cacheTable.keys();
            DataInputParameters nextInput;
            
            // Keys are matched with compare rather than a hash lookup; if several keys match, the
            // last one enumerated wins.
            while (e.hasMoreElements()) {
                nextInput = (DataInputParameters)(e.nextElement());
                if(compare(aKey,nextInput)) {
                	aList = (List)cacheTable.get(nextInput);
                }
            }
        }
        if (aList == null) {
            // Found and not-found results are logged at level 1 whether or not logging was checked
            // above.
            this.log(1L, "getReportBeanListFromCache","Not found in cache");
        }
        else {
            this.log(1L, "getReportBeanListFromCache","Found in cache");
        }
        return aList;
    }
    
    /**
     * This method retrieves the event drill down bean based on
     * the event id
     * 
     * @param aKey eventid to be searched
     * 
     * @return event drill down bean corresponding to the event
     *         id or null if not found
     */
    public EventDrillDownBean getEventDrilldownBeanFromCache(String aKey) {
    	Hashtable cacheTable = (Hashtable)this.context.getAttribute(EVENTBEAN_KEY);
        EventDrillDownBean aBean = null;
        if (cacheTable != null) {
            if (traceLogger.isLogging()) {
                this.log(4L, "getEventDrillDownBeanFromCache", "CacheSize "+ cacheTable.size());
            }
            Enumeration e = cacheTable.keys();
            String nextInput;
            
            while (e.hasMoreElements()) {
                nextInput = (String)(e.nextElement());
                // A null aKey throws NullPointerException when the cache holds any entry.
                if (aKey.equals(nextInput)) {
                    aBean = (EventDrillDownBean)cacheTable.get(nextInput);
                }
            }
        }
        if (aBean == null) {
            this.log(1L, "getEventDrillDownBeanFromCache","Not Found in cache EventID=" + aKey);
        }
        else {
            this.log(1L, "getEventDrillDownBeanFromCache","Found in cache EventID=" +aKey);
        }
        return aBean;
    }
    
    /**
     * Compare two DataInputParameter objects. The objects are assumed
     * to be the same if the equals method returns true. If the equals
     * method returns false, the two parameters are assumed to be different.
     * When either object is a DrillDownParameters, both must be
     * DrillDownParameters and equal to each other.
     * 
     * @param key1 first DataInputParameter
     * @param key2 second DataInputParameter
     * 
     * @return true if the two DataInputParameter are assumed to be the same and false otherwise
     */
    private boolean compare(DataInputParameters key1, DataInputParameters key2) {
        boolean result = true;
        boolean keysEqual = false;
        // A false result from equals always means no match, whatever the parameter types.
        if (key1.equals(key2)) {
            keysEqual = true;
        }
        //not equal so they are not the same
        if (!keysEqual) {
            result = false;
        }
        else {  
            //neither are specific parameters which means the parameters are the same
            if ((!(key1 instanceof DrillDownParameters)) && (!(key2 instanceof DrillDownParameters))) {
                result = true;
            }
            else {
                //both are the same type of specific parameters
                if ((key1 instanceof DrillDownParameters) && (key2 instanceof DrillDownParameters)) {
                    DrillDownParameters specific1 = (DrillDownParameters)key1;
                    DrillDownParameters specific2 = (DrillDownParameters)key2;
                    if (specific1.equals(specific2)) {
                        result = true;
                    }
                    else {
                        result = false;
                    }
                }
                else {
                    result = false;
                }
            }
        }
        return result;
    }
    
    public void log(long level, String methodname, Throwable t) {
		// The log methods check isLogging themselves, so callers need not guard them.
		if(traceLogger.isLogging) {
			traceLogger.exception(level, this, methodname, t);
		}
	}
		
	public void log(long level, String methodname, String msg) {
		if(traceLogger.isLogging) {
			traceLogger.text(level, this, methodname, msg);
		}
	}

}
