/*
 * Wraps one Double as a table cell value that sorts, tests equality and hashes by the wrapped
 * number, and prints it through Double.toString.
 */
package com.syrerio.report.datastructures.rowvalues;

////////////////////////////////////////////////////////////////////////////////
/**
 * Stores the number in a row of table.
 */
////////////////////////////////////////////////////////////////////////////////
public class
DoubleRowValue
implements RowValue
{
    Double doubleObj;

    // constructor
    public DoubleRowValue(double doubleObj) { this.doubleObj = new Double(doubleObj); }

    public DoubleRowValue(Double doubleObj) { this.doubleObj = doubleObj; }

    public Double getDouble() { return this.doubleObj; }

    public String getString() { return toString(); }

    ////////////////////////////////////////////////////////////////////////////
    public int
    compareTo(Object obj)
    {
	// Comparing against any other RowValue type throws, so a column mixing numeric kinds cannot be
	// sorted.
	if (! (obj instanceof DoubleRowValue))
	{
	    throw new ClassCastException("Must compare to DoubleRowValue");
	}

	return doubleObj.compareTo(((DoubleRowValue)obj).getDouble());
    }


    ////////////////////////////////////////////////////////////////////////////
    public String
    toString()
    {
	return doubleObj.toString();
    }


    ////////////////////////////////////////////////////////////////////////////
    public boolean
    equals(Object obj)
    {
	if(!(obj instanceof DoubleRowValue))
	{
	    return false;
	}
	else
	{
	    // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, which
	    // agrees with compareTo and hashCode.
	    return (doubleObj.equals(((DoubleRowValue)obj).getDouble()));
	}
    }

    ////////////////////////////////////////////////////////////////////////////
    public int
    hashCode()
    {
	return doubleObj.hashCode();
    }

}//class
