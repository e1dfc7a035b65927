package com.tuya.smart.home.sdk.api;

/**
 * The home's speech instance (ITuyaHomePlugin.getSpeechInstance); no file calls a member of it.
 */
public interface ITuyaHomeSpeech {
}
