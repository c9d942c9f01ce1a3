package com.syrerio.report.datastructures;

/**
 * Represents a java class that can be rendered as a Chart
 */
public interface Chart extends TaskEndpointIDAccessor {
    /**
     * The name is not checked here, so null or empty names pass through to implementers unchanged.
     */
    public void setName(String name);

    public String getName();
}
