/*
 * Shared contract of the report beans: name, existence, help page, empty message, summary and
 * real-time flags, and the page refresh tag.
 */
package com.syrerio.report.engine.bean;

public interface ReportBean {
    public void   setName(String name);
    public String getName();
    public boolean exists();
    public boolean isSummaryReport();
    public String  getEmptyMessage();
    public String  getHelpPage();
    public boolean isRealTime();
    public String  constructRefreshString();
}
