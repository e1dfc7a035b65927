/*
 * Carries one push message through the push center as plain mutable fields. Nothing is validated
 * or derived, and each getter returns what its setter last stored. A new bean holds null strings,
 * a null extra map and false flags until they are set.
 */
package com.calverex.smart.pushcenter.bean;

import java.util.Map;

/**
 * A push message as the push center handles it, whichever channel brought it.
 */
public class PushCenterBean {

    private String messageType;
    private String msgId;
    private String title;
    private String content;
    private String link;
    private String devId;
    /**
     * The timestamp stays a string; nothing here parses or checks it.
     */
    private String timestamp;
    private String sound;
    /**
     * The three flags default to false, so a channel that never sets them gets no shake, no screen
     * wake, and a bean not marked as from MQTT.
     */
    private boolean shake;
    private boolean wakeScreen;
    private boolean fromMQTT;
    private Map<String, Object> extra;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isWakeScreen() {
        return wakeScreen;
    }

    public void setWakeScreen(boolean wakeScreen) {
        this.wakeScreen = wakeScreen;
    }

    public boolean isFromMQTT() {
        return fromMQTT;
    }

    public void setFromMQTT(boolean fromMQTT) {
        this.fromMQTT = fromMQTT;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        // The map is kept as passed, not copied, so later changes the caller makes to it show
        // through getExtra.
        this.extra = extra;
    }
}
