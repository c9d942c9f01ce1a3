package com.syrerio.report.datastructures.rowvalues;

////////////////////////////////////////////////////////////////////////////////
/**
 * Used to construct a Row of Table.
 */
////////////////////////////////////////////////////////////////////////////////
public interface  RowValue extends java.lang.Comparable
{
	/**
	 * Text shown for the cell; each implementation returns its toString form.
	 */
	public abstract String getString();

}//interface
