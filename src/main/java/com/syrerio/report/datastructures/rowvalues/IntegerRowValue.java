/*
 * Wraps one Integer as a table cell value that compares, tests equality, hashes and prints by the
 * wrapped int.
 */
package com.syrerio.report.datastructures.rowvalues;

////////////////////////////////////////////////////////////////////////////////
/**
 * Stores the number in a row of table.
 */
////////////////////////////////////////////////////////////////////////////////
public class
IntegerRowValue
  implements RowValue
{
  Integer integerObj;

  // constructor
  public IntegerRowValue(int integerObj) { this.integerObj = new Integer(integerObj); }

  public IntegerRowValue(Integer integerObj) { this.integerObj = integerObj; }

  public Integer getInteger() { return this.integerObj; }

  public String getString() { return toString(); }

////////////////////////////////////////////////////////////////////////////
public int
compareTo(Object obj)
  {
	  // Mixing cell types in one comparison is rejected with ClassCastException rather than
	  // comparing numerically, so an IntegerRowValue of 5 cannot be compared with a LongRowValue
	  // of 5.
	  if (! (obj instanceof IntegerRowValue))
	  {
		  throw new ClassCastException("Must compare to IntegerRowValue");
	  }

    // A null wrapped value, possible through the Integer constructor, makes this throw
    // NullPointerException.
    return integerObj.compareTo(((IntegerRowValue)obj).getInteger());
  }


////////////////////////////////////////////////////////////////////////////
  public String
    toString()
  {
    return integerObj.toString();
  }


////////////////////////////////////////////////////////////////////////////
  public boolean
    equals(Object obj)
  {
    if(!(obj instanceof IntegerRowValue))
    {
      return false;
    }
    else
    {
      return (integerObj.equals(((IntegerRowValue)obj).getInteger()));
    }
  }

////////////////////////////////////////////////////////////////////////////
  public int
    hashCode()
  {
    return integerObj.hashCode();
  }

}//class
