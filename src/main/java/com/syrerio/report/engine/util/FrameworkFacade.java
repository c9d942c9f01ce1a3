/*
 * Turns endpoint and task IDs into display values for reports: endpoint and task names, a task's
 * virtual host, a service-time-only flag, and five response-time constraints. Each static resolver
 * builds a framework object from the ID, syncs it from the database and reads one property. The
 * caught lookup failures are logged and swallowed, so those cases return a fallback instead of
 * throwing. The fallback is an empty string, false, or the text of Long.MIN_VALUE for constraints.
 * All tracing runs through the two log overloads, which share the static traceLogger.
 */
package com.syrerio.report.engine.util;

import com.ibm.logging.TraceLogger;
import com.syrerio.report.query.ReportQueryException;
import com.syrerio.report.query.ReportSQLQuery;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskParameters;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.util.StringtoStringArray;

public class FrameworkFacade {
public static final String COMPONENT             = "engine";
/**
 * One tracer for the engine component, shared by every static method here through the log
 * overloads.
 */
public static final TraceLogger traceLogger      = TracerFactory.getTracer(COMPONENT);
/**
 * Stored constraint values that mean unset. Every resolveSTI and resolveQOS method checks both
 * markers, whichever constraint family it reads, and swaps them for the Long.MIN_VALUE text.
 */
public static final String EMPTY_CONSTRAINT_STI  = "-1";
public static final String EMPTY_CONSTRAINT_QOS  = "-1000";

public static String resolveEndpointName(String endpointID){
    String endpointName = "";
    TableFormatter tf = new TableFormatter();
    // Limit passed to TableFormatter.truncateString for endpoint names; task names use 45 instead.
    final int limit = 25;

    try{
       // Only DBSyncException is caught here, so any other exception from the lookup or from
       // getName reaches the caller.
       endpointName = tf.truncateString((EndPoint.getEndPointByUUID(endpointID)).getName(), limit);
    }
    catch(DBSyncException ex){
    // After a failed lookup the result is the empty string, which is also what the log message
    // shows as the name.
    endpointName = "";
    log(4L, "resolveEndpointName", 
    		new StringBuffer()
			.append("ERROR->Endpoint: Name:")
			.append(endpointName)
			.append(" ID:")
            .append(endpointID)
            .toString());    	
    }

    return endpointName;
}

public static String resolveTaskName(String taskID){
    String taskName = "";
    Task t = new Task(taskID);
    TableFormatter tf = new TableFormatter();
    final int limit = 45;

    try{
      // sync fills the Task, which was built from the bare ID, before its name is read. Both
      // failure kinds below yield an empty name.
      t.sync();
      taskName = tf.truncateString(t.getName(), limit);
    }
    catch(DBSyncException ex){
    taskName = "";
    log(4L, "resolveTaskName", 
    		new StringBuffer()
			.append("ERROR->Task: Name:")
			.append(taskName)
			.append(" ID:")
            .append(taskID)
            .toString());
    }
    catch(DBNoSuchElementException ex){
    	taskName = "";
        log(4L, "resolveTaskName", 
        		new StringBuffer()
    			.append("ERROR->Task: Name:")
    			.append(taskName)
    			.append(" ID:")
                .append(taskID)
                .toString());
    	
    }

    return taskName;
}

public static boolean isServiceTimeOnly(String taskID){
	ReportSQLQuery rsq = new ReportSQLQuery();
	boolean isServiceTimeOnly = false ;

	try {
		// Delegates to ReportSQLQuery. A query failure is logged as an incorrect task ID and
		// reported as false, so false covers both "not service-time-only" and "lookup failed".
		if (rsq.isServiceTimeOnly(taskID))
			isServiceTimeOnly = true;
	} catch (ReportQueryException e) {
    	log(4L, "isServiceTimeOnly", "ERROR->Incorrect task ID");
		isServiceTimeOnly = false ;
	}
	
	return isServiceTimeOnly ;
}

public static String resolveVirtualHost(String taskID, Localizer localizer){
    String virtualHost = "";
    EAATaskParameters ep = new EAATaskParameters(taskID);

    try{
      // sync loads the EAA parameters before getWebSiteName is read; a failure of either kind
      // leaves the empty string.
      ep.sync();
      virtualHost = ep.getWebSiteName();
    }
    catch(DBSyncException ex){
    	virtualHost = "";
        log(4L, "resolveVirtualHost", 
        		new StringBuffer()
    			.append("ERROR->Task: VH:")
    			.append(virtualHost)
    			.append(" ID:")
                .append(taskID)
                .toString());    	
    }
    catch(DBNoSuchElementException ex){
        virtualHost = "";
        log(4L, "resolveVirtualHost", 
        		new StringBuffer()
    			.append("ERROR->Task: VH:")
    			.append(virtualHost)
    			.append(" ID:")
                .append(taskID)
                .toString());
    }
     
    // A null, empty or "_default" site name, including the empty result of a failed lookup,
    // becomes the localized EMPTY text. If localizing throws InvalidInputException, the result is
    // the empty string.
    if (virtualHost == null || virtualHost.equals("_default") || virtualHost.equals("")) {
        try{
            virtualHost = localizer.localizeString("EMPTY");
        }
        catch (InvalidInputException e) {
        	virtualHost = "";                
        }
    }

    return virtualHost;
}

public static String resolveStringFoundOrNotFound(String stringFoundOrNotFound){
	// Splits the input on the two-character delimiter built here from char codes.
	String[] sa = StringtoStringArray.stringtoStringArray(stringFoundOrNotFound, (new String(new char[] {(char)44, (char)21})) );    	

        // A null or empty split result yields the empty string rather than null.
        if (sa == null || sa.length == 0)
           return "";
	StringBuffer sb = new StringBuffer();

	// Rejoins the pieces with plain commas and no spaces; for example, pieces a and b give a,b.
	for (int i=0; i<sa.length; i++ ) {
		if (i==0) sb.append(sa[i]);
		else{
			sb.append(",");
			sb.append(sa[i]);
		}

	}
	return sb.toString();
}

public static String resolveSTIRoundTripTimeConstraint(String taskID) {

	// Starts at the text of Long.MIN_VALUE, -9223372036854775808, which stays the result when sync
	// or the lookup fails.
	String RTTC =  Long.MIN_VALUE + "";
	try {
		// Get task constraints
		StmTaskConstraints taskConstraints = new StmTaskConstraints(taskID);
		// StmTaskConstraints holds the STI constraints; the QOS resolvers read EAATaskConstraints
		// instead, in the same sync-then-read order.
		taskConstraints.sync();
    
        //Round Trip Time Constraint
        RTTC = Long.toString(taskConstraints.getRoundTripTimeConstraint());
        log(1L, "resolveSTIRoundTripTimeConstraint", 
        		new StringBuffer()
    			.append("INFO->Constraint:")
    			.append(RTTC)
    			.toString());    	

	} catch (DBSyncException ex) {
    	log(4L, "resolveSTIRoundTripTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	
    } catch (DBNoSuchElementException ex) {
    	log(4L, "resolveSTIRoundTripTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	
    }    

   	// Normalises both unset markers to one sentinel: a stored -1 or -1000 both come back as
   	// -9223372036854775808, so callers test for a single value.
   	if (RTTC.equals(EMPTY_CONSTRAINT_QOS) || RTTC.equals(EMPTY_CONSTRAINT_STI))
        RTTC = (Long.MIN_VALUE + "");

    return RTTC;
}    

/**
 * Same default, failure handling and sentinel mapping as the round-trip resolver, but reads the
 * service time constraint.
 */
public static String resolveSTIServiceTimeConstraint(String taskID) {

   	String STC =  Long.MIN_VALUE + "";
   	try {
   		// Get task constraints
   		StmTaskConstraints taskConstraints = new StmTaskConstraints(taskID);
   		taskConstraints.sync();

   		//Service Time Constraint
        STC = Long.toString(taskConstraints.getServiceTimeConstraint());
        log(1L, "resolveSTIServiceTimeConstraint", 
        		new StringBuffer()
    			.append("INFO->Constraint:")
    			.append(STC)
    			.toString());    	
   	} catch (DBSyncException ex) {
    	log(4L, "resolveSTIServiceTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    } catch (DBNoSuchElementException ex) {
    	log(4L, "resolveSTIServiceTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    }    

	if (STC.equals(EMPTY_CONSTRAINT_QOS) || STC.equals(EMPTY_CONSTRAINT_STI))
        STC = (Long.MIN_VALUE + "");
	
    return STC;
}

//EAATaskConstraints
public static String resolveQOSRoundTripTimeConstraint(String taskID) {

	// Same flow as the STI resolvers, reading the round-trip constraint from EAATaskConstraints;
	// the -1 marker is mapped here as well.
	String RTTC =  Long.MIN_VALUE + "";
	try {
		// Get task constraints
		EAATaskConstraints taskConstraints = new EAATaskConstraints(taskID);
		taskConstraints.sync();
    
        //Round Trip Time Constraint
        RTTC = Long.toString(taskConstraints.getRoundTripTimeConstraint());
        log(1L, "resolveQOSRoundTripTimeConstraint",
        		new StringBuffer()
        		.append("INFO->Constraint:")
        		.append(RTTC)
        		.toString());	

	} catch (DBSyncException ex) {
    	log(4L, "resolveQOSRoundTripTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    } catch (DBNoSuchElementException ex) {
    	log(4L, "resolveQOSRoundTripTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    }    

	if (RTTC.equals(EMPTY_CONSTRAINT_QOS) || RTTC.equals(EMPTY_CONSTRAINT_STI))
        RTTC = (Long.MIN_VALUE + "");

    return RTTC;
}    

/**
 * Service time counterpart of the QOS round-trip resolver, with the same fallback and mapping.
 */
public static String resolveQOSServiceTimeConstraint(String taskID) {

   	String STC =  Long.MIN_VALUE + "";
   	try {
   		// Get task constraints
   		EAATaskConstraints taskConstraints = new EAATaskConstraints(taskID);
   		taskConstraints.sync();

   		//Service Time Constraint
        STC = Long.toString(taskConstraints.getServiceTimeConstraint());
        log(1L, "resolveQOSServiceTimeConstraint",
        		new StringBuffer()
        		.append("INFO->Constraint:")
        		.append(STC)
        		.toString());	        
   	} catch (DBSyncException ex) {
    	log(4L, "resolveQOSServiceTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    } catch (DBNoSuchElementException ex) {
    	log(4L, "resolveQOSServiceTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    }    

	if (STC.equals(EMPTY_CONSTRAINT_QOS) || STC.equals(EMPTY_CONSTRAINT_STI))
        STC = (Long.MIN_VALUE + "");
    
    return STC;
}    

/**
 * Reads the page render time constraint from EAATaskConstraints, with the same Long.MIN_VALUE
 * fallback and unset-marker mapping.
 */
public static String resolveQOSPageRenderTimeConstraint(String taskID) {

   	String PRTC =  Long.MIN_VALUE + "";
   	try {
   		// Get task constraints
   		EAATaskConstraints taskConstraints = new EAATaskConstraints(taskID);
   		taskConstraints.sync();

   		//Page render Time Constraint
        PRTC = Long.toString(taskConstraints.getRenderTimeConstraint());
        log(1L, "resolveQOSPageRenderTimeConstraint",
        		new StringBuffer()
				.append("INFO->Constraint:")
				.append(PRTC)
				.toString());	        
   	} catch (DBSyncException ex) {
    	log(4L, "resolveQOSPageRenderTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    } catch (DBNoSuchElementException ex) {
    	log(4L, "resolveQOSPageRenderTimeConstraint", 
    			new StringBuffer()
    			.append("ERROR->Task: ID:")
                .append(taskID)
                .toString());    	        
    }    

	if (PRTC.equals(EMPTY_CONSTRAINT_QOS) || PRTC.equals(EMPTY_CONSTRAINT_STI))
        PRTC = (Long.MIN_VALUE + "");
	
    return PRTC;
}    

/**
 * Writes a trace record when tracing is enabled.
 */

public static void log(long level, String method , Throwable ex){
	// Tracing is skipped entirely when the gate is off.
	if (traceLogger.isLogging){
		traceLogger.exception(level, FrameworkFacade.class, method, ex);
	}
}

/**
 * Text counterpart of the exception overload, gated the same way. Both pass FrameworkFacade.class
 * as the source because the callers are static.
 */
public static void log(long level, String method , String message){
	if (traceLogger.isLogging){
		traceLogger.text(level, FrameworkFacade.class, method , message);
	}
}

}
