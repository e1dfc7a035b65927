package com.calverex.smart.light.scene.core.music;

/**
 * Told by LightSceneRecorder after each recorded frame: the frame's volume and a brightness level
 * from 0 to 9 taken from its spectrum.
 */
public interface LightRecorderListener {

    void onVolumeChanged(int volume, int brightness);
}
