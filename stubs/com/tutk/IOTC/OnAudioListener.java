// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

public interface OnAudioListener {
    void didRecvAudioOutput(byte[] pcm, int sampleRate, int length);

    void didSendAudioOutput(byte[] pcm, int length, int sampleRate, int playResult);
}
