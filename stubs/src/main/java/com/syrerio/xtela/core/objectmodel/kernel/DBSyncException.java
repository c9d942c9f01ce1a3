/*
 * Stand-in for the management server's object-model exception (host framework, not part of this
 * module): an object could not be read from or written to the database.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

public class DBSyncException extends XtelaDBException {
    public DBSyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
