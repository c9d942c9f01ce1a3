/*
 * Stand-in for the host UI framework's permission descriptor (host framework, not part of this
 * module): the application and the permission a task requires.
 */
package com.syrerio.xtela.core.ui.web.task;

public class PermissionFacade {
    private final String application;
    private final String permission;

    public PermissionFacade(String application, String permission) {
        this.application = application;
        this.permission = permission;
    }
}
