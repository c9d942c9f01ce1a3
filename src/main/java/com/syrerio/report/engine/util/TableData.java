package com.syrerio.report.engine.util;

/**
 * A report table flattened to strings: the column names, the values shown (formatted in place by
 * the TableCreator), an untouched copy of the raw values used for sorting and CSV, and an optional
 * link column with one link per row.
 */
public class TableData {
	private String[] columnNames;
	private String[][] values;
	private String[][] sortCriteria;
	/**
	 * -1 means there is no link column. The links stay empty unless the second constructor is
	 * used.
	 */
	private int linkColumn = -1;
	private String[] links = new String[0];
	/**
	 * No column is a number column until setNumberColumns is called.
	 */
	private int[] numberColumns = new int[0];

	/**
	 * The arrays are kept by reference, so the caller's later writes show through the getters.
	 */
	public TableData(String[] columnNames, String[][] values, String[][] sortCriteria) {
		this.columnNames = columnNames;
		this.values = values;
		this.sortCriteria = sortCriteria;
	}

	public TableData(String[] columnNames, String[][] values, String[][] sortCriteria,
			int linkColumn, String[] links) {
		this(columnNames, values, sortCriteria);
		this.linkColumn = linkColumn;
		this.links = links;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * The live matrix, so that formatting written into it is what the bean shows.
	 */
	public String[][] getValues() {
		return values;
	}

	public String[][] getSortCriteria() {
		return sortCriteria;
	}

	public int getLinkColumn() {
		return linkColumn;
	}

	public String[] getLinks() {
		return links;
	}

	public int[] getNumberColumns() {
		return numberColumns;
	}

	public void setNumberColumns(int[] numberColumns) {
		this.numberColumns = numberColumns;
	}
}
