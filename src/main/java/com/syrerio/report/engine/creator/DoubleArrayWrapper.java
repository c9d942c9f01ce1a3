package com.syrerio.report.engine.creator;

/**
 * This class wraps a 2d double array, and provide
 * Add() to add the values to this array. The class initializes the 2d array's
 * dim's and depending upon the values added, the 2darray is build.
 * getDoubleArray() returns the buil array. The lengths of the 2nd dim of this
 * array may vary depending on the number of values added to it.
 */

public class DoubleArrayWrapper {

	/**
	 * Fixed-capacity storage; each row can hold at most cols values, and adding more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private double[][] array;
	/**
	 * Number of values actually added to each row; only this many are copied out by the getters.
	 */
	private int[] lengths;

	/**
	 * Initializes a 2darray with a single row.
	 * 
	 * @param cols
	 *            , no of cols of the single row (eg. total no of points)
	 */
	public DoubleArrayWrapper(int cols) {
		init(1, cols);
	}

	/**
	 * Initializes the dim's of the 2darray.
	 * 
	 * @param rows ,
	 *            no of rows of the 2d array (eg. chart's series)
	 * @param cols ,
	 *            no of cols of the each row array (eg. total no of points in
	 *            each chart's series
	 */
	public DoubleArrayWrapper(int rows, int cols) {
		init(rows, cols);
	}

	/**
	 * Initializes the dim's of the 2darray.
	 * 
	 * @param rows ,
	 *            no of rows of the 2d array (eg. chart's series)
	 * @param cols ,
	 *            no of cols of the each row array (eg. total no of points in
	 *            each chart's series
	 */
	private void init(int rows, int cols) {
		this.array = new double[rows][cols];
		this.lengths = new int[rows];
		for (int i = 0; i < lengths.length; i++) {
			this.lengths[i] = 0;
		}
	}

	/**
	 * Adds the specified value to the first row of the 2darray
	 * 
	 * @param value ,
	 *            to be addded to the first row
	 */
	public void add(double value) {
		add(0, value);
	}

	/**
	 * Adds the specified values to the specified row of the 2darray
	 * 
	 * @param rowNum ,
	 *            row of the 2darray to which the data should be added
	 * @param value ,
	 *            to be addded to the specified row
	 */
	public void add(int rowNum, double value) {
		// Appends at the row's current length, so values keep insertion order.
		array[rowNum][lengths[rowNum]] = value;
		lengths[rowNum]++;
	}

	/**
	 * Adds the specified values to all rows of the 2darray
	 * 
	 * @param value ,
	 *            to be addded to each row
	 */
	public void addAll(double value) {
		// Appends the same value to every row, keeping all rows one value longer each time.
		for (int i = 0; i < array.length; i++) {
			array[i][lengths[i]] = value;
			lengths[i]++;
		}
	}

	/**
	 * @return the build 2darray
	 */
	public double[][] getDoubleArray() {
		// Each returned row is a fresh copy trimmed to its added length. Example: capacity 5 with
		// 3 values added gives a row of length 3.
		double[][] doubleArray = new double[array.length][];
		double[] single;
		for (int i = 0; i < array.length; i++) {
			single = getSingleArray(array[i], lengths[i]);
			doubleArray[i] = single;
		}
		return doubleArray;
	}

	/**
	 * Returns the first row as a double[] rather than a double[][].
	 * 
	 * @return the built 1d array
	 */
	public double[] getSingleArray() {
		double[][] doubleArray = new double[array.length][];
		double[] single;
		for (int i = 0; i < array.length; i++) {
			single = getSingleArray(array[i], lengths[i]);
			doubleArray[i] = single;
		}
		// Builds copies of all rows but returns only row 0.
		return doubleArray[0];
	}

	private double[] getSingleArray(double[] sourceArray, int len) {
		double[] dest = new double[len];
		for (int i = 0; i < dest.length; i++) {
			dest[i] = sourceArray[i];
		}
		return dest;
	}

	public static String[] doubleToStringArray(double[] single) {
		String[] sp = new String[single.length];
		Double dbl;
		for (int i = 0; i < single.length; i++) {
			dbl = new Double(single[i]);
			// Truncates toward zero: 2.9 becomes "2" and -2.9 becomes "-2".
			sp[i] = Long.toString(dbl.longValue());
		}
		return sp;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Prints every slot up to capacity, including unfilled zeros beyond the added length.
		for (int i = 0; i < array.length; i++) {
			sb.append("\nRow #" + i + " ");
			for (int j = 0; j < array[i].length; j++) {
				sb.append(array[i][j] + " ");
			}
		}
		return sb.toString();
	}

}
