/*
 * Stand-in for the management server's job object (host framework, not part of this module).
 * A job row of table TASK, keyed by its UUID; its endpoints are the rows of TASK_ENDPOINT.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class Task {
    public static final String STMTASK = "STM";
    public static final String EAATASK = "EAA";
    public static final String CRAWLERTASK = "CRAWLER";
    public static final String CSWITASK = "CSWI";
    public static final String STMRTASK = "STMR";

    public static final String COMPLETED = "COMPLETED";
    public static final String INCOMPLETE = "INCOMPLETE";
    public static final String RECORDED = "RECORDED";
    public static final String COMMITTED = "COMMITTED";
    public static final String INITIAL = "INITIAL";

    private final String uuid;
    private String name;
    private String type;
    private String state;
    private String description;

    public Task(String uuid) {
        this.uuid = uuid;
    }

    /** Loads the TASK row; returns true, as a missing row throws. */
    public boolean sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow(
                "SELECT NAME, TYPE, STATE, DESCRIPTION FROM TASK WHERE UUID = ?", uuid);
        name = (String) row[0];
        type = (String) row[1];
        state = (String) row[2];
        description = (String) row[3];
        return true;
    }

    public String getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    public EndPoint[] getEndPoints() throws DBSyncException {
        List<Object[]> rows = DBConnectionPool.select(
                "SELECT ENDPOINT_ID FROM TASK_ENDPOINT WHERE TASK_ID = ?", uuid);
        EndPoint[] endPoints = new EndPoint[rows.size()];
        for (int i = 0; i < endPoints.length; i++) {
            endPoints[i] = EndPoint.getEndPointByUUID((String) rows.get(i)[0]);
        }
        return endPoints;
    }

    /** Replaces the job's endpoints in TASK_ENDPOINT. */
    public void setEndPoints(EndPoint[] endPoints) throws DBSyncException {
        try (Connection conn = DBConnectionPool.getConnection()) {
            conn.setAutoCommit(false);
            try (PreparedStatement delete = conn.prepareStatement("DELETE FROM TASK_ENDPOINT WHERE TASK_ID = ?");
                 PreparedStatement insert = conn.prepareStatement(
                         "INSERT INTO TASK_ENDPOINT (TASK_ID, ENDPOINT_ID) VALUES (?, ?)")) {
                delete.setString(1, uuid);
                delete.executeUpdate();
                for (EndPoint endPoint : endPoints) {
                    insert.setString(1, uuid);
                    insert.setString(2, endPoint.getUUID());
                    insert.executeUpdate();
                }
                conn.commit();
            } catch (SQLException e) {
                conn.rollback();
                throw e;
            }
        } catch (SQLException e) {
            throw new DBSyncException("Cannot set the endpoints of task " + uuid, e);
        }
    }
}
