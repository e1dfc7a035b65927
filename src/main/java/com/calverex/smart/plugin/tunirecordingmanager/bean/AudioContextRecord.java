/*
 * Per-context recording state: a context id, an output file path and one of two recorder kinds.
 * The constructor used decides whether the record holds an Android MediaRecorder or a
 * ThingAudioFileRecorderInterface.
 */
package com.calverex.smart.plugin.tunirecordingmanager.bean;

import android.media.MediaRecorder;

import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;

public class AudioContextRecord {

    public String contextId;
    public MediaRecorder recorder;
    public String filePath;
    /**
     * Set only by the second constructor, so it stays null on records built with a MediaRecorder.
     */
    private ThingAudioFileRecorderInterface mRecorderInterface;

    public AudioContextRecord(String contextId, MediaRecorder recorder, String filePath) {
        this.contextId = contextId;
        this.recorder = recorder;
        this.filePath = filePath;
    }

    public ThingAudioFileRecorderInterface getRecorderInterface() {
        return mRecorderInterface;
    }

    /**
     * Leaves recorder null, just as the first constructor leaves the interface null.
     */
    public AudioContextRecord(String contextId, String filePath, ThingAudioFileRecorderInterface mRecorderInterface) {
        this.contextId = contextId;
        this.filePath = filePath;
        this.mRecorderInterface = mRecorderInterface;
    }
}
