package com.syrerio.report.datastructures;

import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Java object that represents a list of <code>Plot</code> objects
 * sharing one endpoint/task pair.
 * 
 *
 */
public class MultiPlot implements Chart {
    /**
     * Starts empty rather than null, so toString never prints "null" for an unnamed instance.
     */
    private String name = "";
    /**
     * These two ID fields are never read or written; the pair below carries
     * the IDs.
     */
    private String taskID = TaskEndpointIDAccessor.NO_TASKID;
    private String endpointID = TaskEndpointIDAccessor.NO_ENDPOINTID;
    private List plotList;
    private EndpointTaskPair endpointTaskPair;

    public MultiPlot() {
        init();
    }

    public MultiPlot(String name) {
        init();
        setName(name);
    }
    
    /**
     * Add a Plot to the list
     * @param iPlot must not be null
     * @precondition none
     */
    public void addPlot(Plot iPlot) {
        if (iPlot == null) {
            throw new IllegalArgumentException("Can't pass null as an argument");
        }
        // Plots are kept in insertion order and the same Plot may be added more than once.
        plotList.add(iPlot);
    }
    
    /**
     * Returns the nth element of plotlist
     * @param iIndex. The 'iIndex' parameter is 0 based.
     */
    public Plot getPlot(int iIndex){
    	// Throws IndexOutOfBoundsException when iIndex is below zero or not less than size().
    	return (Plot)plotList.get(iIndex);
    }
    
    /**
     * @return List of Plot
     */
    public List getPlotList() {
        // Returns the live list, so callers that add to it skip the null check in addPlot.
        return plotList;
    }
    
    /**
     * @return size of the list.
     */
    public int size() {
        return plotList.size();
    }
    
    
    private void init() {
        plotList = new ArrayList();
        // Every new instance starts with the NO_ENDPOINTID / NO_TASKID placeholders until a real
        // pair is set.
        endpointTaskPair = new EndpointTaskPair(TaskEndpointIDAccessor.NO_ENDPOINTID,
                                                TaskEndpointIDAccessor.NO_TASKID);        
    }

    /**
     * @return String representation of <code>this</code> object
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("MultiPlot name: ").append(name).append(" of size: ").append(size());
        return sb.toString();
    }

    public void setName(String iName) {
        this.name = iName;
    }

 
    public String getName() {
        return name;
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
        // Accepts null, after which getEndpointTaskPair returns null instead of the placeholder
        // pair.
        this.endpointTaskPair = endpointTaskPair;
    }

}
