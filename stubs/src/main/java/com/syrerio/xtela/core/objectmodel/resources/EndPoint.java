/*
 * Stand-in for the management server's endpoint object (host framework, not part of this module).
 * An endpoint row of table ENDPOINT, keyed by its UUID. FEATURES is a bitmask: 4 = STI, 2 = QoS;
 * STATE and PLATFORM are null where the host does not know them.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

public class EndPoint {
    private final String uuid;
    private String name;
    private String ipaddress;
    private String description;
    private int features;
    private String state;
    private String platform;

    public EndPoint(String uuid) {
        this.uuid = uuid;
    }

    /** Returns the synced endpoint; a missing one throws DBSyncException. */
    public static EndPoint getEndPointByUUID(String uuid) throws DBSyncException {
        EndPoint endPoint = new EndPoint(uuid);
        try {
            endPoint.sync();
        } catch (DBNoSuchElementException e) {
            throw new DBSyncException("No endpoint " + uuid, e);
        }
        return endPoint;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow(
                "SELECT NAME, IPADDRESS, DESCRIPTION, FEATURES, STATE, PLATFORM FROM ENDPOINT WHERE UUID = ?", uuid);
        name = (String) row[0];
        ipaddress = (String) row[1];
        description = (String) row[2];
        features = ((Number) row[3]).intValue();
        state = (String) row[4];
        platform = (String) row[5];
    }

    public String getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getDescription() {
        return description;
    }

    public int getFeatures() {
        return features;
    }

    public String getState() {
        return state;
    }

    public String getPlatform() {
        return platform;
    }
}
