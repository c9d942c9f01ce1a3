/*
 * Picks a TableCreator by task application name: the STM task name yields an STITableCreator, the
 * EAA task name a QOSTableCreator, and any other name raises EventNotSupportedException.
 */
package com.syrerio.report.ui.util;

import com.syrerio.xtela.core.task.Task;

/**
 * Class to generate the creator for the correct task
 */
public class TableCreatorFactory {

    /**
     * A null app_name throws NullPointerException on the first comparison.
     */
    public static TableCreator instance(String app_name)throws
                                     EventNotSupportedException {
        if(app_name.equals(Task.STMTASK)) {
        	return new STITableCreator();
        } else if(app_name.equals(Task.EAATASK)) {
          return new QOSTableCreator();
        } else {
            throw new EventNotSupportedException("The app "+app_name+
                           " is not supported");
        }

    }

 }
