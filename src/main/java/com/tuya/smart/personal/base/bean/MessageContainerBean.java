/*
 * Describes one entry of a message section: its title, an integer fragment tag, whether a red dot
 * shows, a description, an event name and an image resource id. All six fields can be set at once
 * through the full constructor or one by one through setters. The empty constructor leaves strings
 * null, ints zero and the flag false.
 */
package com.tuya.smart.personal.base.bean;

public class MessageContainerBean {

    /**
     * 标题，如：通知、联系人
     */
    private String title;

    /**
     * 对应的Fragment
     */
    private int fragmentTag;

    /**
     * 是否显示红点
     */
    private boolean isShowRedDot;

    /**
     * 描述内容
     */
    private String contentDesc;

    /**
     * 事件名称
     */

    private String eventName;

    /**
     * Integer id of the entry's image resource; zero unless set.
     */
    private int imgRes;

    public MessageContainerBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(int fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    /**
     * The setter drops the "is" prefix used by the field and by isShowRedDot.
     */
    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    /**
     * Argument order matches the field order: title, fragment tag, red-dot flag, description,
     * event name, image resource.
     */
    public MessageContainerBean(String title, int fragmentTag,
                                boolean isShowRedDot, String contentDesc,String eventName,int imgRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.isShowRedDot = isShowRedDot;
        this.contentDesc = contentDesc;
        this.eventName = eventName;
        this.imgRes = imgRes;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
