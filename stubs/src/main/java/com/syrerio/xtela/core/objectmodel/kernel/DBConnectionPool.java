/*
 * Stand-in for the management server's connection pool (host framework, not part of this module).
 * Reads db.url, db.user, db.password and db.interp from db.properties on the class path (a system
 * property of the same name overrides each) and opens JDBC connections. The first connection to a
 * database without the host's tables runs schema.sql. select/selectRow serve the object model.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.h2.tools.RunScript;

public class DBConnectionPool {
    private static final Properties settings = new Properties();
    private static final Set<String> checkedUrls = new HashSet<String>();

    static {
        // Registered here, as a web container's DriverManager may not see the web app's drivers.
        org.h2.Driver.load();
        try (InputStream in = DBConnectionPool.class.getResourceAsStream("/db.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read db.properties", e);
        }
    }

    private static String setting(String key) {
        return System.getProperty(key, settings.getProperty(key, ""));
    }

    public static String getDBInterp() {
        return setting("db.interp");
    }

    public static Connection getConnection() throws SQLException {
        String url = setting("db.url");
        Connection conn = DriverManager.getConnection(url, setting("db.user"), setting("db.password"));
        synchronized (checkedUrls) {
            if (checkedUrls.add(url)) {
                createSchemaIfMissing(conn);
            }
        }
        return conn;
    }

    private static void createSchemaIfMissing(Connection conn) throws SQLException {
        try (ResultSet rs = conn.getMetaData().getTables(null, null, "TASK", null)) {
            if (rs.next()) {
                return;
            }
        }
        try (InputStream in = DBConnectionPool.class.getResourceAsStream("/schema.sql")) {
            RunScript.execute(conn, new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SQLException("Cannot read schema.sql", e);
        }
    }

    /** Runs a query with the given binds and returns each row's columns. */
    public static List<Object[]> select(String sql, Object... binds) throws DBSyncException {
        try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < binds.length; i++) {
                ps.setObject(i + 1, binds[i]);
            }
            List<Object[]> rows = new ArrayList<Object[]>();
            try (ResultSet rs = ps.executeQuery()) {
                int columns = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] row = new Object[columns];
                    for (int c = 0; c < columns; c++) {
                        row[c] = rs.getObject(c + 1);
                    }
                    rows.add(row);
                }
            }
            return rows;
        } catch (SQLException e) {
            throw new DBSyncException("Query failed: " + e.getMessage(), e);
        }
    }

    /** Returns the first row of a query on one key; no row gives DBNoSuchElementException. */
    public static Object[] selectRow(String sql, Object key) throws DBSyncException, DBNoSuchElementException {
        List<Object[]> rows = select(sql, key);
        if (rows.isEmpty()) {
            throw new DBNoSuchElementException("No row for key " + key);
        }
        return rows.get(0);
    }
}
