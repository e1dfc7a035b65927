package com.calverex.smart.login.base.bean;

/**
 * One feature of the experience (guest) account: a title and its content text.
 */
public class ExperienceFeatureItemBean {

    private String title;

    private String content;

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
}
