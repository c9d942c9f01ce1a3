/*
 * Stand-in for the host UI framework's workflow HTTP constants (host framework, not part of this
 * module). The module uses none of them.
 */
package com.syrerio.xtela.core.ui.constants;

public interface IWorkflowHTTPConstants {
}
