package com.calverex.smart.speech.bean;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read side of the {@link Skill} message. */
public interface SkillOrBuilder extends MessageLiteOrBuilder {
    String getName();

    String getType();

    String getData();
}
