// Stand-in for the maker's native audio processing SDK (3A: noise suppression, gain control, echo
// cancellation; voice activity detection). No registry serves it and its engine is native.
package com.calverex.smart.audioprocess.api;

/** One audio processor over a PCM stream (16-bit samples). */
public interface ThingAudioProcessorInterface {

    /** The processed stream; without an engine the samples come back as they went in. */
    byte[] processStream(byte[] data, int length);

    /** Turns voice activity detection on or off; 0 when done. */
    int enableVad(boolean enable);

    /** 1 when the frame holds voice, 0 when not. */
    int voiceDetect(byte[] data, int length);

    ThingAudioProcessConstants.VAD_LEVEL getVadLevel();

    void setVadLevel(ThingAudioProcessConstants.VAD_LEVEL level);

    /** The model file of the neural voice detector. */
    String getVadModelPath();

    void setVadModelPath(String path);

    /** Configures the 3A algorithms from their JSON switches; 0 when done. */
    int enableAudioArichmetic(String param);

    int destroy();
}
