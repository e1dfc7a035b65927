/*
 * A plain holder with no logic. Each getter returns its field as stored and each setter replaces
 * it without checks, so until set the references are null, time is 0 and delete is false.
 */
package com.calverex.smart.ipc.messagecenter.bean;

import java.util.Map;

/**
 * One message of a camera's message centre as the cloud lists it: its id and code, title and texts,
 * time (seconds), the attached picture, videos and audios, extra parameters, and whether the user
 * has marked it for deletion.
 */
public class CameraMessageBean {

    private String id;
    private String msgCode;
    private String msgTitle;
    private String msgContent;
    private String msgTypeContent;
    /**
     * Seconds held in an int, so converting to milliseconds in int arithmetic overflows once time
     * passes 2,147,483 seconds.
     */
    private int time;
    /**
     * Pictures are one String, while videos and audios are arrays.
     */
    private String attachPics;
    private String[] attachVideos;
    private String[] attachAudios;
    private Map<String, Object> extendParams;
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    /**
     * Returns the array itself, not a copy, so a caller's change to it shows in the bean; the same
     * holds for attachAudios and extendParams.
     */
    public String[] getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(String[] attachVideos) {
        this.attachVideos = attachVideos;
    }

    public String[] getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(String[] attachAudios) {
        this.attachAudios = attachAudios;
    }

    public Map<String, Object> getExtendParams() {
        return extendParams;
    }

    /**
     * Stores the given map as is, so a later change to it by the caller shows here too.
     */
    public void setExtendParams(Map<String, Object> extendParams) {
        this.extendParams = extendParams;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
