package com.syrerio.report.datastructures;

/**
 * 
 * Extends the PlotPoint class to store extra information
 * about a datapoint used by the QOS graphs.
 *
 */
public class QOSExtraInfoPlotPoint extends PlotPoint {
    
    /**
     * Internal static default values for int, and Long fields
     */
    public static final int DEFAULT_VALUE = -1;
    /**
     * Long.MIN_VALUE marks a boundary time that was never set, as an unlikely real timestamp.
     */
    public static final long DEFAULT_LONG = Long.MIN_VALUE;

    /**
     * Fields keep their defaults and x and y start at 0.0.
     */
    public QOSExtraInfoPlotPoint() {
    }

    

    /**
     * @param iX
     * @param iY
     */
    public QOSExtraInfoPlotPoint(double iX, double iY) {
        super(iX, iY);        
    }

    /**
     * -1 marks a status that was never set.
     */
    private int performanceStatus  = DEFAULT_VALUE;
    /**
     * These initializers run after the superclass constructor, so they hold whichever constructor
     * is used.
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
     * Sets the minBoundaryTime attribute (to the passed in Long)
     * 
     * @param iMinBoundaryTime
     */
    public void setMinBoundaryTime(long iMinBoundaryTime){
       // No check that the minimum is not greater than the maximum.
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
       // Like the minimum, any value is accepted, including the default sentinel.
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
