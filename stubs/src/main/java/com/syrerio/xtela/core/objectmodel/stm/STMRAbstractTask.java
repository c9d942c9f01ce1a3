/*
 * Stand-in for the management server's recorded-transaction job type (host framework, not part of
 * this module). Nothing here creates one; the reports only test for it.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.task.Task;

public abstract class STMRAbstractTask extends Task {
    protected STMRAbstractTask(String uuid) {
        super(uuid);
    }
}
