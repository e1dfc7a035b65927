/*
 * Immutable pairing of a message id with a praise flag; both values are fixed in the constructor
 * and only read afterward.
 */
package com.tuya.smart.speech.bean;

public class ChatPraiseBean {

    private final boolean isPraise;
    private final String messageId;

    public ChatPraiseBean(String messageId, boolean isPraise) {
        this.messageId = messageId;
        this.isPraise = isPraise;
    }

    public boolean getIsPraise() {
        return isPraise;
    }

    public String getMessageId() {
        return messageId;
    }
}
