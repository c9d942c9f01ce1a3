/*
 * Stand-in for the host UI framework's wizard-step data contract (host framework, not part of this
 * module). The reports flow calls nothing through it.
 */
package com.syrerio.xtela.core.ui.web.task;

public interface IWorkflowData {
}
