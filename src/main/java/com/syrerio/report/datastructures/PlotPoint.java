package com.syrerio.report.datastructures;

/**
 * 
 * Represents a 2 dimensional plot point. This is a super class of
 * {@link QOSExtraInfoPlotPoint}, which attaches additional information
 * to a point.
 *
 */
public class PlotPoint implements Comparable {

    /**
     * Both coordinates are stored as double whichever setter overload is used.
     */
    private double xValue;
    private double yValue;

    public PlotPoint() {
    }

    /**
     * Instantiates a PlotPoint. The Y value will be of type double
     * 
     * @param iXValue
     * @param iYValue
     */
    public PlotPoint(double iXValue, double iYValue) {
        setXvalue(iXValue);
        setYvalue(iYValue);
    }

    /**
     * Override of the PlotPoint equals. Only the xValue will be compared
     * for equality, so that a Set of points holds distinct x values only.
     * This is consistent with compareTo.
     */
    public boolean equals(Object iObj) {
        // Subclasses compare equal to a plain PlotPoint with the same x, since only xValue is
        // checked.
        if (!(iObj instanceof PlotPoint)) {
            return false;
        } 
        PlotPoint otherPoint = (PlotPoint) iObj;
        // With == on doubles, NaN is never equal to itself, while 0.0 and -0.0 are equal.
        return this.xValue == otherPoint.xValue;
    }

    /**
     * Hashes the xValue that equals compares; 0.0 and -0.0 are equal there, so both hash as 0.0.
     */
    public int hashCode() {
        return Double.hashCode(xValue == 0.0 ? 0.0 : xValue);
    }

    /**
     * Implementation of the compareTo method. We are comparing the xValue
     * attribute. This is the method that will be used to order
     * the PlotPoints that are in a sorted set collection.
     */
    public int compareTo(Object iObj) {
        // Throws ClassCastException for non-PlotPoint arguments and NullPointerException for null.
        PlotPoint otherPoint = (PlotPoint) iObj;
        if (this.xValue < otherPoint.xValue) {
            return -1;
        }
        else if (this.xValue > otherPoint.xValue) {
            return 1;
        }
        else {
            // NaN compares as 0 against every value, which breaks the ordering a TreeSet relies
            // on.
            return 0;
        }
    }

    /**
     * Returns a string representing the PlotPoint.
     * 
     * @return String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(xValue).append(",").append(yValue).append("]");
        return sb.toString();
    }

    /**
     * Sets the xValue of the PlotPoint.
     * 
     * @param iXValue
     *            must be a double
     */
    public void setXvalue(double iXValue) {
        this.xValue = iXValue;
    }

    /**
     * Sets the xValue attribute with the passed in parameter as a double.
     * 
     * @param iXValue
     */
    public void setXvalue(long iXValue) {
        // Longs beyond 2^53 lose precision, e.g. 9007199254740993 becomes 9007199254740992.0.
        this.xValue = iXValue;
    }

    /**
     * Sets the xValue attribute with the passed in parameter as a double.
     * 
     * @param iXValue
     */
    public void setXvalue(float iXValue) {
        this.xValue = iXValue;
    }

    /**
     * Sets the xValue attribute with the passed in parameter as a double.
     * 
     * @param iXValue
     */
    public void setXvalue(int iXValue) {
        this.xValue = iXValue;
    }

    /**
     * Returns the xValue of the <code>PlotPoint</code> object
     * 
     * @return double The xValue attribute of the <code>PlotPoint</code>
     *         object.
     */
    public double getXvalue() {
        return this.xValue;
    }

    /**
     * Sets the yValue of the PlotPoint.
     * 
     * @param iYValue
     *            must be a double
     */
    public void setYvalue(double iYValue) {
        this.yValue = iYValue;
    }
    
    /**
     * Sets the yValue attribute with the passed in parameter as a double.
     * 
     * @param iYValue
     */
    public void setYvalue(long iYValue) {
        // The long is widened to double on assignment, so large values round just as in
        // setXvalue(long).
        this.yValue = iYValue;
    }
    
    /**
     * Sets the yValue attribute with the passed in parameter as a double.
     * 
     * @param iYValue
     */
    public void setYvalue(float iYValue) {
        this.yValue = iYValue;
    }
    
    /**
     * Sets the yValue attribute with the passed in parameter as a double.
     * 
     * @param iYValue
     */
    public void setYvalue(int iYValue) {
        this.yValue = iYValue;
    }
    
    /**
     * Returns the yValue of the <code>PlotPoint</code> object
     * 
     * @return double The yValue attribute of the <code>PlotPoint</code>
     *         object.
     */
    public double getYvalue() {
        return this.yValue;
    }

}
