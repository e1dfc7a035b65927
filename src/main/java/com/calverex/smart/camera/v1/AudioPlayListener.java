package com.calverex.smart.camera.v1;

import java.nio.ByteBuffer;

/**
 * Fills the TUTK audio player's buffer with the next PCM block to play, on the player's own thread.
 */
public interface AudioPlayListener {

    void onGetAudioPlayData(ByteBuffer buffer, int size);
}
