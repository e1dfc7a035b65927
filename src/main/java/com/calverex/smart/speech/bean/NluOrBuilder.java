package com.calverex.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/** Read side of the speech result's {@link Nlu} message (domain, intent and its slots). */
public interface NluOrBuilder extends MessageLiteOrBuilder {
    String getDomain();

    ByteString getDomainBytes();

    String getIntent();

    ByteString getIntentBytes();

    java.util.List<Slot> getSlotList();

    Slot getSlot(int index);

    int getSlotCount();
}
