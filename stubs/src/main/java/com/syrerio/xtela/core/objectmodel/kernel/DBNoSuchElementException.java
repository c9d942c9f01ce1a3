/*
 * Stand-in for the management server's object-model exception (host framework, not part of this
 * module): the database holds no row for the object's key.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

public class DBNoSuchElementException extends XtelaDBException {
    public DBNoSuchElementException(String message) {
        super(message, null);
    }
}
