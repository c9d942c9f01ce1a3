package com.syrerio.report.datastructures;

import com.syrerio.report.datastructures.rowvalues.RowValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a single row within a <code>Table</code>.  Each row
 * contains a list of <code>RowValue</code> objects 
 *
 */
public class Row {
    private List values;
    /**
     * Values are kept in the order added; column position is their index in this list.
     */
    public Row() { 
        this.values = new ArrayList();
    }
    
    /**
     * Add a value to the row.  The ordering of the values corresponds
     * to the ordering of the <code>TableHeader</code> columns.
     * @param value must not be null
     */
    public void addValue(RowValue value) { 
    	// Null is rejected here, so the null branch in toString only fires for values added
    	// through getValues().
    	if (value==null)
    		throw new IllegalArgumentException("Null is not an excepted value.");
        values.add(value);
    }
    
    
    /**
     * Returns the <code>RowValue</code> objects contained within this row
     * 
     * @return - List 
     */
    public List getValues() { 
        // Returns the live list; changes made through it skip the null check in addValue.
        return values;
    }    
    
    /**
     * @return number of values in the row
     */
    public int size() {
    	return values.size();
    }
    
    public String toString() {
        RowValue value;
        StringBuffer rowBuf = new StringBuffer();
        
        for (Iterator it = values.iterator(); it.hasNext(); ) {
            value = (RowValue)it.next();
            if (value != null) {
                // Each value is followed by a tab, so the output has a trailing tab.
                rowBuf.append(value.getString() + "\t");
            } else {
                rowBuf.append("NULL" + "\t");                
            }
        }
        return rowBuf.toString();
    }

}
