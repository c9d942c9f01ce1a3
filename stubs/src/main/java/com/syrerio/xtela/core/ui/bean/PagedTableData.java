/*
 * Stand-in for the host UI framework's paged, sortable table bean (host framework, not part of this
 * module). Each row has its shown values, its sort keys and an id. updateTable sorts by the
 * request's column (else the initial sort order) and takes the request's page; a page renders a
 * row after setCurrentRow(position).
 */
package com.syrerio.xtela.core.ui.bean;

import com.syrerio.xtela.core.ui.web.task.UIParameters;
import com.syrerio.xtela.core.ui.web.util.LinkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"unchecked","rawtypes"})
public class PagedTableData extends UIParameters {
    /** Request parameters: the page (from 1), the sort column (from 0) and order (1 up, 2 down). */
    public static final String PAGE = "page";
    public static final String SORT_COLUMN = "sortColumn";
    public static final String SORT_ORDER = "sortOrder";
    /** setSortAt mode: the column's sort keys are numbers. */
    public static final int NUMERIC = 3;
    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;

    private static final String SELECTEDIDS = "SELECTEDIDS";

    private String[] columnKeys = new String[0];
    private String[][] cells = new String[0][];
    private String[][] sortKeys = cells;
    private String[] uuids;
    private final Map sortModes = new HashMap();
    private int initialSortColumn = -1;
    private int initialSortOrder = ASCENDING;
    private int sortColumn = -1;
    private int sortOrder = ASCENDING;
    private int page = 1;
    private final int pageSize = 10;
    private Integer[] order = new Integer[0];
    private int currentRow;
    private boolean multiple = true;
    private Locale locale = Locale.getDefault();
    private String emptyKey = "NO_DATA";
    private boolean selectionInMap;

    public void setData(String[] columnNameKeys, String[][] values) {
        setData(columnNameKeys, values, values, null);
    }

    public void setData(String[] columnNameKeys, String[][] values, String[][] sortValues) {
        setData(columnNameKeys, values, sortValues, null);
    }

    /** values are shown, sortValues are compared, rowUUIDs are the rows' ids (may be null). */
    public void setData(String[] columnNameKeys, String[][] values, String[][] sortValues, String[] rowUUIDs) {
        columnKeys = columnNameKeys;
        cells = values;
        sortKeys = sortValues == null ? values : sortValues;
        uuids = rowUUIDs;
        order = new Integer[values.length];
        for (int i = 0; i < order.length; i++)
            order[i] = i;
        page = 1;
    }

    public void setSortAt(int column, int method) {
        sortModes.put(column, method);
    }

    public void setInitialSortOrder(int column, int sortOrder) {
        initialSortColumn = column;
        initialSortOrder = sortOrder;
    }

    public void setMap(Map map) {
        super.setMap(map);
        selectionInMap = map.containsKey(SELECTEDIDS);
    }

    /** The selection becomes what the map last set brought under SELECTEDIDS: none if nothing. */
    public void updateSelectedIDs() {
        if (!selectionInMap)
            setArray(SELECTEDIDS, new String[0]);
    }

    /** Sorts by the requested column and order, else by the initial ones, and takes the page. */
    public void updateTable() {
        int column = intParameter(SORT_COLUMN, -1);
        sortColumn = column < 0 ? initialSortColumn : column;
        sortOrder = column < 0 ? initialSortOrder : intParameter(SORT_ORDER, ASCENDING);
        if (sortColumn >= columnKeys.length)
            sortColumn = -1;
        order = new Integer[cells.length];
        for (int i = 0; i < order.length; i++)
            order[i] = i;
        if (sortColumn >= 0)
            Arrays.sort(order, (a, b) -> sortOrder == DESCENDING ? compareRows(b, a) : compareRows(a, b));
        page = Math.max(1, Math.min(intParameter(PAGE, 1), getPageCount()));
    }

    private int compareRows(int a, int b) {
        String x = sortKey(a);
        String y = sortKey(b);
        if (Integer.valueOf(NUMERIC).equals(sortModes.get(sortColumn)))
            return Double.compare(number(x), number(y));
        return x.compareTo(y);
    }

    private String sortKey(int row) {
        String[] keys = row < sortKeys.length ? sortKeys[row] : null;
        String key = keys == null || sortColumn >= keys.length ? null : keys[sortColumn];
        return key == null ? "" : key;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    private int intParameter(String name, int otherwise) {
        try {
            return Integer.parseInt(getString(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public int getRowCount() {
        return cells.length;
    }

    public int getColumnCount() {
        return columnKeys.length;
    }

    public String getColumnNameKey(int column) {
        return columnKeys[column];
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return Math.max(1, (cells.length + pageSize - 1) / pageSize);
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /** Position, in sorted order, of the first row on the page. */
    public int getFirstRowOnPage() {
        return (page - 1) * pageSize;
    }

    /** Position, in sorted order, after the last row on the page. */
    public int getLastRowOnPage() {
        return Math.min(cells.length, getFirstRowOnPage() + pageSize);
    }

    public void setCurrentRow(int position) {
        currentRow = position;
    }

    public int getCurrentRow() {
        return currentRow;
    }

    /** The current row's id, "" when the rows have none. */
    public String getUUID() {
        String id = uuids == null ? null : uuids[order[currentRow]];
        return id == null ? "" : id;
    }

    /** The current row's shown value in the column, "" for null. */
    public String getValueAt(int column) {
        String value = cells[order[currentRow]][column];
        return value == null ? "" : value;
    }

    public boolean isSelect() {
        return false;
    }

    public boolean isSelected() {
        return false;
    }

    public boolean isValueLinkAt(int column) {
        return false;
    }

    public LinkInfo getLinkInfoAt(int column) {
        return null;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public boolean isMultipleSelect() {
        return multiple;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setEmptyKey(String key) {
        emptyKey = key;
    }

    public String getEmptyKey() {
        return emptyKey;
    }
}
