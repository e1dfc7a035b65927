/*
 * Holds the data for one entry in the message list: its title, icon resource, description text,
 * red-dot flag, an event name and an integer fragment tag. It can be filled in one go through the
 * full constructor, or created empty and filled through setters; it does no checking or
 * derivation.
 */
package com.tuya.smart.message.base.bean;

public class MessageContainerBean {
    private String title;
    private int fragmentTag;
    private boolean isShowRedDot;
    private String contentDesc;
    private String eventName;
    private int imgRes;

    /**
     * Leaves the strings null, fragmentTag and imgRes at 0 and the red dot off until setters run.
     */
    public MessageContainerBean() {
    }

    public MessageContainerBean(String title, int fragmentTag, boolean isShowRedDot, String contentDesc, String eventName, int imgRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.isShowRedDot = isShowRedDot;
        this.contentDesc = contentDesc;
        this.eventName = eventName;
        this.imgRes = imgRes;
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

    /**
     * The parameter is named showRedDot, but the value is stored in isShowRedDot, the field that
     * isShowRedDot() returns.
     */
    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
