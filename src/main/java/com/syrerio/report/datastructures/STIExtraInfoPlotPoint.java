package com.syrerio.report.datastructures;

/**
 * Represents a <code>PlotPoint</code> with extra  information used by the 
 * STI graph renderer.
 *
 */
public class STIExtraInfoPlotPoint extends PlotPoint {
    /**
     * -1 marks a status or availability that was never set.
     */
    public static final int DEFAULT_VALUE = -1;
    public static final String DEFAULT_STRING = "";
    /**
     * Long.MIN_VALUE marks a boundary time that was never set.
     */
    public static final long DEFAULT_LONG = Long.MIN_VALUE;

    public STIExtraInfoPlotPoint() {
    }

    /**
     * @param iX
     * @param iY
     */
    public STIExtraInfoPlotPoint(double iX, double iY) {
        super(iX, iY);        
    }
    
    private int performanceStatus  = DEFAULT_VALUE;
    private int availabilityStatus = DEFAULT_VALUE;
    /**
     * Starts as the empty string, not null.
     */
    private String recordID =  DEFAULT_STRING;
    /**
     * These initializers run after the superclass constructor, so every constructor gets the
     * sentinels.
     */
    private long minBoundaryTime = DEFAULT_LONG;
    private long maxBoundaryTime = DEFAULT_LONG;
    /**
     * Sets the performanceStatus attribute
     * 
     * @param iPerformanceStatus
     */
    public void setPerformanceStatus(int iPerformanceStatus) {
        performanceStatus = iPerformanceStatus;
    }

    /**
     * Returns the performanceStatus attribute
     * 
     * @return int
     */
    public int getPerformanceStatus() {
        return performanceStatus;
    }
    
    
    /**
     * Sets the availabilityStatus attribute
     * 
     * @param iStatus
     */
    public void setAvailabilityStatus(int iStatus) {
        this.availabilityStatus = iStatus;
    }
    /**
     * @return The availabilityStatus for <code>this</code> object
     */
    public int getAvailabilityStatus() {
        return availabilityStatus;
    }
    
    /**
     * Setter for recordID
     * 
     * @param iRecordID
     */
    public void setRecordID(String iRecordID){
        // Null is accepted and replaces the empty default.
        recordID = iRecordID;
    }
    /**
     * Getter for recordID
     * @return String
     */
    public String getRecordID(){
        return recordID;
    }
    
    /**
     * Sets the minBoundaryTime attribute (to the passed in Long)
     * 
     * @param iMinBoundaryTime
     */
    public void setMinBoundaryTime(long iMinBoundaryTime){
       // No ordering check against the maximum boundary.
       minBoundaryTime = iMinBoundaryTime;
    }
    
    /**
     * Returns the minBoundaryTime attribute
     * 
     * @return long
     */
    public long getMinBoundaryTime(){
       return minBoundaryTime;
    }
    
    /**
     * Sets the maxBoundaryTime attribute (to the passed in Long)
     * @param iMaxBoundaryTime
     */
    public void setMaxBoundaryTime(long iMaxBoundaryTime){
       maxBoundaryTime = iMaxBoundaryTime;
    }
    
    /**
     * Returns the maxBoundaryTime attribute
     * 
     * @return long
     */
    public long getMaxBoundaryTime(){
       return maxBoundaryTime;
    }
}
