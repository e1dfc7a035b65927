package com.calverex.smart.plugin.tunirecordingmanager.bean;

/**
 * Names the recording that a call acts on.
 */
public class AudioRecordContext {
    public String contextId;
}
