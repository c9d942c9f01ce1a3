/*
 * Contract for producing three-dimensional arrays of image map URLs and extras.
 */
package com.syrerio.report.engine.util;

public interface ImageMapGenerator {
	String[][][] generateImageMapURLs() throws InvalidInputException;
	String[][][] generateImageMapExtras() throws InvalidInputException;
}
