/*
 * Stand-in for the management server's QoS request record (host framework, not part of this
 * module): a row of QOS_DETAIL_STATISTICS, keyed by its record id.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.DateUtility;

import java.util.Date;

public class QoSDetailStatistics {
    private final String recordId;
    private String taskInfoId;
    private String dateStamp;
    private String method;
    private String uri;
    private String protocolVersion;
    private int statusCode;
    private int contentLength;
    private String serverIp;
    private String requestIp;
    private long roundTripTime;
    private long serviceTime;
    private long pageRenderTime;
    private long timeOnPage;

    public QoSDetailStatistics(String recordId) {
        this.recordId = recordId;
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        Object[] row = DBConnectionPool.selectRow("SELECT TASK_INFO_ID, DATE_STAMP, METHOD, URI, PROTOCOL_VERSION,"
                + " STATUS_CODE, CONTENT_LENGTH, SERVER_IP, REQUEST_IP, ROUND_TRIP_TIME, SERVICE_TIME,"
                + " PAGE_RENDER_TIME, TIME_ON_PAGE FROM QOS_DETAIL_STATISTICS WHERE RECORD_ID = ?", recordId);
        taskInfoId = (String) row[0];
        dateStamp = DateUtility.getMSDateFormatter().format((Date) row[1]);
        method = (String) row[2];
        uri = (String) row[3];
        protocolVersion = (String) row[4];
        statusCode = ((Number) row[5]).intValue();
        contentLength = ((Number) row[6]).intValue();
        serverIp = (String) row[7];
        requestIp = (String) row[8];
        roundTripTime = ((Number) row[9]).longValue();
        serviceTime = ((Number) row[10]).longValue();
        pageRenderTime = ((Number) row[11]).longValue();
        timeOnPage = ((Number) row[12]).longValue();
    }

    public String getRecordID() {
        return recordId;
    }

    public String getTaskInfoID() {
        return taskInfoId;
    }

    /** The time of the request in the management server's date format, GMT. */
    public String getDateStamp() {
        return dateStamp;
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

    public String getServerIP() {
        return serverIp;
    }

    public String getRequestIP() {
        return requestIp;
    }

    /** The user experience time. */
    public long getRoundTripTime() {
        return roundTripTime;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public long getPageRenderTime() {
        return pageRenderTime;
    }

    public long getTimeOnPage() {
        return timeOnPage;
    }
}
