/*
 * Generates a continuous sine tone on its own thread and streams it to an AudioTrack as 16-bit
 * mono PCM at 48 kHz. Callers change frequency, amplitude and ear side through the setters, which
 * the generation loop reads on each sample, and end playback with stopPlay, after which run
 * releases the track. The ear is chosen through the track's stereo volume, so a channel set before
 * run starts is applied once run creates the track.
 */
package com.pelvifen.hearingaid.audio.audiometry;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class PlayTone extends  Thread{

    /**
     * Volatile because stopPlay writes it from another thread while the loop reads it.
     */
    private volatile boolean isRun = true;
    private AudioTrack audioTrack;
    private int toneFreq = 500;
    public int sampleRate = 48000;
    private double amplitude = 0.0;
    private boolean rightChannel = false;
    /**
     * Puts full volume on the selected side and minimum on the other; with no track yet it does
     * nothing.
     */
    private void updateVolume() {
        if(audioTrack != null) {
            float left_gain;
            float right_gain;
            if (rightChannel) {
                left_gain = AudioTrack.getMinVolume();
                right_gain = AudioTrack.getMaxVolume();
            } else {
                left_gain = AudioTrack.getMaxVolume();
                right_gain = AudioTrack.getMinVolume();
            }
            audioTrack.setStereoVolume(left_gain, right_gain);
        }
    }

    public PlayTone() {
    }

    /**
     * Stops and releases the track and clears the field so updateVolume skips it; a second call
     * does nothing.
     */
    public void releaseAudioTrack(){
        if(audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    public void setAmplitude(double amp) {
        amplitude = amp;
    }

    public void setFrequency(int freq) {
        toneFreq = freq;
    }

    /**
     * @param channel : false: left; right: true
     */
    public void setChannel(boolean channel) {
        rightChannel = channel;
        updateVolume();
    }

    public void stopPlay() {
        isRun = false;
    }

    @Override
    public void run() {
        final int NBBYTE = 2;
        final int BUFFERSIZE = 480;
        // 480 samples of 2 bytes give a 960-byte buffer, 10 ms of audio at 48000 Hz, which is also
        // the track's buffer size.
        final int arraySize = NBBYTE * BUFFERSIZE;
        byte[] buffer = new byte[arraySize];
        int iSample = 0;

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT,arraySize, AudioTrack.MODE_STREAM);

        updateVolume();

        audioTrack.play();

        int sampleVal;
        // Exits when stopPlay clears isRun or the track leaves the playing state.
        while(isRun && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING ){
            for(int i=0; i < BUFFERSIZE; i++) {
                // The index restarts every 48000 samples, one second at the default rate; a
                // whole-number frequency completes whole cycles in that second, so the restart
                // joins without a phase jump.
                iSample = iSample >= 48000 ? 0 : iSample;
                sampleVal =  (int) Math.round(amplitude * Math.sin((2 * Math.PI * iSample++ * toneFreq  / sampleRate)));

                // Samples are written low byte first, the little-endian order of 16-bit PCM; e.g.
                // -1000 (0xFC18) becomes 0x18 then 0xFC.
                buffer[i+i] = (byte) (sampleVal & 0x00FF);
                buffer[(i + i)+1] = (byte) ((sampleVal & 0xFF00) >> 8);

            }

            // In stream mode write blocks until the buffer is queued, which paces the loop to the
            // playback rate.
            audioTrack.write(buffer, 0, buffer.length);
        }

        releaseAudioTrack();
    }

}
