package com.calverex.smart.android.camera.sdk.bean;

import java.util.Map;

/**
 * One doorbell call: the device, the message that rang it, its type ("doorlock" for a lock's
 * call), when it started, its extra fields, and whether this app or another one answered it.
 */
public class ThingDoorBellCallModel {
    private String devId;
    private String messageId;
    private String type;
    private long time;
    private Map<String, Object> ext;
    private boolean answeredBySelf;
    private boolean answeredByOther;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public boolean isAnsweredBySelf() {
        return answeredBySelf;
    }

    public void setAnsweredBySelf(boolean answeredBySelf) {
        this.answeredBySelf = answeredBySelf;
    }

    public boolean isAnsweredByOther() {
        return answeredByOther;
    }

    public void setAnsweredByOther(boolean answeredByOther) {
        this.answeredByOther = answeredByOther;
    }
}
