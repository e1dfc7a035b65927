/*
 * Holds a MediaRecorder and the file it records to, and offers stopping, deleting the file and
 * reading the peak amplitude. deleteRecording stops the recorder first and then removes the file.
 */
package com.pelvifen.hearingaid.audio.soundmeter;

import android.media.MediaRecorder;

import java.io.File;

public class SoundMeter
{
    public File file;
    private MediaRecorder recorder = null;
    public boolean recording = false;

    /**
     * Stop recording and release the recorder.
     */
    public void stopRecording()
    {
        // The recorder is stopped and released only when the recording flag is set; either way the
        // reference is dropped and the flag cleared.
        if(recorder != null) {
            if(recording) {
                try {
                    recorder.stop();
                    recorder.release();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            recorder = null;
            recording = false;
        }
    }

    /**
     * Stop recording and remove recording file.
     */
    public void deleteRecording()
    {
        stopRecording();
        if(file != null) {
            // The result of delete is ignored; the field is cleared either way.
            file.delete();
            file = null;
        }
    }


    /**
     * Get the Amplitude of the recording
     */
    public float getAmplitude() {
        if (recorder != null) {
            try {
                // getMaxAmplitude gives the largest absolute sample since its previous call, so
                // each call covers only the span since the last one.
                return (recorder.getMaxAmplitude());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return 0;
            }
        }
        else
            return 5;
    }
}
