package com.calverex.smart.camera.v1;

import java.nio.ByteBuffer;

/**
 * Hears the microphone blocks that the TUTK audio recorder reads for a talk session.
 */
public interface AudioRecordListener {

    /**
     * One full block of PCM; the buffer is reused for the next block, so it is read before returning.
     */
    void onAudioRecordReceived(ByteBuffer buffer, int length, int sampleRate, int channels);
}
