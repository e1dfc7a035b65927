/*
 * Plain holder for one replacement job's fields, with one getter and one setter per field. Nothing
 * is checked or derived, so each value is whatever the last setter call wrote.
 */
package com.calverex.smart.sdk.bean;

/** The state of a gateway's sub-device replacement job, as the cloud answers it. */
public class SubDevTransferDetail {
    private long jobId;
    /**
     * Status, result and failure reason are kept as text, with no check against a fixed set of
     * values, so any string is accepted.
     */
    private String currentStatus;
    private String existFaultSubDevGwId;
    private long groupId;
    private String gwId;
    private String result;
    private String failReason;
    private String newSubDevId;
    /**
     * The faulty and new sub-device ids are independent fields; nothing here ties one to the other
     * or to gwId.
     */
    private String faultSubDevId;
    private int type;
    private String operatorUid;

    public long getJobId() { return jobId; }
    public void setJobId(long jobId) { this.jobId = jobId; }
    public String getCurrentStatus() { return currentStatus; }
    public void setCurrentStatus(String currentStatus) { this.currentStatus = currentStatus; }
    public String getExistFaultSubDevGwId() { return existFaultSubDevGwId; }
    /**
     * The parameter name is shorter than the field's, but the setter still writes
     * existFaultSubDevGwId.
     */
    public void setExistFaultSubDevGwId(String id) { this.existFaultSubDevGwId = id; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getFailReason() { return failReason; }
    public void setFailReason(String failReason) { this.failReason = failReason; }
    public String getNewSubDevId() { return newSubDevId; }
    public void setNewSubDevId(String newSubDevId) { this.newSubDevId = newSubDevId; }
    public String getFaultSubDevId() { return faultSubDevId; }
    public void setFaultSubDevId(String faultSubDevId) { this.faultSubDevId = faultSubDevId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getOperatorUid() { return operatorUid; }
    public void setOperatorUid(String operatorUid) { this.operatorUid = operatorUid; }
}
