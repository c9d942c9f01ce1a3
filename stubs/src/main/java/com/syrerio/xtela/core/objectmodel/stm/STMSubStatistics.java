/*
 * Stand-in for the management server's STI step record (host framework, not part of this module):
 * a row of STM_SUB_STATISTICS, keyed by its record id. UNDESIRED_CONTENT holds the strings found,
 * separated by ",\u0015".
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.DateUtility;

import java.util.Date;

public class STMSubStatistics {
    private final String recordId;
    private String sid;
    private String parentRecordId;
    private String taskInfoId;
    private String gmtDateStamp;
    private String gmtOffset;
    private String method;
    private String uri;
    private String protocolVersion;
    private int statusCode;
    private int contentLength;
    private int step;
    private long roundTripTime;
    private long serviceTime;
    private String[] stringFound;

    public STMSubStatistics(String recordId) {
        this.recordId = recordId;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow("SELECT SID, PARENT_RECORD_ID, TASK_INFO_ID, DATE_STAMP,"
                + " GMT_OFFSET, METHOD, URI, PROTOCOL_VERSION, STATUS_CODE, CONTENT_LENGTH, STEP, ROUND_TRIP_TIME,"
                + " SERVICE_TIME, UNDESIRED_CONTENT FROM STM_SUB_STATISTICS WHERE RECORD_ID = ?", recordId);
        sid = (String) row[0];
        parentRecordId = (String) row[1];
        taskInfoId = (String) row[2];
        gmtDateStamp = DateUtility.getMSDateFormatter().format((Date) row[3]);
        gmtOffset = (String) row[4];
        method = (String) row[5];
        uri = (String) row[6];
        protocolVersion = (String) row[7];
        statusCode = ((Number) row[8]).intValue();
        contentLength = ((Number) row[9]).intValue();
        step = ((Number) row[10]).intValue();
        roundTripTime = ((Number) row[11]).longValue();
        serviceTime = ((Number) row[12]).longValue();
        stringFound = row[13] == null ? new String[0] : ((String) row[13]).split(",\u0015");
    }

    public String getRecordID() {
        return recordId;
    }

    public String getSid() {
        return sid;
    }

    public String getParentRecordID() {
        return parentRecordId;
    }

    public String getTaskInfoID() {
        return taskInfoId;
    }

    /** The time of the step in the management server's date format, GMT. */
    public String getGMTDateStamp() {
        return gmtDateStamp;
    }

    public String getGMTOffset() {
        return gmtOffset;
    }

    public String getMethod() {
        return method;
    }

    public String getURI() {
        return uri;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getContentLength() {
        return contentLength;
    }

    /** The zero-based step number. */
    public int getStep() {
        return step;
    }

    public long getRoundTripTime() {
        return roundTripTime;
    }

    /** -1 when the step has no service time. */
    public long getServiceTime() {
        return serviceTime;
    }

    public String[] getStringFound() {
        return stringFound;
    }
}
