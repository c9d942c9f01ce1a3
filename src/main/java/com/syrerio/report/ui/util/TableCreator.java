package com.syrerio.report.ui.util;

import com.syrerio.report.datastructures.Table;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Interface for Creating a Report's Table Object for the Report UI.
 */
public interface TableCreator {

       /**
        * Create the Table object.
        * @return a new Table object
        */
       Table createTable(ArrayList ev,TimeZone timeZone,Locale locale);

}
