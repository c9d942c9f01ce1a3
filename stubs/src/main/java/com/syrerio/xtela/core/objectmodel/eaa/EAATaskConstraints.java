/*
 * Stand-in for the management server's QoS job constraints (host framework, not part of this
 * module): a row of EAA_TASK_CONSTRAINTS, keyed by the job's UUID. Negative values mean none.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

public class EAATaskConstraints {
    private final String taskId;
    private long roundTripTimeConstraint;
    private long serviceTimeConstraint;
    private long renderTimeConstraint;

    public EAATaskConstraints(String taskId) {
        this.taskId = taskId;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow("SELECT ROUND_TRIP_TIME_CONSTRAINT, SERVICE_TIME_CONSTRAINT,"
                + " RENDER_TIME_CONSTRAINT FROM EAA_TASK_CONSTRAINTS WHERE TASK_ID = ?", taskId);
        roundTripTimeConstraint = ((Number) row[0]).longValue();
        serviceTimeConstraint = ((Number) row[1]).longValue();
        renderTimeConstraint = ((Number) row[2]).longValue();
    }

    public long getRoundTripTimeConstraint() {
        return roundTripTimeConstraint;
    }

    public long getServiceTimeConstraint() {
        return serviceTimeConstraint;
    }

    public long getRenderTimeConstraint() {
        return renderTimeConstraint;
    }
}
