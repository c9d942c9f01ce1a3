/*
 * Customizes the legend of a JClass chart. Every item shares one outline color, and each legend
 * item after the first in its row gets a square symbol of a configurable size. getLegendItems
 * takes the rows built by the parent legend manager and rebuilds them into new row Vectors,
 * resizing items and tracing sizes and contents as it goes. Logging goes through the shared
 * ReportEngineLogger tracer and runs only when tracing is on.
 */
package com.syrerio.report.engine.util;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLegendManager;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.syrerio.report.ui.constants.ReportUIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.List;
import java.util.Vector;

public class LegendCreator extends JCChartLegendManager implements ReportEngineLogger {
    public LegendCreator(JCChart chart) {
        super(chart);
    }
    
    /**
     * Initial values come from ReportUIConstants. The setters take effect the next time the legend
     * manager asks for the color or rebuilds the items.
     */
    protected Color outlineColor = ReportUIConstants.LEGEND_OUTLINE_COLOR;
    protected JCLegend legend;
    protected int symbolSize = ReportUIConstants.LEGEND_SYMBOL_SIZE;
    
    // same outline color for every legend item
    public Color getOutlineColor(JCLegendItem item) {
        return outlineColor;
    }
    public void setOutlineColor(Color c) {
    	outlineColor = c;
    }
    
    public int getSymbolSize() {
    	return symbolSize;
    }
    public void setSymbolSize(int s) {
    	symbolSize = s;
    }
    
    //Gives every item after the first of each row the configured symbol size
	public List getLegendItems(FontMetrics fm) {
	    Vector rows = new Vector();
		// The parent's result is treated as a list of rows, each a Vector of JCLegendItem, and its
		// size sets how many rows are rebuilt.
		List outlist = super.getLegendItems(fm);
        int listSize = outlist.size();
        
        log(1L, "getLegendItems", 
        		new StringBuffer()
    			.append("INFO->ListSize:")
    			.append(listSize)
    			.toString());
        
        //outlist -> vector<vector>
        for (int i = 0; i < listSize; i++) {
            Vector row = new Vector();
            // Re-fetches the parent's list on every row and casts both it and the row to Vector,
            // so the parent must return Vectors or this throws ClassCastException.
            Vector outlist2 = (Vector)super.getLegendItems(fm);
            Vector superRow = (Vector)outlist2.elementAt(i);
            int rowSize = superRow.size();
            
            log(1L, "getLegendItems", 
            		new StringBuffer()
        			.append("INFO->ItemSize:")
        			.append(rowSize)
        			.toString());
            
            for (int k = 0; k < rowSize; k++) {
                if (k == 0) {
                //first item of the row is kept unchanged
               		JCLegendItem item = (JCLegendItem)superRow.elementAt(k);
					log(1L, "getLegendItems", 
							new StringBuffer()
							.append("INFO->ItemContents:")
							.append(item.contents)
							.toString());
                    
                    row.addElement(item);
                    
                } else {
					JCLegendItem item = (JCLegendItem)superRow.elementAt(k);
					// Sets a new square Dimension on the item object itself; symbolSize 8 gives 8
					// by 8. The first item in the row keeps whatever size the parent gave it.
					item.symbolDim = new Dimension(symbolSize, symbolSize);
                    row.addElement(item);
     			}
            }
            rows.addElement(row);    
            row = null;
            superRow = null;
            
        }
        // Returned as a List of row Vectors, the same shape the parent produced.
        return rows;
	}
	
	/**
	 * Writes a trace record when tracing is enabled.
	 */
	public void log(long level, String method , Throwable ex){
		// Passes this instance as the trace source; like the text overload, it does nothing when
		// isLogging is off.
		if (ReportEngineLogger.traceLogger.isLogging)
			ReportEngineLogger.traceLogger.exception(level, this, method , ex);
	}

	public void log(long level, String method , String message){
		if (ReportEngineLogger.traceLogger.isLogging)
			ReportEngineLogger.traceLogger.text(level, this, method , message);
	}
}
