package com.calverex.smart.camera.middleware.cloud.bean;

import androidx.annotation.Keep;

/**
 * One AI detection clip inside a cloud timeline piece (the piece's aiDetectList), with its times
 * in seconds as the cloud delivers them.
 */
@Keep
public class AITimePieceBean {
    private String aiCode;
    private int startTime;
    private int endTime;

    public String getAiCode() {
        return aiCode;
    }

    public void setAiCode(String aiCode) {
        this.aiCode = aiCode;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
