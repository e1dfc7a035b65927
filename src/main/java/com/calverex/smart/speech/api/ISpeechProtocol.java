package com.calverex.smart.speech.api;

/**
 * The voice assistant's protocol: what both the speech service and its SpeechProtocol singleton are.
 */
public interface ISpeechProtocol {
}
