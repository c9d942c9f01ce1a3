package com.syrerio.report.datastructures;

import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.Set;
import java.util.TreeSet;

/**
 * Represents an ordered set of <code>PlotPoints</code>
 *
 */
public class Plot implements Chart {
    private String name = "";
    /**
     * Ordering and uniqueness come from PlotPoint.compareTo, so two points with the same x but
     * different y count as one point.
     */
    private TreeSet pointSet;
    private EndpointTaskPair endpointTaskPair;

    /**
     * Default constructor - Initializes the set; the name stays
     * the empty string.
     */
    public Plot() {
        init();

    }

    /**
     * Initializes the set and executes 'setName(name)' with the passed in
     * parameter
     * 
     * @param name
     */
    public Plot(String name) {
        init();
        setName(name);
    }

    /**
     * Adds a PlotPoint to the collection
     * 
     * @param iPoint
     *            must not be null and must not be a duplicate
     * @precondition none
     */
    public void addPoint(PlotPoint iPoint) {
        if (iPoint == null) {
            throw new IllegalArgumentException("Can't pass null as an argument");
        }
        else if (pointSet.contains(iPoint)){
            // Since we don't allow duplicate values for x-axis, and all points 
            // are stored in a TreeSet, those duplicates can be found easily
            throw new IllegalArgumentException("Can't pass duplicate " +
                                               "PlotPoint to set: "+iPoint);
        }
        
        // Every element must be a PlotPoint; the TreeSet casts to it when comparing.
        pointSet.add(iPoint);
    }

    /**
     * @return The TreeSet of <code>PlotPoints</code>
     */
    public Set getPlotPointSet() {
        // Returns the live set; adding to it directly bypasses the null and duplicate checks
        // above.
        return pointSet;
    }

    /**
     * @return size of the collection
     */
    public int size() {
        return pointSet.size();
    }
    
    /**
     * Performs object initialization. Instantiates the TreeSet and 
     * sets the <code>endpointTaskPair</code> field to the default
     * values of "NO_ENDPOINTID" and "NO_TASKID"
     *
     */
    private void init() {
        pointSet = new TreeSet();
        // Fresh instances report the placeholder IDs until setEndpointTaskPair is called.
        endpointTaskPair = new EndpointTaskPair(TaskEndpointIDAccessor.NO_ENDPOINTID,
                                                   TaskEndpointIDAccessor.NO_TASKID);        
    }

    /**
     * @return String representation of <code>this</code> object
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("PlotName: ").append(name).append(" of size: ").append(size());
        return sb.toString();
    }

    public void setName(String iName) {
        this.name = iName;
    }

    public String getName() {
        return this.name;
    }
    

    /**
     * @return the endpointTaskPair
     */
    public EndpointTaskPair getEndpointTaskPair() {
        return endpointTaskPair;
    }
    
    /**
     * @param endpointTaskPair the endpointTaskPair to set
     */
    public void setEndpointTaskPair(EndpointTaskPair endpointTaskPair) {
        // Accepts null, which then replaces the placeholder pair.
        this.endpointTaskPair = endpointTaskPair;
    }

}
