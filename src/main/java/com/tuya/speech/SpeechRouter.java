/*
 * Holds the route key under which SpeechProvider registers the chat screen.
 */
package com.tuya.speech;

public class SpeechRouter {
    /**
     * 语音界面
     */
    public static final String ACTIVITY_SPEECH = "speech";
}
