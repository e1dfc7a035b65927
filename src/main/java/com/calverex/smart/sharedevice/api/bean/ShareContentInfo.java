package com.calverex.smart.sharedevice.api.bean;

/** What a third-party share plug-in is handed: the channel chosen and the text to send. */
public class ShareContentInfo {
    private int channel;
    private String content;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
