/*
 * A mutable bean for one recorded time segment, holding its start and end times, snapshot URL,
 * description, AI events and snapshot key. It has no logic beyond accessors. Its selection status
 * starts as UN_SELECT until setStatus changes it.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TimeRangeBean {
    private String describe;
    private int endTime;
    private String snapshotUrl;
    private int startTime;
    private STATUS status = STATUS.UN_SELECT;
    private int v;
    /**
     * The AI events that the server found in this segment, and the key of its encrypted snapshot.
     */
    private List<AIEventBean> aiDetectList;
    private String encryptKey;


    public String getDescribe() {
        return describe;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public int getStartTime() {
        return startTime;
    }

    public STATUS getStatus() {
        return status;
    }

    public int getV() {
        return v;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public void setV(int v) {
        this.v = v;
    }

    /**
     * Returns the stored list itself. The list is null until a setter runs.
     */
    public List<AIEventBean> getAiDetectList() {
        return aiDetectList;
    }

    public void setAiDetectList(List<AIEventBean> aiDetectList) {
        this.aiDetectList = aiDetectList;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    @Keep
    public enum STATUS {
        SELECT,//被选
        UN_SELECT//未被选
    }
}
