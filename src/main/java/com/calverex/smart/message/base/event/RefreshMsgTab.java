package com.calverex.smart.message.base.event;

/**
 * Asks the message centre to refresh the tab of a message type.
 */
public class RefreshMsgTab {
    public final int msgType;

    public RefreshMsgTab(int msgType) {
        this.msgType = msgType;
    }
}
