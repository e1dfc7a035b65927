package com.calverex.smart.speech.bean;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read side of the {@link Slot} message. */
public interface SlotOrBuilder extends MessageLiteOrBuilder {
    String getName();

    String getType();

    String getValue();
}
