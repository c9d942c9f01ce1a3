/*
 * Stand-in for the management server's STI transaction record (host framework, not part of this
 * module): a row of STM_OVERALL_STATISTICS, keyed by its record id.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

public class STMOverallStatistics {
    private final String recordId;
    private String sid;

    public STMOverallStatistics(String recordId) {
        this.recordId = recordId;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        sid = (String) DBConnectionPool.selectRow(
                "SELECT SID FROM STM_OVERALL_STATISTICS WHERE RECORD_ID = ?", recordId)[0];
    }

    /** The session id of the transaction run. */
    public String getSid() {
        return sid;
    }
}
