package com.syrerio.report.datastructures;

import java.util.Comparator;

/**
 * A comparator used for sorting <code>Row</code> objects
 * 
 *
 */
public class RowComparator implements Comparator {

	boolean isAscending; // true for ascending, false for descending
	/**
	 * Zero-based index into each row's values; it is not checked against row size.
	 */
	int colIndex; // The column index for performing the sort
	
	public RowComparator(boolean isAscending, int colIndex){
		this.isAscending = isAscending;
		this.colIndex = colIndex;
	}

	public int compare(Object row1, Object row2) {
		Row r1 = (Row)row1;
		Row r2 = (Row)row2;
		// Each cell must implement Comparable, otherwise ClassCastException is thrown.
		Comparable value1 = (Comparable)(r1.getValues().get(colIndex));
		Comparable value2 = (Comparable)(r2.getValues().get(colIndex));
		
		// TODO: null values are not handled
		if (isAscending){
			return value1.compareTo(value2);
		}
		else{
			// Negating reverses the order for descending sorts.
			return -1*value1.compareTo(value2);			
		}
	}
}
