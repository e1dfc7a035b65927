/*
 * Holds, in plain fields with getters and setters, what a push spec yields for one message: the
 * title and content shown, the intent a tap opens, the media to play, and the ts, type and message
 * id strings. No setter checks its value, so each field stays null until it is set, and a getter
 * returns the object that was stored.
 */
package com.calverex.smart.pushcenter.meta;

import android.content.Intent;

import com.tuya.smart.pushcenter.bean.Media;

/**
 * What a push spec makes of a message for display: texts, the intent to open and the media to play.
 */
public class CommonMeta {

    private String title;
    private String content;
    /**
     * The setter keeps the given Intent object itself, so getIntent hands back that same object
     * and any change made to it afterwards is seen here too.
     */
    private Intent intent;
    private Media playMedia;
    private String ts;
    private String type;
    private String messageId;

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

    public Media getPlayMedia() {
        return playMedia;
    }

    public void setPlayMedia(Media playMedia) {
        this.playMedia = playMedia;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
