package com.calverex.smart.message.base.event;

/**
 * Tells the Flutter no-disturb page, on the "channel_flutter_dnd" bus, whether no-disturb is on
 * and how many periods are set.
 */
public class MessageEventForFlutter {
    public final boolean enabled;
    public final int count;

    public MessageEventForFlutter(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
