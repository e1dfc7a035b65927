package com.calverex.smart.api.bean;

import android.content.Intent;

/**
 * A local notification for the push centre to show: its id, title, text and the intent that a tap
 * opens.
 */
public class NotificationBean {
    private int id;
    private String title;
    private String content;
    private Intent intent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
