package com.syrerio.report.ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the parameters required to render a RTGraph
 */
public class RTGraphParameters {
    /**
     * Defaults are empty values rather than null, so a freshly built instance can be read without
     * null checks.
     */
    private String appType = "";
    private List selectedEndpoints = new ArrayList();
    private List selectedJobs = new ArrayList();
    /**
     * Start and end default to 0; nothing here checks that start precedes end.
     */
    private double startTime = 0;
    private double endTime = 0;
    private String graphName = "";

    /**
     * Sets the graphName.
     * @param graphName The graphName to set
     */
    public void setGraphName(String graphName) {
        this.graphName = graphName;
    }

    /**
     * Returns the graphName.
     * @return String
     */
    public String getGraphName() {
        return graphName;
    }

    /**
     * Sets the startTime.
     * @param startTime The startTime to set
     */
    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the startTime.
     * @return double
     */
    public double getStartTime() {
        return startTime;
    }

    /**
     * Sets the endTime.
     * @param endTime The endTime to set
     */
    public void setEndTime(double endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the endTime.
     * @return double
     */
    public double getEndTime() {
        return endTime;
    }

    /**
     * Sets the selectedJobs.
     * @param selectedJobs The selectedJobs to set
     */
    public void setSelectedJobs(List selectedJobs) {
        // Stores the caller's list itself, so later changes to that list show through this object.
        this.selectedJobs = selectedJobs;
    }

    /**
     * Returns the selectedJobs.
     * @return List
     */
    public List getSelectedJobs() {
        return selectedJobs;
    }

    /**
     * Sets the appType.
     * @param appType The appType to set
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Returns the appType.
     * @return String
     */
    public String getAppType() {
        return appType;
    }

    /**
     * Sets the selectedEndpoints.
     * @param selectedEndpoints The selectedEndpoints to set
     */
    public void setSelectedEndpoints(List selectedEndpoints) {
        // Stores the caller's list itself, as with the selected jobs.
        this.selectedEndpoints = selectedEndpoints;
    }

    /**
     * Returns the selectedEndpoints.
     * @return List
     */
    public List getSelectedEndpoints() {
        return selectedEndpoints;
    }

}
