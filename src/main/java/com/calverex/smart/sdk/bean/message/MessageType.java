package com.calverex.smart.sdk.bean.message;

/**
 * The message centre's kinds of message, as the cloud numbers them (msgType): alarms, family and
 * notices, the kinds that MessageHasNew flags.
 */
public enum MessageType {
    MSG_REPORT(1),
    MSG_FAMILY(2),
    MSG_NOTIFY(3);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
