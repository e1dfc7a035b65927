package com.calverex.smart.plugin.tuniqqmusicmanager;

/**
 * The chat app's answer from the mini program that authorized QQ Music (its extra data, encrypted),
 * posted on the app's event bus by the chat app's entry screen.
 */
public class WechatAuthEvent {
    private final String extraData;

    public WechatAuthEvent(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }
}
