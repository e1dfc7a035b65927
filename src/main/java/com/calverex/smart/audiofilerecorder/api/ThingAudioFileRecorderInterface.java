package com.calverex.smart.audiofilerecorder.api;

/**
 * One recorder of the microphone into a file: set up from a JSON config (sample_rate, channels,
 * bitrate, format "wav" or "mp3"), then started on a file path and stopped. Each call answers 0 on
 * success and a negative code otherwise.
 */
public interface ThingAudioFileRecorderInterface {

    int initialize(String config);

    int startRecord(String filePath);

    int stopRecord();

    int deInitialize();

    int destroy();
}
