/*
 * Stand-in for the management server's object-model database exception (host framework, not part
 * of this module): the common supertype of DBSyncException and DBNoSuchElementException.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

public class XtelaDBException extends Exception {
    public XtelaDBException(String message, Throwable cause) {
        super(message, cause);
    }
}
