package com.tuya.smart.sdk.bean.push;

/**
 * A push message that came again over MQTT (compensation): its push link, its type and when it was sent.
 */
public class MQCompensationBean {
    private String link;
    private String type;
    private long timeStamp;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
