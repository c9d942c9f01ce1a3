/*
 * Wraps one String as a table cell value that sorts, tests equality and hashes by the text itself;
 * getString and toString both return that same text.
 */
package com.syrerio.report.datastructures.rowvalues;

////////////////////////////////////////////////////////////////////////////////
/**
 * Stores the String in a row of table.
 */
////////////////////////////////////////////////////////////////////////////////
public class
StringRowValue
  implements RowValue
{
  String stringObj;

  // constructor
  public StringRowValue(String stringObj) { this.stringObj = stringObj;}

  public String getStringObj() { return this.stringObj; }
  
  public String getString(){ return toString(); }

////////////////////////////////////////////////////////////////////////////
  public int
  compareTo(Object obj)
  {
	  // Comparisons with numeric cell values are refused with ClassCastException.
	  if (! (obj instanceof StringRowValue))
	  {
		  throw new ClassCastException("Must compare to StringRowValue");
	  }

	  // String.compareTo orders by UTF-16 code units, so it is case-sensitive: "B" sorts before
	  // "a".
	  return stringObj.compareTo(((StringRowValue)obj).getStringObj());
  }


////////////////////////////////////////////////////////////////////////////
  public String
    toString()
  {
    // A null wrapped string, which the constructor accepts, makes this and every other method
    // throw NullPointerException.
    return stringObj.toString();
  }


////////////////////////////////////////////////////////////////////////////
  public boolean
    equals(Object obj)
  {
    if(!(obj instanceof StringRowValue))
    {
      return false;
    }
    else
    {
      return (stringObj.equals(((StringRowValue)obj).getStringObj()));
    }
  }

////////////////////////////////////////////////////////////////////////////
  public int
    hashCode()
  {
    return stringObj.hashCode();
  }

}//class
