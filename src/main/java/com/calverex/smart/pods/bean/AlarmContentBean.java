package com.calverex.smart.pods.bean;

/**
 * A linkage alarm's text to speak and its language, as thing.m.linkage.alarm.content.query
 * answers it.
 */
public class AlarmContentBean {

    private String content;
    private String lang;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
