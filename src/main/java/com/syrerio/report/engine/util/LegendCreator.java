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

/**
 * Legend manager that gives items one shared outline color and a configurable symbol size.
 */
public class LegendCreator extends JCChartLegendManager implements ReportEngineLogger {
    public LegendCreator(JCChart chart) {
        super(chart);
    }
    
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
	    Vector v1 = new Vector();
		List outlist = super.getLegendItems(fm);
        int listSize = outlist.size();
        
        log(1L, "getLegendItems", 
        		new StringBuffer()
    			.append("INFO->ListSize:")
    			.append(listSize)
    			.toString());
        
        //outlist -> vector<vector>
        for (int i = 0; i < listSize; i++) {
            Vector v2 = new Vector();
            // The superclass list is fetched again on every row. The indexing assumes each call
            // returns the same rows.
            Vector outlist2 = (Vector)super.getLegendItems(fm);
            Vector text = (Vector)outlist2.elementAt(i);
            int textSize = text.size();
            
            log(1L, "getLegendItems", 
            		new StringBuffer()
        			.append("INFO->ItemSize:")
        			.append(textSize)
        			.toString());
            
            for (int k = 0; k < textSize; k++) {
                if (k == 0) {
                //first item of the row is kept unchanged
               		JCLegendItem item = (JCLegendItem)text.elementAt(k);
					log(1L, "getLegendItems", 
							new StringBuffer()
							.append("INFO->ItemContents:")
							.append(item.contents)
							.toString());
                    
                    v2.addElement(item);
                    
                } else {
					JCLegendItem ti = (JCLegendItem)text.elementAt(k);
					// The item objects themselves are changed, so the superclass items keep the
					// new size.
					ti.symbolDim = new Dimension(symbolSize, symbolSize);
                    v2.addElement(ti);
     			}
            }
            v1.addElement(v2);    
            v2 = null;
            text = null;
            
        }
        return v1;
	}
	
	/**
	 * Writes a trace record when tracing is enabled.
	 */
	public void log(long level, String method , Throwable ex){
		// Writes a record only when the shared tracer's gate is on.
		if (ReportEngineLogger.traceLogger.isLogging)
			ReportEngineLogger.traceLogger.exception(level, this, method , ex);
	}

	public void log(long level, String method , String message){
		if (ReportEngineLogger.traceLogger.isLogging)
			ReportEngineLogger.traceLogger.text(level, this, method , message);
	}
}
