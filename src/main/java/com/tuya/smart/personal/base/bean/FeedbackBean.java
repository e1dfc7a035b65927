/*
 * Plain data holder for a feedback entry's string id, integer type and title, with a getter and
 * setter for each field.
 */
package com.tuya.smart.personal.base.bean;

import android.support.annotation.Keep;

@Keep
public class FeedbackBean {
    private String hdId;
    private int hdType;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
