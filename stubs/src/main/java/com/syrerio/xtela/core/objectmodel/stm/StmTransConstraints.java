/*
 * Stand-in for the management server's per-step STI constraints (host framework, not part of this
 * module): one row of table STM_TRANS_CONSTRAINTS, read by StmTaskConstraints.sync().
 */
package com.syrerio.xtela.core.objectmodel.stm;

public class StmTransConstraints {
    private final String[] responseCodeList;
    private final long roundTripTimeConstraint;
    private final long serviceTimeConstraint;

    StmTransConstraints(String[] responseCodeList, long roundTripTimeConstraint, long serviceTimeConstraint) {
        this.responseCodeList = responseCodeList;
        this.roundTripTimeConstraint = roundTripTimeConstraint;
        this.serviceTimeConstraint = serviceTimeConstraint;
    }

    /** The accepted HTTP status codes of the step. */
    public String[] getResponseCodeList() {
        return responseCodeList;
    }

    public long getRoundTripTimeConstraint() {
        return roundTripTimeConstraint;
    }

    public long getServiceTimeConstraint() {
        return serviceTimeConstraint;
    }
}
