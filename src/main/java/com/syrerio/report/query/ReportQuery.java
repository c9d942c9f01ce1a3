package com.syrerio.report.query;

import com.syrerio.report.ui.util.DataInputParameters;

import java.util.List;

/**
 *  This interface should be implemented by each class that wishes to perform a query
 */
public interface ReportQuery
{

	/**
	 *      Method to perform the actual query.
	 *      @param inputs:  the set of data from the front end
	 *
	 *      @throws: ReportQueryException:  any error generated within the above process
	 */
	public void doQuery(DataInputParameters inputs)
		throws ReportQueryException;

	/**
	 *      Get the list of data structures created.
	 *      @return:  List, containing the dataset
	 */
	public List getDataStructures();
}
