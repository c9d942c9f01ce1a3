/*
 * Stand-in for the host UI framework's view (host framework, not part of this module): a key into
 * the resource bundle that maps views to page paths.
 */
package com.syrerio.xtela.core.ui.web.view;

public interface IView {
    String getKey();

    String getBundleName();
}
