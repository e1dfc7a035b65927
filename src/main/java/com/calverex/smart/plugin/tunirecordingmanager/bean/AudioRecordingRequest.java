package com.calverex.smart.plugin.tunirecordingmanager.bean;

/**
 * Starts a streaming recorder: its context and the period, in milliseconds, of its buffers.
 */
public class AudioRecordingRequest {
    public String contextId;
    public Integer period;
}
