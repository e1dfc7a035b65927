package com.tuya.smart.jsbridge.event;

/** The title of a web page that its page took (posted on the app's event bus). */
public class WebTitleChangeEventModel {

    private final String title;

    public WebTitleChangeEventModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
