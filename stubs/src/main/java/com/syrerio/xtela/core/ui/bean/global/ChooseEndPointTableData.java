/*
 * Stand-in for the host UI framework's endpoint chooser table (host framework, not part of this
 * module); the module's ChooseEndpointsBean fills it.
 */
package com.syrerio.xtela.core.ui.bean.global;

import com.syrerio.xtela.core.ui.bean.PagedTableData;

public class ChooseEndPointTableData extends PagedTableData {
}
