package com.syrerio.report.datastructures;

import com.syrerio.report.ui.util.EndpointTaskPair;

/**
 * Interface that contains the methods for setting and getting
 * <code>EndpointTaskPair</code> objects for <code>Chart</code> objects
 *
 */
public interface TaskEndpointIDAccessor {
	/**
	 * Placeholder values used by every Chart implementation until a real pair is assigned.
	 */
	public static final String NO_TASKID = "NO_TASKID";
	public static final String NO_ENDPOINTID = "NO_ENDPOINTID";    
	
	/**
     * Returns an <code>EndpointTaskPair</code>
     *
     * @return EndpointTaskPair
     */
    public EndpointTaskPair getEndpointTaskPair();
    
    /**
     * Implementations store the argument as given, including null.
     */
    public void setEndpointTaskPair(EndpointTaskPair endpointTaskPair);    
}
