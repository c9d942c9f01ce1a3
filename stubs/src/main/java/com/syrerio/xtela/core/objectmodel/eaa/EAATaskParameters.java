/*
 * Stand-in for the management server's QoS job parameters (host framework, not part of this
 * module): a row of EAA_TASK_PARAMETERS, keyed by the job's UUID. "_default" = no virtual host.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

public class EAATaskParameters {
    private final String taskId;
    private String webSiteName;
    private boolean serviceTimeOnly;

    public EAATaskParameters(String taskId) {
        this.taskId = taskId;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow(
                "SELECT WEB_SITE_NAME, SERVICE_TIME_ONLY FROM EAA_TASK_PARAMETERS WHERE TASK_ID = ?", taskId);
        webSiteName = (String) row[0];
        serviceTimeOnly = ((Number) row[1]).intValue() != 0;
    }

    public String getWebSiteName() {
        return webSiteName;
    }

    public boolean isServiceTimeOnly() {
        return serviceTimeOnly;
    }
}
