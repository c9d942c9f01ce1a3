package com.syrerio.report.datastructures;

import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Collection of <code>SingleValue</code> objects
 * representing data render as values
 * 
 *
 */
public class SingleValueCollection implements Chart {
    private String name = "";
    private List singleValueList;
    private EndpointTaskPair endpointTaskPair;
    
      /**
     * Instantiates the list variable
     */
    public SingleValueCollection() {
        // The list is never null after construction, so size() always works.
        init();
    }

    /**
     * Initializes the SingleValueCollection with a name
     * 
     * @param iName
     *            can be null or empty
     */
    public SingleValueCollection(String iName) {
        init();
       // Null or empty names are stored as given.
       setName(iName);
    }

    
    
   
    /**
     * @return size of the list
     */
    public int size() {
        return singleValueList.size();
    }

    /**
     * Adds a <code>SingleValue</code> object to the collection.
     * 
     * @param iSingleVal
     *            must not be null.
     * @exception IllegalArgumentException
     * @precondition none
     */
    public void add(SingleValue iSingleVal) throws IllegalArgumentException {

        // If the parameter is null, throw an IllegalArgumentException
        if (iSingleVal == null) {
            throw new IllegalArgumentException("Can't pass null as an argument");
        }
        // Kept in insertion order; duplicates are allowed.
        singleValueList.add(iSingleVal);
    }

    /**
     * @return The list of <code>SingleValue</code> objects
     */
    public List getListOfSingleValue() {
        // Returns the live list; adding to it directly bypasses the null check.
        return singleValueList;
    }

    /**
     * Returns the nth Element of the list.
     * 
     * @return SingleValue
     * @precondition <code>index</code> must be gt/eql zero and lt
     *               <code>size()</code>
     * @exception IndexOutOfBoundsException
     */
    public SingleValue getSingleValue(int iIndex) {
        // Throws IndexOutOfBoundsException when iIndex is out of range.
        return (SingleValue) singleValueList.get(iIndex);
    }

    private void init() {
        singleValueList = new ArrayList();
        endpointTaskPair = new EndpointTaskPair(TaskEndpointIDAccessor.NO_ENDPOINTID,
                TaskEndpointIDAccessor.NO_TASKID);
    }

    

    /**
     * @return String representation of <code>this</code> object
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("CollectionName: ").append(name).append(" of size: ").append(size());
        return sb.toString();
    }

    /**
     * @param iName
     *            The name to set.
     */
    public void setName(String iName) {
        this.name = iName;
    }

    /**
     * @return Returns the name.
     */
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
        // Accepts null, which then replaces the placeholder pair.
        this.endpointTaskPair = endpointTaskPair;
    }
}
