/*
 * Carries one message-centre entry as plain fields behind getters and setters; nothing here
 * validates or derives a value. Primitive fields fall back to zero or false when the source omits
 * them, while strings and lists stay null, so readers check those before use.
 */
package com.calverex.smart.sdk.bean.message;

import java.io.Serializable;
import java.util.List;

/**
 * A message of the message centre as the cloud lists it: its text, type, source (device or home),
 * time in seconds and attachments (pictures as text, a picture that needs a key as
 * {@code url@key}; videos and audios as lists).
 */
public class MessageBean implements Serializable {

    private String id;
    /**
     * Zero when the source gives no home, since a long cannot be null.
     */
    private long homeId;
    private String homeName;
    private String msgSrcId;
    private String msgContent;
    private String msgTypeContent;
    private String icon;
    private String actionURL;
    private int alarmType;
    /**
     * Seconds, not milliseconds: multiply by 1000 before passing it to Java time APIs, so 90
     * becomes 90,000 ms.
     */
    private long time;
    /**
     * Defaults to false, so an entry whose source omits the flag counts as read.
     */
    private boolean hasNotRead;
    private boolean needPullEncKey;
    /**
     * One string holds all the pictures, unlike videos and audios, which are lists. Both lists
     * stay null until set, so check them before iterating.
     */
    private String attachPics;
    private List<String> attachVideos;
    private List<String> attachAudios;
    /**
     * Image rotation as a plain int, 0 when absent; no range is enforced here.
     */
    private int imageRotate;
    private String msgCode;
    /**
     * Stored as raw text, so readers parse it themselves and must handle null when it is absent.
     */
    private String extendParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getMsgSrcId() {
        return msgSrcId;
    }

    public void setMsgSrcId(String msgSrcId) {
        this.msgSrcId = msgSrcId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isHasNotRead() {
        return hasNotRead;
    }

    public void setHasNotRead(boolean hasNotRead) {
        this.hasNotRead = hasNotRead;
    }

    public boolean isNeedPullEncKey() {
        return needPullEncKey;
    }

    public void setNeedPullEncKey(boolean needPullEncKey) {
        this.needPullEncKey = needPullEncKey;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this message.
     */
    public List<String> getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(List<String> attachVideos) {
        this.attachVideos = attachVideos;
    }

    public List<String> getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(List<String> attachAudios) {
        this.attachAudios = attachAudios;
    }

    public int getImageRotate() {
        return imageRotate;
    }

    public void setImageRotate(int imageRotate) {
        this.imageRotate = imageRotate;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    /** The message's extra parameters as a JSON object's text. */
    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }
}
