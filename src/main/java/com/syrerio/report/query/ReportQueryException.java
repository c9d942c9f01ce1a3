package com.syrerio.report.query;

/**
 *  ReportQueryException is generated when errors occur during the query process
 */
public class ReportQueryException extends Exception
{
	/**
	 * Carries only a message; causes are not chained.
	 */
	public ReportQueryException()
	{
		super();
	}
	public ReportQueryException(String s)
	{
		super(s);
	}
}
