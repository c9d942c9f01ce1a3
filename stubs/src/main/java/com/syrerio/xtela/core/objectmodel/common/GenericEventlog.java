/*
 * Stand-in for the management server's event log entry (host framework, not part of this module):
 * a row of GENERIC_EVENTLOG, keyed by its integer id. EVENT_ID "0x40..." is an STI event,
 * "0x80..." a QoS event.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

public class GenericEventlog {
    private final int id;
    private String eventId;
    private String recordId;
    private String taskId;
    private String endpointId;

    public GenericEventlog(int id) {
        this.id = id;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow(
                "SELECT EVENT_ID, RECORD_ID, TASK_ID, ENDPOINT_ID FROM GENERIC_EVENTLOG WHERE ID = ?", id);
        eventId = (String) row[0];
        recordId = (String) row[1];
        taskId = (String) row[2];
        endpointId = (String) row[3];
    }

    public String getEvent_ID() {
        return eventId;
    }

    public String getRecordID() {
        return recordId;
    }

    public String getTaskID() {
        return taskId;
    }

    public String getEndpointID() {
        return endpointId;
    }
}
