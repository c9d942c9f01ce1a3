package com.syrerio.report.engine.creator;

import com.syrerio.report.engine.proxy.TableProxy;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.ReportEngineLogger;
import com.syrerio.report.engine.util.TableData;

import java.util.Properties;

/**
 *  This class is responsible for generating raw data for the HTML and XML.
 * 
 *  This class interacts with TableProxies.
 *  This class interacts with TableOutputCreators.
 */
public class TableCreator implements ReportEngineLogger {

    /**
     * Proxy that supplies the raw table data, the column count, per-value formatting and the
     * report properties.
     */
    private TableProxy tProxy;
    /**
     * Title shown in the HTML output. It is fixed at construction and stays empty if localization
     * fails.
     */
    private String sTableName;

    
    /**
     * Constructor
     * @param tproxy
     * @param ivInputValues
     */
    public TableCreator(TableProxy tproxy, InputValues ivInputValues) {

        tProxy = tproxy;
        // tProxy must be assigned first, because setTableName reads its report properties.
        setTableName(tproxy.getName(), ivInputValues.getLocalizer());
    }

    /**
     * Creates the tabularData by getting the raw returned columns,
     * and calling a procedure to format each element. 
     * Also, the number of columns is evaluated.
     * 
     * @param pProps
     * @param inputValues
     * @return tabularData
     * @throws InvalidInputException
     */
    public TableData createTableData(
        Properties pProps, 
        InputValues inputValues)
        throws InvalidInputException {

        TableData tdData;
        // The column count comes from the proxy, not from the data rows, so rows and header must
        // agree with it.
        tdData = tProxy.createTableData(pProps, inputValues);
        tdData.setNumberColumns(tProxy.getNumberColumns());
        // Values are formatted in place, replacing the raw strings in the TableData's matrix.
        formatTableDataAndSetUnits(tdData, inputValues.getLocalizer());
        return tdData;
    }

    /**
     *  This method retrieves the saved off hidden tableName;
     * @return
     */
    public String getTableName() {
        
        return sTableName;
    }

    /**
     * Internal log method.
     * @param severity
     * @param methodName
     * @param throwable
     */
    public void log(long severity, String methodName, Throwable throwable) {

        // Output is skipped entirely while the shared trace logger is not logging.
        if (traceLogger.isLogging)
        {
            traceLogger.exception(severity, this, methodName, throwable);
        }
    }

    /**
     *  Internal log method.
     * @param severity
     * @param methodName
     * @param message
     */
    public void log(long severity, String methodName, String message) {

        if (traceLogger.isLogging)
        {
            traceLogger.text(severity, this, methodName, message);
        }
    }

    /**
     * This method sets the name of the Table to be used
     * as its title in the html output.
     * 
     * @param sProxyName
     * @param localizer
     */
    private void setTableName(String sProxyName, Localizer localizer) {

        // A non-empty REPORT_NAME takes precedence over the proxy name as the localization key for
        // the title.
        String sReportName = tProxy.getReportProperties().getProperty
                ("REPORT_NAME");
        sTableName = "";
        if (sReportName == null || sReportName.equals("")) {
            try {
                sTableName = localizer.localizeString(sProxyName);
            } catch (InvalidInputException iie) {
                // On failure the title stays empty and the error is logged at severity 4.
                log(4L, "setTableName", "ERROR->TableName:"
                        + sProxyName);
            }
        } else {
            try {
                sTableName = localizer.localizeString(sReportName);
            } catch (InvalidInputException iie) {
                log(4L, "setTableName", "ERROR->TableName:"
                        + sReportName);
            }
        }
    }

    /**
     * This method traverses through all data and calls a "format" method
     * on each.
     * The results are placed back into the matrix of strings.
     * @param tabularData
     * @param localizer
     */
    private void formatTableDataAndSetUnits(
        TableData tabularData,
        Localizer localizer) {

        String[] sColumnNames = tabularData.getColumnNames();
        // Columns are matched by index, so each row must be no longer than sColumnNames or the
        // lookup throws ArrayIndexOutOfBoundsException.
        String[][] sResultSetData = tabularData.getValues();
        
        for (int i = 0; i < sResultSetData.length; i++)
            for (int k = 0; k < sResultSetData[i].length; k++) {
                // Each cell is replaced by its formatted value with units, using its column name
                // to pick the formatting.
                sResultSetData[i][k] = tProxy.formatValueAndSetUnits
                    (sResultSetData[i][k], sColumnNames[k], localizer);
        }
    }
}
