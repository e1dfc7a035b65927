package com.calverex.smart.feedback.base.bean;

/**
 * One message of a feedback talk: its text, when it was sent (seconds) and who sent it (type 0 the
 * user, any other the service).
 */
public class FeedbackMsgBean {
    private String content;
    private int ctime;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
