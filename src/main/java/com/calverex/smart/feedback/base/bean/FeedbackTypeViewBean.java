package com.calverex.smart.feedback.base.bean;

/**
 * A row of the feedback type list: a section's title (type 0) or a type that can be picked (type 1),
 * with the talk (hdId, hdType) a feedback of that type goes to. place is the row's place in its
 * section: 1 for a row that another row follows, 2 for the section's last.
 */
public class FeedbackTypeViewBean {
    private int type;
    private int place;
    private String title;
    private String hdId;
    private int hdType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
