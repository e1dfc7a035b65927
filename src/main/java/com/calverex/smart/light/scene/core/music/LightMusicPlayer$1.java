/*
 * Listens to Visualizer captures for a LightMusicPlayer. It ignores waveform data and turns each
 * FFT capture into a volume figure through LightMusicPlayer.getVolume, which it only logs.
 */
package com.calverex.smart.light.scene.core.music;

import android.media.audiofx.Visualizer;

import com.calverex.smart.android.common.utils.L;

class LightMusicPlayer$1
implements Visualizer.OnDataCaptureListener {
    LightMusicPlayer player;

    LightMusicPlayer$1(LightMusicPlayer lightMusicPlayer) {
        this.player = lightMusicPlayer;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        L.e("-------> LightAudioPlayer ", "111onFftDataCapture " + LightMusicPlayer.getVolume(this.player, fft));
    }
}
