/*
 * Wraps a report Table and turns its header and rows into display forms: TableData arrays for
 * tabular and CSV output, HTML tables for plain, summary and big-board views, and a map of
 * BigBoardNode lists keyed by endpoint or task ID. Each method reads the table field set by a
 * constructor, which is the only field this class declares. Behaviour branches on the table's
 * name, and fixed names select disclaimer rows, percentage scaling, drill-down link columns and
 * big-board grouping. Most row values go through escapeHtml before they are written into cells.
 * Summary values are then shaped by TableFormatter through formatValueAndSetUnits.
 */
package com.syrerio.report.engine.proxy;

import com.syrerio.report.datastructures.Chart;
import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.datastructures.rowvalues.RowValue;
import com.syrerio.report.engine.util.BigBoardNode;
import com.syrerio.report.engine.util.FrameworkFacade;
import com.syrerio.report.engine.util.InputValues;
import com.syrerio.report.engine.util.InvalidInputException;
import com.syrerio.report.engine.util.Localizer;
import com.syrerio.report.engine.util.TableData;
import com.syrerio.report.engine.util.TableFormatter;
import com.syrerio.report.ui.constants.ReportUIConstants;
import com.syrerio.xtela.core.security.LocalDomain;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class TableProxy extends ChartProxy {
    /**
     * The wrapped table whose header, rows and name drive every rendering method here; it is set
     * once by either constructor.
     */
    private Table table;

    /**
     * Opening tag shared by all the HTML builders, so each of them ends with TABLE_E to keep the
     * markup balanced.
     */
    private static final String TABLE_B = "<table border=\"1\" bordercolor=\"#8CB1D1\" "
            + "class=\"table-indent\" cellspacing=\"0\" cellpadding=\"0\">";

    private static final String TABLE_E = "</table>";

    private static final String TH_B = "<th class=\"table-header\">";

    private static final String TH_E = "</th>";

    private static final String TR_B = "<tr>";

    private static final String TR_E = "</tr>";

    private static final String TD_B = "<td class=\"table-data\">";

    /**
     * Cell style used only for the disclaimer rows built by addDisclaimer, which sets them apart
     * from ordinary data cells.
     */
    private static final String TD_B_D = "<td class=\"text-description3\">";

    private static final String TD_E = "</td>";

    public static final String SPACER = "/webUI/images/spacerwhite.gif";

    public static final String BB_SUCCESS_IMAGE = "/webUI/images/normal_green_16.gif";

    public static final String BB_PERFVIO_IMAGE = "/webUI/images/warning_yellow_16.gif";

    public static final String BB_AVAILVIO_IMAGE = "/webUI/images/error_red_16.gif";

    /**
     * Image tags are built once from the public image paths, so changing a path constant also
     * changes the tag that createBigBoardHTML emits.
     */
    private static final String BB_SUCCESS_IMAGE_TAG = "<img src=\""
            + BB_SUCCESS_IMAGE + "\">";

    private static final String BB_PERFVIO_IMAGE_TAG = "<img src=\""
            + BB_PERFVIO_IMAGE + "\">";

    private static final String BB_AVAILVIO_IMAGE_TAG = "<img src=\""
            + BB_AVAILVIO_IMAGE + "\">";

    public TableProxy(Table table) {
        this.table = table;
    }

    /**
     * The cast throws ClassCastException when the chart is not a Table, so callers must pass a
     * Table through this constructor.
     */
    public TableProxy(Chart chart) {
        table = (Table) chart;
    }

    /**
     * Copies the header names and every row's values into plain string arrays, with no link
     * columns; a non-Row element in the row list throws InvalidInputException.
     */
    public TableData createTableData(Properties props)
            throws InvalidInputException {
        List headerNames = table.getHeader().getColumnNames();
        // Header order is kept, so headers[n] names the column of tempData[r][n].
        String[] tempHeaders = (String[]) headerNames
                .toArray(new String[headerNames.size()]);

        // Only copy the data values, do not worry (as much) about
        // the double classes in the RowValues.

        List rowList = table.getRows();
        // One slot per row; each inner array is sized by copyRow to the number of values in that
        // row, so rows may have different lengths.
        String[][] tempData = new String[rowList.size()][];
        String[][] csvData = new String[rowList.size()][];
        int i = 0;
        for (Iterator it = rowList.iterator(); it.hasNext(); i++) {
            Object o = it.next();
            if (!(o instanceof Row)) {
                throw new InvalidInputException("Unrecognized RowObject!");
            }
            Row row = (Row) o;
            List rowValues = row.getValues();
            // copyRow is called twice so the display and CSV arrays are separate; changing a cell
            // in one leaves the other untouched.
            tempData[i] = copyRow(rowValues);
            csvData[i] = copyRow(rowValues);
        }
        return new TableData(tempHeaders, tempData, csvData);
    }

    /**
     * Same copy as the single-argument overload, then handed to resolveTableData, which may rename
     * a header and attach per-row link URLs built from the input values.
     */
    public TableData createTableData(Properties props, InputValues values)
            throws InvalidInputException {
        List headerNames = table.getHeader().getColumnNames();
        String[] tempHeaders = (String[]) headerNames
                .toArray(new String[headerNames.size()]);

        // Only copy the data values, do not worry (as much) about
        // the double classes in the RowValues.

        List rowList = table.getRows();
        String[][] tempData = new String[rowList.size()][];
        String[][] csvData = new String[rowList.size()][];
        int i = 0;
        for (Iterator it = rowList.iterator(); it.hasNext(); i++) {
            Object o = it.next();
            if (!(o instanceof Row)) {
                throw new InvalidInputException("Unrecognized RowObject!");
            }
            Row row = (Row) o;
            List rowValues = row.getValues();
            tempData[i] = copyRow(rowValues);
            csvData[i] = copyRow(rowValues);
        }

        // Headers are passed in the same array the copy filled, so the rename done inside
        // resolveTableData is visible in the returned TableData.
        TableData results = resolveTableData(tempHeaders, tempData, csvData,
                values);

        return results;
    }

    /**
     * Builds a plain HTML table with one header row of raw column names and one row per table row;
     * values are escaped but not localized or formatted.
     */
    public String createHTMLTable(Properties props) {
        Iterator headerIter = table.getHeader().getColumnNames().iterator();
        Iterator rowIter = table.getRows().iterator();

        StringBuffer outputHTML = new StringBuffer();

        outputHTML.append(TABLE_B + "\n");
        outputHTML.append(TR_B + "\n");

        while (headerIter.hasNext()) {
            // String.valueOf turns a null name into the text "null" before escaping, so escapeHtml
            // never receives null here.
            outputHTML.append(TH_B + escapeHtml(String.valueOf(headerIter.next()))
                    + TH_E + "\n");
        }
        outputHTML.append(TR_E + "\n");

        while (rowIter.hasNext()) {
            outputHTML.append(TR_B + "\n");

            // The cast throws ClassCastException for any non-Row element; unlike the summary
            // builders, no InvalidInputException is raised here.
            Iterator valueIter = ((Row) rowIter.next()).getValues().iterator();
            while (valueIter.hasNext()) {
                outputHTML.append(TD_B + escapeHtml(String.valueOf(valueIter.next()))
                        + TD_E + "\n");
            }
            outputHTML.append(TR_E + "\n");
        }
        outputHTML.append(TABLE_E + "\n");

        return outputHTML.toString();
    }

    /**
     * Renders every value of every row, formatting each one by its column index, then adds a
     * disclaimer row when the table name asks for one.
     */
    public String createSummaryTableHTMLMP(Properties props, Localizer localizer)
            throws InvalidInputException {
        StringBuffer outputHTML = new StringBuffer();

        outputHTML.append(TABLE_B + "\n");

        // Header cells are localized, one per column name; a non-String name throws
        // InvalidInputException.
        outputHTML.append(tableHeaderToHTML(table.getHeader(), localizer));

        Iterator rowIter = table.getRows().iterator();
        while (rowIter.hasNext()) {
            outputHTML.append(TR_B + "\n");
            // Reset for each row so the index passed to the formatter matches the header column of
            // the current cell.
            int valueColumn = 0;
            Iterator valueIter = ((Row) rowIter.next()).getValues().iterator();
            while (valueIter.hasNext()) {
                Object o = valueIter.next();
                if (!(o instanceof RowValue)) {
                    throw new InvalidInputException(
                            "Unrecognized RowValueObject!");
                }
                RowValue value = (RowValue) o;
                outputHTML
                        .append(TD_B
                                + formatValueAndSetUnits(escapeHtml(value.toString()),
                                        valueColumn, localizer) + TD_E + "\n");
                valueColumn++;
            }
            outputHTML.append(TR_E + "\n");
        }
        // The disclaimer row, if any, is the table's last row.
        outputHTML.append(addDisclaimer(localizer));
        outputHTML.append(TABLE_E + "\n");
        return outputHTML.toString();
    }

    /**
     * Renders a two-column share table: each row's label, then its second value divided by the
     * total of all second values; values after the second are ignored.
     */
    public String createSummaryTableHTMLSVC(Properties props, Localizer localizer)
            throws InvalidInputException {
        StringBuffer outputHTML = new StringBuffer();

        outputHTML.append(TABLE_B + "\n");

        outputHTML.append(tableHeaderToHTML(table.getHeader(), localizer));

        // calculateTotal returns 0 for any table that is not one of the STI overall transaction
        // performance tables, so those tables always take the NO_DATA branch below.
        double tempTotal = this.calculateTotal();

        // A zero or negative total leads to the placeholder row, which also avoids dividing by
        // zero in the percent calculation.
        if (tempTotal > 0) {
            Iterator rowIter = table.getRows().iterator();

            while (rowIter.hasNext()) {
                outputHTML.append(TR_B + "\n");

                int valueColumn = 0;

                List rowValues = ((Row) rowIter.next()).getValues();

                Object o = rowValues.get(0);
                if (!(o instanceof RowValue)) {
                    throw new InvalidInputException(
                            "Unrecognized RowValueObject!");
                }

                RowValue value1 = (RowValue) o;
                // The label is escaped first and then localized, so the localizer receives the
                // escaped text as its key.
                outputHTML.append(TD_B + localizer.localizeString(escapeHtml(value1.toString())) +
                        TD_E + "\n");
                
                // get(1) throws IndexOutOfBoundsException on a row with fewer than two values,
                // before the type check can run.
                o = rowValues.get(1);
                if (!(o instanceof RowValue)) {
                    throw new InvalidInputException(
                            "Unrecognized RowValueObject!");
                }

                RowValue value2 = (RowValue) o;
                
                // Example: second values 30 and 70 give a total of 100, so the first row's share
                // is 0.3; a non-numeric value throws NumberFormatException.
                double percent = Double.parseDouble(value2.toString()) / tempTotal;

                // For the STI tables the share is scaled to a percentage, so 0.3 becomes 30.0
                // before formatting.
                if (isSTIOverallTransactionPerformance(table.getName())) {
                    percent = percent * 100;
                }
                
                // The share is formatted using column 1's name, because valueColumn stays 0 for
                // the whole row.
                outputHTML.append(TD_B
                        + formatValueAndSetUnits(Double.toString(percent),
                                valueColumn + 1, localizer) + TD_E + "\n");

                outputHTML.append(TR_E + "\n");
            }
        }
        // If there is no valid data to print, generate a dummy entry.
        else {
            outputHTML.append(TR_B + "\n");
            // One localized NO_DATA cell per header column keeps the placeholder row as wide as
            // the header.
            for (int i = 0; i < table.getHeader().size(); i++) {
                outputHTML.append(TD_B
                        + localizer.localizeString("NO_DATA") + TD_E + "\n");
            }
            outputHTML.append(TR_E + "\n");
        }

        outputHTML.append(TABLE_E + "\n");

        return outputHTML.toString();
    }

    /**
     * Renders a big-board table whose header shows the first column name plus a status column;
     * each cell group pairs a text value with a status image.
     */
    public String createBigBoardHTML(Properties props, Localizer localizer)
            throws InvalidInputException {
        StringBuffer outputHTML = new StringBuffer();

        outputHTML.append(TABLE_B + "\n");
        // The big-board header takes only the first column name and adds a localized STATUS cell
        // after it; an empty header throws NoSuchElementException there.
        outputHTML.append(bigBoardHeaderToHTML(table.getHeader(), localizer));

        Iterator rowIter = table.getRows().iterator();
        while (rowIter.hasNext()) {
            outputHTML.append(TR_B + "\n");
            Row rv = (Row) rowIter.next();
            Iterator valueIter = rv.getValues().iterator();
            // Each pass consumes three values, a display value and then two violation counts, so
            // the values of a row must come in groups of three or next() throws
            // NoSuchElementException.
            while (valueIter.hasNext()) {
                RowValue value = (RowValue) valueIter.next();
                String stringValue;
                // Both recognized board names show the value unchanged; any other table name fails
                // on the first value, so an empty table renders with no error.
                if (isEndpointBigBoard()) {
                    stringValue = value.toString();
                } else if (isTaskBigBoard()) {
                    stringValue = value.toString();
                } else {
                    throw new InvalidInputException(
                            "Unrecognized BigBoard Name!");
                }
                outputHTML.append(TD_B + escapeHtml(stringValue) + TD_E + "\n");

                String av_violation = ((RowValue) valueIter.next()).toString();
                String pr_violation = ((RowValue) valueIter.next()).toString();
                // Long.parseLong means a count that is not a whole number throws
                // NumberFormatException; only counts above zero count as violations.
                if (Long.parseLong(av_violation) > 0) {
                    if (Long.parseLong(pr_violation) > 0) {
                        // both availablity and performance violations
                        outputHTML
                                .append(TD_B + BB_AVAILVIO_IMAGE_TAG + TD_E
                                        + "\n");
                    } else {
                        // only availability violation
                        outputHTML
                                .append(TD_B + BB_PERFVIO_IMAGE_TAG + TD_E
                                        + "\n");
                    }
                } else if (Long.parseLong(pr_violation) > 0) {
                    // only performance violation
                    outputHTML.append(TD_B + BB_AVAILVIO_IMAGE_TAG + TD_E
                            + "\n");
                } else {
                    // no violations
                    outputHTML.append(TD_B + BB_SUCCESS_IMAGE_TAG + TD_E
                            + "\n");
                }
            }
            outputHTML.append(TR_E + "\n");
        }
        outputHTML.append(TABLE_E + "\n");
        return outputHTML.toString();
    }

    /**
     * Groups one BigBoardNode per row into lists keyed by endpoint ID for the endpoint board or
     * task ID for the task board, keeping row order within each list.
     */
    public HashMap createBigBoardHash(Properties props, Localizer localizer)
            throws InvalidInputException {
        HashMap bbTable = new HashMap();

        Iterator rowIter = table.getRows().iterator();
        while (rowIter.hasNext()) {
            Row tempRow = (Row) rowIter.next();
            // The node is built before the table name is checked, so a short or non-numeric row
            // fails in rowToNode even on an unrecognized board.
            BigBoardNode bbNode = rowToNode(tempRow);

            String key;
            if (isEndpointBigBoard()) {
                key = bbNode.getEndpointID();
                // Rows sharing a key are appended to the existing list; for example, two rows with
                // the same endpoint ID produce one entry holding a list of two nodes.
                if (bbTable.containsKey(key)) {
                    ((List) bbTable.get(key)).add(bbNode);
                } else {
                    List values = new ArrayList();
                    values.add(bbNode);
                    bbTable.put(key, values);
                }
            } else if (isTaskBigBoard()) {
                key = bbNode.getTaskID();
                if (bbTable.containsKey(key)) {
                    ((List) bbTable.get(key)).add(bbNode);
                } else {
                    List values = new ArrayList();
                    values.add(bbNode);
                    bbTable.put(key, values);
                }
            } else {
                // Thrown on the first row only, so an empty table with any name returns an empty
                // map.
                throw new InvalidInputException("Unrecognized BigBoard Name!");
            }
        }
        return bbTable;
    }

    /**
     * Formats a value for display, looking up the column name for the given
     * column index.
     * 
     * @param value
     *            the value to adjust for display
     * @param colIndex
     *            the index of the column
     * @param localizer
     *            the localizer
     * @return String - The string to display in the table.
     */
    public String formatValueAndSetUnits(String value, int colIndex,
            Localizer localizer) {
        // Retrieve the column name for the column index
        String columnName = table.getHeader().getColNameForIndex(colIndex);

        // The index is turned into a name first, so both overloads end up in the name-based
        // formatting below.
        return formatValueAndSetUnits(value, columnName, localizer);
    }

    /**
     * Formats a value for display according to the column name and the name
     * of this table.
     * 
     * @param value
     *            the value to adjust for display
     * @param columnName
     *            the column name
     * @param localizer
     *            the localizer
     * @return String - The string to display in the table.
     */
    public String formatValueAndSetUnits(String value, String columnName,
            Localizer localizer) {
        // The table name is passed with the column name, so the same column can be formatted
        // differently in different tables.
        String tableName = table.getName();
        // Make the conversion and return the result.
        return (new TableFormatter().formatValue(value, columnName, tableName,
                localizer));
    }

    /**
     * Checks the existance of data in this table.
     * 
     * @return boolean - true when data is present, false when this table has
     *         nothing to display.
     */
    public boolean exists() {
        // True when the table has at least one row; the header alone does not count as data.
        if (table.getRows().size() > 0) {
            return true;
        }
        return false;
    }

    public int getIndexForColumnName(String columnName) {
        // Delegates to the header, which owns the mapping between column names and positions.
        return table.getHeader().getColIndexForName(columnName);
    }

    public String getName() {
        return table.getName();
    }

    /**
     * Returns an array of integers containing the numeric column indices.
     * 
     * @return int[] - The numeric column indices
     * @throws InvalidInputException
     */
    public int[] getNumberColumns() throws InvalidInputException {
        // Indices are gathered in header order, and only for columns whose names are on the fixed
        // list in isNumberColumn.
        int[] indexes;
        TableHeader header = table.getHeader();
        Iterator iter = (header.getColumnNames()).iterator();
        ArrayList indexList = new ArrayList();

        while (iter.hasNext()) {
            Object o = iter.next();
            if (!(o instanceof String)) {
                throw new InvalidInputException("Unrecognized ColumnName!");
            }
            String tempHeader = (String) o;
            if (isNumberColumn(tempHeader)) {
                // The index is looked up by name, so if a name appears twice the lookup decides
                // which position is reported.
                indexList.add(new Integer(header.getColIndexForName(tempHeader)));
            }
        }

        // The boxed Integers are copied into a primitive array because callers need an int array.
        indexes = new int[indexList.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = ((Integer) indexList.get(i)).intValue();
        }

        // Logs one line per numeric column with its position and name, which helps trace how
        // numeric columns are picked.
        for (int i = 0; i < indexes.length; i++) {
            log(1L,"getNumberColumns", "INFO->NumberSort:Index[" + i + "]:" + //$NON-NLS-2$//$NON-NLS-3$
                    header.getColNameForIndex(indexes[i]));
        }
        return (indexes);
    }

    /**
     * Determines if this table is the EndpointBigBoard.
     * 
     * @return boolean - True is this table is the EndpointBigBoard, false
     *         otherwise.
     */
    public boolean isEndpointBigBoard() {
        // Exact, case-sensitive comparison; a null table name throws NullPointerException.
        if (table.getName().equals("ENDPOINT_BIG_BOARD")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Determines if this table is the TaskBigBoard.
     * 
     * @return boolean - True is this table is the TaskBigBoard, false otherwise.
     */
    public boolean isTaskBigBoard() {
        // Exact, case-sensitive comparison, checked only after the endpoint board test in the
        // callers above.
        if (table.getName().equals("TASK_BIG_BOARD")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Determines if this table is the Overall Transaction Performance Summary
     * Table.
     * 
     * @return boolean - True if this table is the Overall Transaction
     *         Performance Summary Table, otherwise false.
     */
    public boolean isSTIOverallTransactionPerformance(String name) {
        // Takes the name as a parameter rather than reading the field; both the percentage scaling
        // and calculateTotal pass table.getName().
        if (name.equals("STI_OVERALL_TRANSACTION_PERFORMANCE") //$NON-NLS-1$
                || name.equals("STI_OVERALL_TRANSACTION_PERFORMANCE_PER_ENDPOINT")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Returns an extra one-cell row of localized text, or an empty string when no disclaimer
     * applies.
     */
    private String addDisclaimer(Localizer localizer)
            throws InvalidInputException {
        String disclaimer = ""; //$NON-NLS-1$
        String tableName = table.getName();

        // The multiple-task table always gets the task disclaimer, with no condition on its
        // contents.
        if (tableName.equals("QOS_MULTIPLE")) { //$NON-NLS-1$
            StringBuffer outputHTML = new StringBuffer();

            outputHTML.append(TR_B + "\n");
            outputHTML.append(TD_B_D);
            outputHTML.append(localizer.localizeString("TASK_DISCLAIMER"));
            outputHTML.append(TD_E + "\n");

            outputHTML.append(TR_E + "\n");
            disclaimer = outputHTML.toString();
        } else if (tableName.equals("QOS_SINGLE")) { //$NON-NLS-1$
            // Logs the endpoint/task pair before the check, which helps explain why a single-task
            // table did or did not get a disclaimer.
            log(1L,
                    "addDisclaimer", "INFO->EndpointTaskPair->" + //$NON-NLS-2$//$NON-NLS-3$
                            table.getEndpointTaskPair());
            // If the tasks is SERVICE TIME ONLY add the disclaimer
            if (FrameworkFacade.isServiceTimeOnly(table
                    .getEndpointTaskPair().getTaskID())) {

                StringBuffer outputHTML = new StringBuffer();

                outputHTML.append(TR_B + "\n");
                outputHTML.append(TD_B_D);
                outputHTML.append(localizer.localizeString("SINGLE_DISCLAIMER"));
                outputHTML.append(TD_E + "\n");

                outputHTML.append(TR_E + "\n");
                disclaimer = outputHTML.toString();
            }
        }

        return disclaimer;
    }

    /**
     * Only the first column name is read; later names are ignored because each data group is shown
     * as a value cell followed by a status image cell.
     */
    private String bigBoardHeaderToHTML(TableHeader header, Localizer localizer)
            throws InvalidInputException {
        StringBuffer outputHTML = new StringBuffer();
        Iterator iter = header.getColumnNames().iterator();

        outputHTML.append(TR_B + "\n");

        // Called on the first element with no hasNext check, so an empty header throws
        // NoSuchElementException.
        Object tob = iter.next();
        if (tob instanceof String) // special logic for first column
        {
            String tempHeader = (String) tob;
            outputHTML.append(TH_B
                    + localizer.localizeString(tempHeader) + TH_E + "\n");
            outputHTML.append(TH_B
                    + localizer.localizeString("STATUS") + TH_E + "\n");
            outputHTML.append(TR_E + "\n");

            return outputHTML.toString();
        } else {
            throw new InvalidInputException("Unrecognized ColumnName!");
        }
    }

    /**
     * Emits one localized header cell per column name, in header order.
     */
    private String tableHeaderToHTML(TableHeader header, Localizer localizer)
            throws InvalidInputException {
        StringBuffer outputHTML = new StringBuffer();
        Iterator iter = header.getColumnNames().iterator();

        outputHTML.append(TR_B + "\n");

        while (iter.hasNext()) {
            Object tob = iter.next();
            if (!(tob instanceof String)) {
                throw new InvalidInputException("Unrecognized ColumnName!");
            }
            String tempHeader = (String) tob;
            outputHTML.append(TH_B
                    + localizer.localizeString(tempHeader) + TH_E + "\n");
        }
        outputHTML.append(TR_E + "\n");

        return outputHTML.toString();
    }

    /**
     * Replaces the five HTML-special characters with entities and copies the rest unchanged; for
     * example, Tom's "A&B" becomes Tom&#39;s &quot;A&amp;B&quot;.
     */
    public static String escapeHtml(String text) {
        // Null is returned as null rather than as an empty string, so callers must handle it.
        if (text == null) {
            return null;
        }
        // Sized to the input length as a starting capacity; the buffer grows when entities are
        // added.
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break; //$NON-NLS-1$
            case '<': sb.append("&lt;"); break; //$NON-NLS-1$
            case '>': sb.append("&gt;"); break; //$NON-NLS-1$
            case '"': sb.append("&quot;"); break; //$NON-NLS-1$
            case '\'': sb.append("&#39;"); break; //$NON-NLS-1$
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sums the second value of each row for the STI overall transaction performance tables, and
     * returns 0 for any other table.
     */
    private double calculateTotal() {
        double total = 0;
        RowValue temp_valueObj;
        List temp_rowValues;
        Row temp_rowObj;
        if (isSTIOverallTransactionPerformance(table.getName())) {
            Iterator rowIter = table.getRows().iterator();
            while (rowIter.hasNext()) {
                temp_rowObj = (Row) rowIter.next();
                temp_rowValues = temp_rowObj.getValues();
                // The cast and get(1) assume every row has at least two values and that the second
                // is a RowValue; getString must parse as a double.
                temp_valueObj = (RowValue) temp_rowValues.get(1);
                total += Double.parseDouble(temp_valueObj.getString());
            }
            return total;
        }
        return total;
    }

    /**
     * Converts each value with toString in list order; an empty list gives an empty array, and any
     * non-RowValue element throws InvalidInputException.
     */
    private String[] copyRow(List rowValues) throws InvalidInputException {
        String[] result = new String[rowValues.size()];
        int index = 0;
        for (Iterator it = rowValues.iterator(); it.hasNext(); index++) {
            Object o = it.next();
            if (!(o instanceof RowValue)) {
                throw new InvalidInputException("Unrecognized ValueObject!");
            }
            RowValue value = (RowValue) o;
            result[index] = value.toString();
        }
        return result;
    }

    /**
     * Values are read in a fixed order: endpoint ID, task ID, status mark, performance violations,
     * availability violations. A row with fewer than five values throws NoSuchElementException,
     * and a value that is not numeric throws NumberFormatException.
     */
    private BigBoardNode rowToNode(Row tableRow) {
        // The node's fields come straight from the first five values; any values after the fifth
        // are ignored.
        BigBoardNode bbNode;
        Iterator rowValuesIterator = tableRow.getValues().iterator();

        String endpointID = rowValuesIterator.next().toString();
        String taskID = rowValuesIterator.next().toString();
        long statusMark = Long.parseLong(rowValuesIterator.next().toString());
        int perfVio = Integer.parseInt(rowValuesIterator.next().toString());
        int availVio = Integer.parseInt(rowValuesIterator.next().toString());

        bbNode = new BigBoardNode(endpointID, taskID, statusMark, perfVio,
                availVio);

        return bbNode;
    }

    /**
     * Chooses the TableData form by table name: the two statistics tables get a link column and
     * per-row URLs, and all other tables get plain data.
     */
    private TableData resolveTableData(String[] tempHeaders,
            String[][] tempData, String[][] csvData, InputValues values) {
        TableData results = null;
        if (table.getName().equals("QOS_AVERAGE_STATISTICS")) { //$NON-NLS-1$
            // RECORDID - integer
            int recordidColumn = table.getHeader().getColIndexForName(
                    "RECORDID"); //$NON-NLS-1$

            // The column is replaced by Details
            tempHeaders[recordidColumn] = "DETAILS"; //$NON-NLS-1$

            // Construct linkURltemplate
            String[] linkURLtemplate = constructLinks(values);
            results = new TableData(tempHeaders, tempData, csvData,
                    recordidColumn, linkURLtemplate);
        } else if (table.getName().equals("STI_STATISTICS")) { //$NON-NLS-1$
            // ARM - string
            int ARMColumn = table.getHeader().getColIndexForName("ARM"); //$NON-NLS-1$

            // The column is replaced by ARM
            tempHeaders[ARMColumn] = "ARM"; //$NON-NLS-1$

            // Construct linkURltemplate
            String[] linkURLtemplate = constructLinks(values);
            results = new TableData(tempHeaders, tempData, csvData, ARMColumn,
                    linkURLtemplate);
        } else {
            results = new TableData(tempHeaders, tempData, csvData);
        }
        return results;
    }

    /**
     * Builds one URL string per row for the two link-capable tables; any other name gets an empty
     * array.
     */
    private String[] constructLinks(InputValues values) {
        // Craft linkURltemplate
        String[] linkURLtemplate = new String[0];

        if (table.getName().equals("QOS_AVERAGE_STATISTICS")) { //$NON-NLS-1$
            String linkURLbase = ReportUIConstants.QOS_AVERAGE_STATISTICS_LINK;

            // Each row's URL is the constant base from ReportUIConstants with that row's RECORDID
            // value appended.
            String[] recordids = table.resolveColumnByName("RECORDID"); //$NON-NLS-1$

            linkURLtemplate = new String[recordids.length];

            for (int h = 0; h < recordids.length; h++) {
                linkURLtemplate[h] = linkURLbase + recordids[h];
            }
        } else if (table.getName().equals("STI_STATISTICS")) { //$NON-NLS-1$
            String[] dateStamp = table.resolveColumnByName("DATE_STAMP"); //$NON-NLS-1$
            String[] arm = table.resolveColumnByName("ARM"); //$NON-NLS-1$

            // URLs are built only when both columns have the same length; otherwise the array
            // stays empty and no links are produced.
            if (dateStamp.length == arm.length) {
                // linkURltemplate = ARM
                linkURLtemplate = new String[dateStamp.length];
                for (int h = 0; h < dateStamp.length; h++) {
                    // Rows with a null or empty ARM value get an empty URL, so the link array
                    // still has one slot per row.
                    if (arm[h] != null && !arm[h].equals("")) { //$NON-NLS-1$
                        // Construct tapm console URL
                        linkURLtemplate[h] = constructARMLink(values,
                                dateStamp[h], arm[h]);
                    } else {
                        linkURLtemplate[h] = "";
                    }
                }
            }
        }

        return linkURLtemplate;
    }

    /**
     * Builds a drill-down URL from the console base URL, the ARM correlator and the year, month
     * and day taken from the date stamp; it returns an empty string when no base URL is available.
     */
    private String constructARMLink(InputValues values, String dateStamp,
            String correlator) {
        Localizer localizer = values.getLocalizer();

        String tempURL = ""; //$NON-NLS-1$
        
        // Determine base URL
        URL theURL = LocalDomain.getEnterpriseReportingConsoleBaseURL(values.getCommonTask());
        if (theURL != null) {
            String baseURL = theURL.toString();

            // Adds a slash only when the base lacks one, so the path is never joined with a double
            // slash or with no slash at all.
            if (baseURL.endsWith("/")) { //$NON-NLS-1$
                tempURL = baseURL
                        + "tapm/TapmChildTransaction.jsp?correlator=" //$NON-NLS-1$
                        + correlator + 
                        "&year=" + localizer.getYear(dateStamp) + //$NON-NLS-1$
                        "&month=" + localizer.getMonth(dateStamp) + //$NON-NLS-1$
                        "&day=" + localizer.getDay(dateStamp); //$NON-NLS-1$
            } else {
                tempURL = baseURL
                        + "/" //$NON-NLS-1$
                        + "tapm/TapmChildTransaction.jsp?correlator=" //$NON-NLS-1$
                        + correlator + 
                        "&year=" + localizer.getYear(dateStamp) + //$NON-NLS-1$
                        "&month=" + localizer.getMonth(dateStamp) + //$NON-NLS-1$
                        "&day=" + localizer.getDay(dateStamp); //$NON-NLS-1$
            }
        }
        
        return tempURL;
    }

    /**
     * Exact, case-sensitive membership test against a fixed list of column names; any name not
     * listed, including a null-free lowercase variant, is treated as non-numeric.
     */
    private boolean isNumberColumn(String colName) {
        if (colName.equals("AVERAGE") || //$NON-NLS-1$
                colName.equals("AVERAGE_PAGE_RENDER_TIME") || //$NON-NLS-1$
                colName.equals("AVERAGE_ROUND_TRIP_TIME") || //$NON-NLS-1$
                colName.equals("AVERAGE_SERVICE_TIME") || //$NON-NLS-1$
                colName.equals("AVERAGE_USER_EXPERIENCE_TIME") || //$NON-NLS-1$
                colName.equals("CONTENT_LENGTH") || //$NON-NLS-1$
                colName.equals("DATE_STAMP") || colName.equals("EXECUTED") || //$NON-NLS-1$//$NON-NLS-2$
                colName.equals("FAILED") || colName.equals("MAXIMUM") || colName.equals("MAXIMUM_ROUND_TRIP_TIME") || //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                colName.equals("MAXIMUM_SERVICE_TIME") || //$NON-NLS-1$
                colName.equals("MAXIMUM_USER_EXPERIENCE_TIME") || colName.equals("MINIMUM") || //$NON-NLS-1$//$NON-NLS-2$
                colName.equals("MINIMUM_ROUND_TRIP_TIME") || colName.equals("MINIMUM_SERVICE_TIME") || //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                colName.equals("MINIMUM_USER_EXPERIENCE_TIME") || colName.equals("PAGE_RENDER_TIME") || //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                colName.equals("PERCENT_SUCCESSFUL") || colName.equals("ROUND_TRIP_TIME") || //$NON-NLS-1$//$NON-NLS-2$
                colName.equals("ROUND_TRIP_TIME_CONSTRAINT") || colName.equals("SERVICE_TIME") || //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                colName.equals("SERVICE_TIME_CONSTRAINT") || colName.equals("THRESHOLDS_EXCEEDED") || //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                colName.equals("TIME_OF_VIOLATION") || colName.equals("TRANSACTION_STEP") || //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                colName.equals("TRANSACTIONS") || colName.equals("USER_EXPERIENCE_TIME") || colName //$NON-NLS-1$//$NON-NLS-2$
                .equals("USER_EXPERIENCE_TIME_CONSTRAINT") || colName.equals("VALUE")) { //$NON-NLS-1$ //$NON-NLS-2$
            return true;
        }
        return false;
    }
}
