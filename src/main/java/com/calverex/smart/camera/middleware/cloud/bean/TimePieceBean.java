/*
 * A mutable holder for one timeline piece. The constructors fill only startTime and endTime, plus
 * type and event in the longer form. That leaves playTime, videoType and segmentSize at 0, and
 * aiDetectList and authorityJson null, until their setters run. Times are int seconds, and the
 * millisecond getter widens them to long.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One recorded piece of a camera's timeline (cloud or SD card): start and end in seconds, the
 * second to start playing from, the record type, and whether it is an event recording.
 */
@Keep
public class TimePieceBean {
    private int startTime;
    private int endTime;
    /**
     * No constructor sets this, and nothing checks that it lies between startTime and endTime.
     */
    private int playTime;
    private long type;
    private boolean event;
    private int videoType;
    private int segmentSize;
    /**
     * Stays null until setAiDetectList is called, so a caller walking it must handle null.
     */
    private List<AITimePieceBean> aiDetectList;
    /** The cloud's authority for downloading this piece (IThingCloudCamera.startCloudDataDownload). */
    private String authorityJson;

    public String getAuthorityJson() {
        return authorityJson;
    }

    public void setAuthorityJson(String authorityJson) {
        this.authorityJson = authorityJson;
    }

    public TimePieceBean() {
    }

    /**
     * endTime is not compared with startTime, so a piece whose end comes before its start is
     * accepted.
     */
    public TimePieceBean(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimePieceBean(int startTime, int endTime, long type, boolean event) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.event = event;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getStartTimeInMillisecond() {
        // The 1000L literal makes Java multiply in long. For example, startTime 1,700,000,000
        // gives 1,700,000,000,000, which would overflow if multiplied by the int 1000.
        return startTime * 1000L;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public boolean isEvent() {
        return event;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    /**
     * Returns the same flag as isEvent, so setEvent and the four-argument constructor drive both.
     */
    public boolean hasEvents() {
        return event;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getSegmentSize() {
        return segmentSize;
    }

    public void setSegmentSize(int segmentSize) {
        this.segmentSize = segmentSize;
    }

    public List<AITimePieceBean> getAiDetectList() {
        return aiDetectList;
    }

    public void setAiDetectList(List<AITimePieceBean> aiDetectList) {
        this.aiDetectList = aiDetectList;
    }
}
