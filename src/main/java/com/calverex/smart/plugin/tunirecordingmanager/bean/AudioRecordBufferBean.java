package com.calverex.smart.plugin.tunirecordingmanager.bean;

import java.util.List;

/**
 * One buffer of 16-bit samples from a streaming recorder, sent to the mini app.
 */
public class AudioRecordBufferBean {
    public List<Integer> buffer;
}
