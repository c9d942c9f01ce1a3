package com.syrerio.report.datastructures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents metadata for the <code>Table</code> object.  This contains
 * the names of each column contained within the {@link Table}
 * 
 *
 */
public class TableHeader {
    private List columnNames;
    public TableHeader() {
        columnNames = new ArrayList();
    }
    
    /**
     * Adds the name for the column.
     * @param columnName - must not be null
     */
    public void addColumnName(String columnName) {
    	if (columnName==null){
    		throw new IllegalArgumentException("Null is not an accpeted input.");
    	}
        // Duplicate names are allowed, but lookup by name only ever finds the first one.
        columnNames.add(columnName);
    }
    
    /**
     * @return list of column names available for the object
     */
    public List getColumnNames() { 
        return columnNames;
    }
    
    /**
     * @return number of columns within the header
     */
    public int size() {
    	return columnNames.size();
    }
    
    /**
     * @param name String representing name of column to retrieve index
     */
    public int getColIndexForName(String name){
    	for (int i=0;i<columnNames.size();i++){
    		// A null name throws NullPointerException here instead of returning a result.
    		if (name.equals(columnNames.get(i))){
    			return i;
    		}
    	}
    	// Returns the first match; unknown names throw instead of returning -1.
    	throw new IllegalArgumentException("Column: '"+name+"' does not exist in header");    	
    }
    
    /**
     * @param colIndex int representing index
     * @return String representing name for the column at the specified index
     */
    public String getColNameForIndex(int colIndex){
    	// Invalid indexes throw IllegalArgumentException, not IndexOutOfBoundsException.
    	if (colIndex>=0 && colIndex<columnNames.size()){
    		return (String)columnNames.get(colIndex);
    	}
    	throw new IllegalArgumentException("Column Index is out of bounds: "+colIndex);    	
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = columnNames.iterator(); it.hasNext(); ) {
            String colName = (String)it.next();
            // Each name is followed by a tab, matching the layout of Row.toString.
            sb.append(colName + "\t");
        }
        return sb.toString();
    }
    
}
