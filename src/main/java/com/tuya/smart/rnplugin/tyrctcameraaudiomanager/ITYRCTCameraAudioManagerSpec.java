/*
 * Methods that take a success and failure Callback report their outcome through one of them. The
 * methods that take a ReadableMap carry progress and results as event data.
 */
package com.tuya.smart.rnplugin.tyrctcameraaudiomanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import java.io.IOException;

/**
 * The camera audio module's calls from JavaScript (play, record, upload, download) and the events it
 * sends back (progress and results).
 */
public interface ITYRCTCameraAudioManagerSpec {
    void cancelDownload(String url);

    void downloadingProgressUpdate(ReadableMap event);

    /**
     * Besides the failure callback, it may also throw IOException to its caller.
     */
    void getAudioFileInformation(String fileUrl, Callback success, Callback failure) throws IOException;

    void pausePlaying();

    void playingProgressUpdate(ReadableMap event);

    void recordingProgressUpdate(ReadableMap event);

    void resumePlaying();

    void seekTo(float progress);

    void startPlaying(String url, String key, Callback success, Callback failure);

    /**
     * Recording is set up from the sample rate, bit width and channel count passed in.
     */
    void startRecording(float sampleRate, int bitWidth, int channelNum, Callback success, Callback failure);

    void stopPlaying();

    void stopRecording(Callback success, Callback failure);

    /**
     * Upload takes no callback; the interface's other upload members are the uploadProgressUpdate
     * and uploadResult methods.
     */
    void upload(String url, String devId, String code, String name);

    void uploadProgressUpdate(ReadableMap event);

    void uploadResult(ReadableMap event);

    void downloadResult(ReadableMap event);
}
