package com.calverex.smart.camera.v1;

/**
 * The TUTK camera's audio events: the PCM blocks its player asks for and those its recorder reads.
 */
public interface CameraEventListener extends AudioPlayListener, AudioRecordListener {
}
