package com.calverex.smart.feedback.base.bean;

/**
 * One feedback talk, as the cloud lists it in the list: its title, last message and time, and the thread (hdId, hdType)
 * that its messages belong to.
 */
public class FeedbackTalkBean {
    private String title;
    private String content;
    private String dateTime;
    private String hdId;
    private int hdType;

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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }
}
