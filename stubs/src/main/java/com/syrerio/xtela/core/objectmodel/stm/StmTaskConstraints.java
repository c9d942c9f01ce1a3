/*
 * Stand-in for the management server's STI job constraints (host framework, not part of this
 * module): the row of STM_TASK_CONSTRAINTS and the job's STM_TRANS_CONSTRAINTS rows, by step.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Vector;

public class StmTaskConstraints {
    private final String taskId;
    private long roundTripTimeConstraint;
    private long serviceTimeConstraint;
    private final Vector transConstraints = new Vector();

    public StmTaskConstraints(String taskId) {
        this.taskId = taskId;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow("SELECT ROUND_TRIP_TIME_CONSTRAINT, SERVICE_TIME_CONSTRAINT"
                + " FROM STM_TASK_CONSTRAINTS WHERE TASK_ID = ?", taskId);
        roundTripTimeConstraint = ((Number) row[0]).longValue();
        serviceTimeConstraint = ((Number) row[1]).longValue();
        transConstraints.clear();
        for (Object[] step : DBConnectionPool.select("SELECT RESPONSE_CODE_LIST, ROUND_TRIP_TIME_CONSTRAINT,"
                + " SERVICE_TIME_CONSTRAINT FROM STM_TRANS_CONSTRAINTS WHERE TASK_ID = ? ORDER BY STEP", taskId)) {
            transConstraints.add(new StmTransConstraints(((String) step[0]).trim().split("\\s*,\\s*"),
                    ((Number) step[1]).longValue(), ((Number) step[2]).longValue()));
        }
    }

    /** The step constraints, element i for the zero-based step i. */
    public Vector getTransConstraints() {
        return transConstraints;
    }

    public long getRoundTripTimeConstraint() {
        return roundTripTimeConstraint;
    }

    public long getServiceTimeConstraint() {
        return serviceTimeConstraint;
    }
}
