package com.tuya.smart.camera.ipccamerasdk.bean;

/**
 * The camera's talk audio parameters as its P2P session answers them (JSON); the camera plays and
 * captures talk audio at this sample rate.
 */
public class AudioParams {

    private int samplerate;

    public int getSamplerate() {
        return samplerate;
    }

    public void setSamplerate(int samplerate) {
        this.samplerate = samplerate;
    }
}
