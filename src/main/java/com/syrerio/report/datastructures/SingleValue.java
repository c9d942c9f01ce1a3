package com.syrerio.report.datastructures;

/**
 * Represents a single named value
 *
 */
public class SingleValue implements Comparable {

    public static final String DEFAULT_NAME = "";
    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9E-324, not the most negative one.
     */
    public static final double DEFAULT_DOUBLE_VALUE = Double.MIN_VALUE; 


    private String name = DEFAULT_NAME;
    private double doubleValue = DEFAULT_DOUBLE_VALUE;

    /**
     * 
     * Constructor with no parameters
     */
    public SingleValue() {
    }
    
    /**
     * Constuctor with a set of <code>initializing</code> parameters
     * 
     * @param iName,
     *            cannot be null nor empty,  
     * @param iDoubleValue        
     */
    public SingleValue(String iName, double iDoubleValue) {
        // The name is stored without the null or empty check the javadoc asks for.
        setName(iName);
        setDoubleValue(iDoubleValue);
    }
    
    /**
     * Constuctor with a set of <code>initializing</code> parameters
     * 
     * @param iName,
     *            cannot be null nor empty,  
     * @param iDoubleValue        
     */
    public SingleValue(String iName, long iDoubleValue) {
        setName(iName);
        // Picks the long overload, so the value is converted to double there.
        setDoubleValue(iDoubleValue);
    }
    
    /**
     * Constuctor with a set of <code>initializing</code> parameters
     * 
     * @param iName,
     *            cannot be null nor empty,  
     * @param iDoubleValue        
     */
    public SingleValue(String iName, int iDoubleValue) {
        setName(iName);
        setDoubleValue(iDoubleValue);
    }
    
    /**
     * Constuctor with a set of <code>initializing</code> parameters
     * 
     * @param iName,
     *            cannot be null nor empty,  
     * @param iDoubleValue        
     */
    public SingleValue(String iName, float iDoubleValue) {
        setName(iName);
        setDoubleValue(iDoubleValue);
    }

    /**
     * Enforces logical equality for: name and doubleValue
     */
    public boolean equals(Object iObj){
        if (!(iObj instanceof SingleValue)) {
            return false;
        }
        SingleValue otherValue = (SingleValue) iObj;
        // Calls getName().equals, so a null name on the argument throws NullPointerException.
        return (otherValue.getDoubleValue() == this.getDoubleValue() &&
                otherValue.getName().equals(this.getName()));
    }

    /**
     * Hashes the name and doubleValue that equals compares; 0.0 and -0.0 hash alike, as == finds
     * them equal.
     */
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31
                + Double.hashCode(doubleValue == 0.0 ? 0.0 : doubleValue);
    }
    
    /**
     * Compares the current <code>SingleValue</code> object with
     * the an object represented by the passed in parameter. The
     * criterion used is rather simple.  The instance of a <code>SingleValue</code> that has the greatest doubleValue is the instance whose
     * return value is positive.
     */
    public int compareTo(Object iObjToCompare) {
        //Compare ascending order
        double diff = this.getDoubleValue() - ((SingleValue) iObjToCompare)
            .getDoubleValue();
        // NaN gives a NaN diff, which fails both tests and returns 1, so the ordering is not
        // consistent for NaN.
        if (diff < 0) {
            // this is sorted before the other value
            return -1;
        }
        else if (diff == 0) {
            return 0; // equal values
        }
        else {
            return 1; // this is sorted after the other value
        }
    }

    /**
     * Return a string represent a SingleValue object
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(name).append(" : ").append(doubleValue);
        return sb.toString();
    }
    
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the doubleValue attribute
     * 
     * @return double
     */
    public double getDoubleValue() {
        return doubleValue;
    }

    /**
     * Sets the doubleValue
     * 
     * @param iDoubleValue
     */
    public void setDoubleValue(double iDoubleValue) {
        this.doubleValue = iDoubleValue;
    }

    /**
     * Sets the doubleValue
     * 
     * @param iDoubleValue
     */
    public void setDoubleValue(long iDoubleValue) {
        // Longs above 2^53 round when converted to double.
        this.doubleValue = iDoubleValue;
    }

    /**
     * Sets the doubleValue
     * 
     * @param iDoubleValue
     */
    public void setDoubleValue(float iDoubleValue) {
        this.doubleValue = iDoubleValue;
    }

    /**
     * Sets the doubleValue
     * 
     * @param iDoubleValue
     */
    public void setDoubleValue(int iDoubleValue) {
        this.doubleValue = iDoubleValue;
    }

}
