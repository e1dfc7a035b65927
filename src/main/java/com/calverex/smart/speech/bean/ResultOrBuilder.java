/*
 * Lets code read a Result message and its builder alike. Each string field pairs with a Bytes
 * getter for its UTF-8 form, and nlu and skill have has methods telling whether they are set.
 */
package com.calverex.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/** Read side of the speech server's {@link Result} message. */
public interface ResultOrBuilder extends MessageLiteOrBuilder {
    String getType();

    ByteString getTypeBytes();

    String getSessionId();

    ByteString getSessionIdBytes();

    boolean getKeepSession();

    String getAsr();

    ByteString getAsrBytes();

    String getNlg();

    ByteString getNlgBytes();

    ByteString getBlock();

    boolean hasNlu();

    Nlu getNlu();

    boolean hasSkill();

    Skill getSkill();
}
