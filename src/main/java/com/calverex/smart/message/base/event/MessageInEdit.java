package com.calverex.smart.message.base.event;

/**
 * Posted on the event bus while the message list is in edit mode: how many messages are picked.
 */
public class MessageInEdit {
    public final int count;

    public MessageInEdit(int count) {
        this.count = count;
    }
}
