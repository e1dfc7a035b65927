/*
 * Holds the six values for one message container entry: title, fragment tag, red-dot flag, content
 * description, event name and image resource id. An instance is filled either by the no-argument
 * constructor and setters, or at once by the full constructor. There is no validation, so any
 * field can stay null, zero or false.
 */
package com.calverex.smart.message.base.bean;

public class MessageContainerBean {
    private String title;

    private int fragmentTag;

    private boolean isShowRedDot;

    private String contentDesc;

    private String eventName;

    private int imgRes;

    public MessageContainerBean() {
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getEventName() {
        return eventName;
    }

    public int getFragmentTag() {
        return fragmentTag;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFragmentTag(int fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Arguments come in the same order as the fields are declared, and each one is stored without
     * change.
     */
    public MessageContainerBean(String title, int fragmentTag, boolean isShowRedDot, String contentDesc, String eventName, int imgRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.isShowRedDot = isShowRedDot;
        this.contentDesc = contentDesc;
        this.eventName = eventName;
        this.imgRes = imgRes;
    }


}
