/*
 * Turns a list of File objects into a one-column Table named SELECT_STI_PAV_REPORT, one row per
 * file. Each cell is an HTML anchor: its text is the file's last-modified time, localized with the
 * constructor's time zone and locale, and its target is a UITaskService URL for
 * PageAnalyzerViewer. createTable sets the header, then calls createTableRow for each file, which
 * combines getURILink and getTimeInLocalFormat.
 */
package com.syrerio.report.ui.util;

import com.syrerio.report.datastructures.Row;
import com.syrerio.report.datastructures.Table;
import com.syrerio.report.datastructures.TableHeader;
import com.syrerio.report.datastructures.rowvalues.StringRowValue;
import com.syrerio.report.ui.web.task.PageAnalyzerViewer;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.ui.util.UITimeZone;
import com.syrerio.xtela.core.util.DateUtility;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class PAVTableCreator {
	
    private String imageLink = "/webUI/images/report_icon.gif";
	private TimeZone timezone;
	private Locale locale;
	/**
	 * One formatter per instance, as SimpleDateFormat is not thread-safe.
	 */
	private final SimpleDateFormat omdateFormat = DateUtility.getMSDateFormatter();
	
	
    /**
     * The time zone must be a UITimeZone at runtime, because getTimeInLocalFormat casts it for
     * every row.
     */
    public PAVTableCreator(TimeZone timezone, Locale locale) {
    	super();
    	this.timezone = timezone;
    	this.locale = locale;
    }
    
    
    /**
     * Converts the list of report files to a Table
     * helper class for PageAnalyzerViewer
     *
     * @return Table
     */
    public Table createTable(ArrayList data) {

        Table table = new Table();
        table.setName("SELECT_STI_PAV_REPORT");
        table.setHeader(createTableHeader());
        
        // Every element must be a File. The loop position becomes the link's index parameter, so
        // the third file yields index=2.
        for (int count = 0; count < data.size(); ++count) {
            table.addRow(createTableRow((File)data.get(count), count));
        }      
        return table;
    }
    
    private String getURILink(File f, int index) {
		String id = PageAnalyzerViewer.getFileNameFromSTIDir(f.getAbsolutePath());
		String task = "com.syrerio.report.ui.web.task.PageAnalyzerViewer";
		String fileNameTxt = "file-name";
		String appType = "appType";
		ResourceBundle rb = ResourceBundle.getBundle("com.syrerio.report.resources.ReportResourceBundle");

		StringBuffer link = new StringBuffer();
		String link1 = "";
		// For a file that no longer exists the link stays empty, so its row still appears, with
		// href="".
		if(f.exists() ) { 
			link.append("com.syrerio.xtela.core.ui.web.task.UITaskService?task=");
			link.append(task);
			link.append("&");
			link.append(fileNameTxt);
			link.append("=");
			link.append(id);
			link.append("&");
			link.append("index");
			link.append("=");
			link.append(index);
			link.append("&");
			link.append(appType);
			link.append("=");
			link.append(Task.STMTASK);
			link1 = link.toString();
		}
		return link1;
	}
	
    private TableHeader createTableHeader() {
        TableHeader tableHeader = new TableHeader();
        tableHeader.addColumnName("DATESTAMP_REPORT");
        return tableHeader;
    }

    private Row createTableRow(File file, int i) {
        Row row = new Row();
	
		String uri = getURILink(file, i);
		String localTime = getTimeInLocalFormat(file);
		String link1 = "<a href=\"" + uri + "\">" + localTime + "</a>";
		StringRowValue rowvalue = new StringRowValue(link1);
		row.addValue(rowvalue);
        return row;
    }


    private String getTimeInLocalFormat(File f) {
		// File.lastModified returns 0 for a missing file, so such a row shows the epoch localized
		// rather than failing.
		Date date = new Date(f.lastModified());
		omdateFormat.format(date);
		return UITimeZone.dateToLocalized((UITimeZone)timezone, locale, date);
	}


	private String getImageLink() {
		return imageLink;
	}
	
}
