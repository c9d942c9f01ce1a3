package com.syrerio.report.query;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.ui.util.DataInputParameters;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * STIOverallTransactionSuccess is an implementation of the 
 * Synthetic Transaction Investigator OverallTransactionSuccess Query. 
 * This query finds all of the transactions within the specified 
 * timeframe (given by dataInputData).  Then it finds all of the failed 
 * transactions in this range.  The query then determines and displays the 
 * overall success rate (the total transactions and a percentage of the total
 * transactions that succeeded). 
 * 
 */
public class STIOverallTransactionSuccess extends DBManager implements ReportQuery
{
    protected String totalTransSql;
    protected String totalFailedSql;

    public static final String TOTAL_TRANS_SQL_KEY = "stiOverallTransactionSuccess.totalTransSql";
    public static final String TOTAL_FAILED_SQL_KEY = "stiOverallTransactionSuccess.totalFailedSql";
    
    private TraceLogger traceLogger = TracerFactory.getTracer ("query");
    
    protected List chartList;
    
    /**
     * Constructor.
     * @throws ReportQueryException Thrown if there is a problem initializing.
     */
    public STIOverallTransactionSuccess () throws ReportQueryException
    {
        init ();
    }
    
    /**
     * doQuery is the method that is invoked by the ReportQueryFactory. This 
     * method creates a Table object which contains the data as described 
     * above.
     * @param dataInputData The data given by the user as input to the query.
     * @exception ReportQueryException Thrown if there is a problem in the query. 
     */
    public void doQuery (DataInputParameters dataInputData)
        throws ReportQueryException
    {
        if (dataInputData == null)
        {
            throw new IllegalArgumentException ("Can't pass null to doQuery");
        }
        /* Check for errors */
        if (dataInputData.getStartTime() >= dataInputData.getEndTime())
        {
            if (this.traceLogger.isLogging ())
            {
                this.traceLogger.text(262144L, 
                          this, "doQuery",
                          "startTime: " + dataInputData.getStartTime() 
                          + " endTime: " + dataInputData.getEndTime ());
            }
            throw new ReportQueryException ("Start time must be less than endtime");
        }
        
        // The two counts are run as separate queries on separate connections, so rows inserted
        // between them can make the failed count refer to a slightly different set.
        int totalTransactions = executeSQL (this.totalTransSql, dataInputData);
        int failedTransactions = executeSQL (this.totalFailedSql, dataInputData);
                
        // The table name is set both here and inside createTable; they must stay the same string.
        Table returnTable = createTable (totalTransactions, failedTransactions);
        returnTable.setName ("STI_OVERALL_TRANSACTION_SUCCESS_RATE");
        this.chartList.add (returnTable);
    }
    
    /**
     * getDataStructures returns a list of Table objects.
     * @return The List  of Table objects.   
     */
    public List getDataStructures()
    {
        return this.chartList;
    }

    /**
     * Execute the given SQL statement.  The SQL statement is expected to 
     * return a single Integer value.
     * @param sql The SQL string to execute.
     * @param dataInputData The data that is input to the query.
     * @return An int representing the result of the SQL statement.
     * @exception ReportQueryException Thrown if there is a problem in the query
     * or the SQL statement did not return a value. 
     */
    protected int executeSQL (String sql, DataInputParameters dataInputData)
        throws ReportQueryException
    {
        int returnValue = 0;    
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try 
        {  
            dbConnect();
            
            ps =  super.m_conn.prepareStatement (sql);
            // Subclasses may override setSQLValues to bind more parameters; both SQL statements
            // must accept the same bindings.
            setSQLValues (dataInputData, ps);
            rs = ps.executeQuery();
            // An empty result is an error, but a row whose value is SQL NULL yields 0 through
            // getInt.
            if (rs.next () == false)
            {
                throw new ReportQueryException ("SQL did not return a value.");
            }
            returnValue = rs.getInt (1);
        }
        catch (SQLException sqle)
        {
            if (this.traceLogger.isLogging ())
            {
                this.traceLogger.exception (4L, this, "executeSQL", sqle);
            }
            throw new ReportQueryException ("Caught SQLException: " + sqle.getMessage ());
        }
        finally
        {
            // do resource clean-up
             try
             {
                 try
                 {
                     if (rs != null) 
                     {
                 	    rs.close();
                     }
                     if (ps != null)
                     {
                         ps.close();
                     }
                 }
                 finally
                 {
                     dbRelease();
                 }
             }
             catch (SQLException sqle)
             {
                 if (this.traceLogger.isLogging ())
                 {
                	this.traceLogger.text (1L, this, 
                               "executeSQL", 
                               "A not-fatal exception has occured when closing");
                    this.traceLogger.exception (1L, 
                                   this, "executeSQL", sqle);
                 }
             }
        }
        return returnValue;
    }

    
    /**
     * Method that inserts the sql values into the PreparedStatement
     * @param dataInputData The user input data for the report.
     * @param ps The preparedstatement to insert the data into
     * @exception SQLException if there is a problem inserting values into the PreparedStatement.
     * @exception ReportQueryException Thrown if there is a problem constructing the sql values.
     */
    protected void setSQLValues (DataInputParameters dataInputData, 
                                 PreparedStatement ps)  
        throws SQLException, ReportQueryException
    {
        ps.setTimestamp (1,new Timestamp(dataInputData.getStartTime()));
        ps.setTimestamp (2, new Timestamp(dataInputData.getEndTime()));
    }
    
    /**
     * Method that creates a Table containing the given transaction counts.
     * @param totalTransactions The total transaction count.
     * @param failedTransactions The failed transaction count.
     * @return The completed Table object
     */
    private Table createTable (int totalTransactions, int failedTransactions)
    {
        Table returnTable = new Table ();
        returnTable.setName ("STI_OVERALL_TRANSACTION_SUCCESS_RATE");
        returnTable.setHeader (createTableHeader ());
        returnTable.addRow(createTableRow (totalTransactions, failedTransactions));
        
        return returnTable;
    }
    
    /**
     * Create the Table Header for the Table object.
     * @return The TableHeader object
     */
    private TableHeader createTableHeader ()
    {
        TableHeader returnHeader = new TableHeader ();
        returnHeader.addColumnName ("TRANSACTIONS");
        returnHeader.addColumnName ("PERCENT_SUCCESSFUL");
        
        return returnHeader;
    }

    /**
     * Create the Row for the Table object.
     * @param totalTransactions The total number of transaction 
     * currently being queried. 
     * @param failedTransactions The number of failed transactions 
     * @return The Row object that was created
     */
    private Row createTableRow (int totalTransactions, int failedTransactions)
    {
        Row returnRow = new Row ();
        
        ReportSQLQuery.addIntegerToRow (returnRow, totalTransactions);
        ReportSQLQuery.addIntegerToRow (returnRow, calculatePercentSuccessful (totalTransactions, 
                                                           failedTransactions));
        return returnRow;
    }
    
    
    /**
     * Method which calculates the percentage of successful transactions versus 
     * overall transactions. 
     * @param totalTransactions The total number of transaction being queried.
     * @param failedTransactions The number of failed transactions
     * @return The percentage of successful transaction (vs. total transactions)
     */
    private int calculatePercentSuccessful (int totalTransactions, 
                                      int failedTransactions)
    {
        // With no transactions the percentage is reported as 0 rather than dividing by zero.
        if (totalTransactions == 0)
        {
            if (this.traceLogger.isLogging ())
            {
                this.traceLogger.text (1L, this, 
                           "calculatePercentSuccessful", "No transactions-- returning zero");
            }
            return 0;
        }
        // Failures are rounded up before subtraction, so success is rounded down: 1 failure out of
        // 3 is 33.33 percent, ceiled to 34, giving 66. Any failure at all keeps the result below
        // 100.
        int percentSuccessful = 100 - (int) Math.ceil (failedTransactions*100.0/totalTransactions);
        return percentSuccessful;
    }
    
    private void init () throws ReportQueryException
    {
        this.chartList = new ArrayList ();
        
        /* Loads the SQL statements. */
        this.totalTransSql = 
            QueryRetriever.getSQLStringFromKey (TOTAL_TRANS_SQL_KEY);
        this.totalFailedSql = 
            QueryRetriever.getSQLStringFromKey (TOTAL_FAILED_SQL_KEY);
    }
}
