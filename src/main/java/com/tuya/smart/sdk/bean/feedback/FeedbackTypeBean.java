/*
 * Mutable record of one feedback type: a string hdId, an int hdType and a title, set and read
 * through plain accessors with no validation.
 */
package com.tuya.smart.sdk.bean.feedback;

public class FeedbackTypeBean {
    private String hdId;
    private int hdType;
    private String title;

    public FeedbackTypeBean() {
    }

    public String getHdId() {
        return this.hdId;
    }

    public int getHdType() {
        return this.hdType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
