package com.syrerio.report.datastructures;

import com.syrerio.report.datastructures.rowvalues.RowValue;
import com.syrerio.report.ui.util.EndpointTaskPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents tabular data made of a header and a list of rows
 * 
 *
 */
public class Table implements Chart {
    /**
     * Unlike the other charts the name starts as null, so callers may see null from getName.
     */
    private String name;
    private TableHeader header = null;
    private EndpointTaskPair endpointTaskPair;

    /**
     * Rows keep insertion order until sort reorders them in place.
     */
    private List rows = new ArrayList();

    
    /**
     * Constuctor
     */
    public Table() {
        endpointTaskPair = new EndpointTaskPair(TaskEndpointIDAccessor.NO_ENDPOINTID,
                                                TaskEndpointIDAccessor.NO_TASKID);

    }
    
    /**
     * Add a row to the table
     * @param row - must not be null
     */
    public void addRow(Row row) { 
    	if (row==null)
    		throw new IllegalArgumentException("Null is not an accepted value.");
        // A row's size is not checked against the header's column count.
        rows.add(row);
    }
    
    /**
     * @return list of rows for the object
     */
    public List getRows() { 
        return rows;
    }
    
    /**
     * Sort the table by column
     * 
     * @param colName - must be a non-null string that matches an element of TableHeader
     * @param isAscending
     */
    public void sort(String colName, boolean isAscending){
    	if (header==null){
    		throw new IllegalArgumentException("Header has not been set.");
    	}
    	// Throws IllegalArgumentException for an unknown name and NullPointerException for a null
    	// name.
    	int colIndex = header.getColIndexForName(colName);
		RowComparator comparator = new RowComparator(isAscending, colIndex);

    	// The sort is stable, so rows with equal cells keep their relative order; a row shorter
    	// than colIndex throws during the sort.
    	Collections.sort(rows, comparator);
    }
    
    /**
     * @return number of rows within the table
     */
    public int size() {
    	return rows.size();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        String headerStr = null;
        if (header!=null){
        	headerStr = header.toString();
        }else{
        	headerStr = "NO TableHeader defined";
        }
        sb.append(headerStr);
        sb.append("\n");
        // The underline matches the header string length, tabs included.
        for (int i = 0; i < headerStr.length(); i++) {
          sb.append("_");
        }
        sb.append("\n");
        Row r;
    
        for (Iterator it = rows.iterator(); it.hasNext(); ) {
            r = (Row)it.next();
            sb.append(r.toString() + "\n");
        }
        return sb.toString();
    }
    
    

    /**
     * Return an array of String objects having String values from the
     * specified column name 
     * 
     * @param iColName - must not be null, and must match an existing column 
     * name for the table
     * @return the string value of the column for each row
     */
     public String[] resolveColumnByName(String iColName){
        if (iColName==null){
            throw new IllegalArgumentException("Input name can't be null.");
        }
        int numRows = rows.size();
        // No header check is made here, so a table without a header throws NullPointerException
        // instead of the IllegalArgumentException used in sort.
        int colNum = header.getColIndexForName(iColName);
        // An empty table returns an empty array.
        String[] results = new String[numRows];
        
        
        for (int i=0;i<numRows;i++){
            Row row = (Row)rows.get(i);
            // Throws IndexOutOfBoundsException when a row has fewer values than the column index.
            RowValue value = (RowValue)row.getValues().get(colNum);
            results[i] =value.getString();
        }
        return results;        
     }

    /**
     * Set the name of this table
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }    
    
    /**
     * Get the table name
     * 
     * @return the table name
     */
    public String getName() {
        return name;
    }
    
    /**
     * Set the header object for the table
     * 
     * @param header
     */
    public void setHeader(TableHeader header) { 
        // Accepts null; sort then throws until a header is set again.
        this.header = header;
    }
    
    /**
     * Get the TableHeader for the table object
     */
    public TableHeader getHeader() {
        return header;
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
        this.endpointTaskPair = endpointTaskPair;
    }

}
