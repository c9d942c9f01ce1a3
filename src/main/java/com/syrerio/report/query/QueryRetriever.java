/*
 * Resolves report SQL by key from a common resource bundle, falling back to a bundle chosen by the
 * database interp name. A single shared instance is created lazily under the class lock by
 * getSQLStringFromKey; a key found in neither bundle, or an unrecognised database, raises
 * ReportQueryException.
 */
package com.syrerio.report.query;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  This class is in charge of retrieving the report's SQL from the property files 
 *  When this class is first instantiated, it loads the property files holding the SQL for the various reports
 */
public class QueryRetriever
{

	public static final String SQL_ALL_PROPERTY_FILE = "report_sql_all";
	public static final String SQL_DB2_PROPERTY_FILE = "report_sql_db2";
	public static final String SQL_ORACLE_PROPERTY_FILE = "report_sql_oracle";
	private ResourceBundle allSqlBundle;
	private ResourceBundle dbSpecificBundle;
	/**
	 * Stays null if init throws, so the next call retries the load.
	 */
	private static QueryRetriever queryRetriever = null;

	private QueryRetriever()
		throws ReportQueryException
	{
		init();
	}

	public static synchronized String getSQLStringFromKey(String key)
		throws ReportQueryException
	{
		if (queryRetriever == null)
		{
			queryRetriever = new QueryRetriever();
		}
		return queryRetriever.getString(key);
	}

	/**
	 * The common bundle wins when both bundles define a key; the specific one is consulted only on
	 * MissingResourceException.
	 */
	private String getString(String key)
		throws ReportQueryException
	{
		String returnString;
		try
		{
			returnString = allSqlBundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			try
			{
				returnString = dbSpecificBundle.getString(key);
			}
			catch (MissingResourceException ex)
			{
				throw new ReportQueryException("Can't find sql for key: " + key);
			}
		}
		return returnString;
	}

	private void init()
		throws ReportQueryException
	{
		allSqlBundle = ResourceBundle.getBundle(SQL_ALL_PROPERTY_FILE);

		String dbInterpName = DBConnectionPool.getDBInterp();
		// Matching is by prefix and only in the listed casings: a name starting "DB2" or "db2"
		// selects DB2, while one starting "dB2" falls through to the exception.
		if (dbInterpName.startsWith("DB2") || dbInterpName.startsWith("db2") || dbInterpName.startsWith("Db2"))
		{
			dbSpecificBundle = ResourceBundle.getBundle(SQL_DB2_PROPERTY_FILE);
		}
		else if (dbInterpName.startsWith("Oracle") || dbInterpName.startsWith("ORACLE") || dbInterpName.startsWith("oracle"))
		{
			dbSpecificBundle = ResourceBundle.getBundle(SQL_ORACLE_PROPERTY_FILE);
		}
		else
		{
			throw new ReportQueryException("Unknown database interp: " + dbInterpName);
		}

	}
}
