package com.syrerio.report.query;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.task.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;

/** Test rows for the report queries and pages: a fresh in-memory database per call of freshDatabase. */
public final class TestData {
    /** The time of minute 0 of the test data. */
    public static final long T0 = 1700000000000L;
    /**
     * Counts the databases made so far, so each call of freshDatabase gets a name no earlier test
     * used.
     */
    private static int databases;

    private static void freshDatabase() {
        // A new name gives a new in-memory database. DB_CLOSE_DELAY=-1 keeps it alive between the
        // short connections insert opens; without it the rows would go when each connection
        // closed.
        System.setProperty("db.url", "jdbc:h2:mem:report" + (++databases) + ";MODE=DB2;DB_CLOSE_DELAY=-1");
    }

    /** A fresh database with STI jobs t1 "Login", t2 "Checkout", QoS job q1 "Shop" and endpoints e1 "Paris", e2 "Berlin". */
    static void freshDatabaseWithJobs() throws SQLException {
        freshDatabase();
        task("t1", "Login", Task.STMTASK);
        task("t2", "Checkout", Task.STMTASK);
        task("q1", "Shop", Task.EAATASK);
        endpoint("e1", "Paris", 6);
        endpoint("e2", "Berlin", 4);
    }

    /**
     * The multiplication is done in long, so large minute counts cannot overflow int. For example,
     * minute(10) is T0 + 600000.
     */
    public static Timestamp minute(int minutes) {
        return new Timestamp(T0 + minutes * 60000L);
    }

    public static void insert(String table, String columns, Object... values) throws SQLException {
        // Makes one placeholder per comma-separated column, so "UUID, NAME, FEATURES" gives "?, ?,
        // ?". The values must match the columns in number and order.
        String marks = String.join(", ", Collections.nCopies(columns.split(",").length, "?"));
        try (Connection conn = DBConnectionPool.getConnection();
             PreparedStatement ps = conn.prepareStatement(
                     "INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")")) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    public static void task(String id, String name, String type) throws SQLException {
        // Every task made here is stored as COMPLETED.
        insert("TASK", "UUID, NAME, TYPE, STATE", id, name, type, "COMPLETED");
    }

    public static void endpoint(String id, String name, int features) throws SQLException {
        insert("ENDPOINT", "UUID, NAME, FEATURES", id, name, features);
    }

    /** An STI run: record, job, endpoint, minute, response time, service time, performance and availability status. */
    static void run(String id, String task, String ep, int minute, long rtt, long st, int perf, int avail)
            throws SQLException {
        // The SID is "s" plus the record id, so a step made with this run as parent gets the same
        // SID.
        insert("STM_OVERALL_STATISTICS", "RECORD_ID, TASK_ID, ENDPOINT_ID, SID, DATE_STAMP, ROUND_TRIP_TIME,"
                + " SERVICE_TIME, PERFORMANCE_STATUS, AVAILABILITY_STATUS", id, task, ep, "s" + id,
                minute(minute), rtt, st, perf, avail);
    }

    /** A QoS interval: record, job, endpoint, minute, user experience, service and page render time. */
    public static void interval(String id, String task, String ep, int minute, long ux, long st, long prt)
            throws SQLException {
        insert("QOS_AVERAGE_STATISTICS", "RECORD_ID, TASK_ID, ENDPOINT_ID, DATE_STAMP, AVERAGE_USER_EXPERIENCE_TIME,"
                + " AVERAGE_SERVICE_TIME, AVERAGE_PAGE_RENDER_TIME", id, task, ep, minute(minute), ux, st, prt);
    }

    /** An STI step: record, run, job, endpoint, step, minute, status, response time, service time. */
    static void step(String id, String parent, String task, String ep, int step, int minute, int status, long rtt,
            long st) throws SQLException {
        // The SID is built from the parent record the same way run builds it, so a step shares the
        // SID of its run. Each step gets URI "/page" plus the step number.
        insert("STM_SUB_STATISTICS", "RECORD_ID, PARENT_RECORD_ID, TASK_INFO_ID, ENDPOINT_ID, SID, STEP, DATE_STAMP,"
                + " METHOD, URI, STATUS_CODE, ROUND_TRIP_TIME, SERVICE_TIME", id, parent, task, ep, "s" + parent,
                step, minute(minute), "GET", "/page" + step, status, rtt, st);
    }
}
