/*
 * Stand-in for the management server's database access base class (host framework, not part of
 * this module). dbConnect takes a connection from DBConnectionPool into m_conn; dbRelease closes it.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import java.sql.Connection;
import java.sql.SQLException;

public class DBManager {
    protected Connection m_conn;

    protected void dbConnect() throws SQLException {
        m_conn = DBConnectionPool.getConnection();
    }

    /** Does nothing when no connection is held. */
    protected void dbRelease() throws SQLException {
        Connection conn = m_conn;
        m_conn = null;
        if (conn != null) {
            conn.close();
        }
    }
}
