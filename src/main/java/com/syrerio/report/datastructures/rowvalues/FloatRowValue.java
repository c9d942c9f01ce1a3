/*
 * Wraps one Float as a table cell value whose ordering, equality, hash and text all come from the
 * wrapped Float.
 */
package com.syrerio.report.datastructures.rowvalues;

////////////////////////////////////////////////////////////////////////////////
/**
 * Stores the number in a row of table.
 */
////////////////////////////////////////////////////////////////////////////////
public class
FloatRowValue
  implements RowValue
{
  Float floatObj;

  // constructor
  public FloatRowValue(float floatObj) { this.floatObj = new Float(floatObj); }

  public FloatRowValue(Float floatObj) { this.floatObj = floatObj; }

  public Float getFloat() { return this.floatObj; }

  public String getString() { return toString(); }

////////////////////////////////////////////////////////////////////////////
public int
compareTo(Object obj)
  {
	  // A FloatRowValue is only comparable with another FloatRowValue; a DoubleRowValue holding
	  // the same number still throws here.
	  if (! (obj instanceof FloatRowValue))
	  {
		  throw new ClassCastException("Must compare to FloatRowValue");
	  }

    // Float.compareTo puts NaN above every other value and -0.0 below 0.0, so sorted columns place
    // NaN last.
    return floatObj.compareTo(((FloatRowValue)obj).getFloat());
  }


////////////////////////////////////////////////////////////////////////////
  public String
    toString()
  {
    return floatObj.toString();
  }


////////////////////////////////////////////////////////////////////////////
  public boolean
    equals(Object obj)
  {
    if(!(obj instanceof FloatRowValue))
    {
      return false;
    }
    else
    {
      return (floatObj.equals(((FloatRowValue)obj).getFloat()));
    }
  }

////////////////////////////////////////////////////////////////////////////
  public int
    hashCode()
  {
    return floatObj.hashCode();
  }

}//class
