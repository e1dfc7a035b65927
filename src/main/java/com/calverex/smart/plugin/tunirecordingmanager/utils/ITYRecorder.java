package com.calverex.smart.plugin.tunirecordingmanager.utils;

/**
 * A streaming recorder: started, stopped and released, handing its buffers to a listener.
 */
public interface ITYRecorder {
    void startRecording();

    void stopRecording();

    void releaseRecorder();

    void setRecordListener(IRecordListener listener);
}
