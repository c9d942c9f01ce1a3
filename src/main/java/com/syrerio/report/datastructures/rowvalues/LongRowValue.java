/*
 * Wraps one Long as a table cell value; ordering, equality, hash and string form are all those of
 * the wrapped Long.
 */
package com.syrerio.report.datastructures.rowvalues;

////////////////////////////////////////////////////////////////////////////////
/**
 * Stores the number in a row of table.
 */
////////////////////////////////////////////////////////////////////////////////
public class
LongRowValue
  implements RowValue
{
  Long longObj;

  // constructor
  public LongRowValue(long longObj) { this.longObj = new Long(longObj); }

  public LongRowValue(Long longObj) { this.longObj = longObj; }

  public Long getLong() { return this.longObj; }

  public String getString() { return toString(); }

////////////////////////////////////////////////////////////////////////////
public int
compareTo(Object obj)
  {
	  // Only another LongRowValue is accepted; any other argument, including null, throws
	  // ClassCastException.
	  if (! (obj instanceof LongRowValue))
	  {
		  throw new ClassCastException("Must compare to LongRowValue");
	  }

    return longObj.compareTo(((LongRowValue)obj).getLong());
  }


////////////////////////////////////////////////////////////////////////////
  public String
    toString()
  {
    return longObj.toString();
  }


////////////////////////////////////////////////////////////////////////////
  public boolean
    equals(Object obj)
  {
    if(!(obj instanceof LongRowValue))
    {
      return false;
    }
    else
    {
      // Long.equals on the two wrapped values means a null wrapped value here throws
      // NullPointerException.
      return (longObj.equals(((LongRowValue)obj).getLong()));
    }
  }

////////////////////////////////////////////////////////////////////////////
  public int
    hashCode()
  {
    return longObj.hashCode();
  }

}//class
