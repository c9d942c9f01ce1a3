package com.syrerio.report.ui.util;

/**
 * Implemented by classes that take report data input parameters.   
 * 
 * @see StandardParameters
 * @see DrillDownParameters
 *
 */
public interface IDataInput {
	/**
	 * Replaces the parameters this object reads its report data from.
	 */
	public void setInput(DataInputParameters input);
	public DataInputParameters getInput(); 
}
