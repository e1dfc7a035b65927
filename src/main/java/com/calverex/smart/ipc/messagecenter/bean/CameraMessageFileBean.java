/*
 * Plain data holder for one cloud-stored video file linked to a device message: the device id, the
 * file URL and four long time values (start, duration, event time, offset). Its getters and
 * setters do no checks. @Keep keeps the class and its member names through code shrinking.
 */
package com.calverex.smart.ipc.messagecenter.bean;

import androidx.annotation.Keep;

/**
 * 云存动态消息文件视频
 *
 */
@Keep
public class CameraMessageFileBean {

    private String devId;
    /**
     * None of the four time values has a unit or range enforced here; each setter stores whatever
     * the caller passes, including zero or negative values.
     */
    private long startTime;
    private long duration;
    private long eventTime;
    private long offset;
    private String fileUrl;

    public String getDevId() {
        return devId;
    }

    public long getDuration() {
        return duration;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getOffset() {
        return offset;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
