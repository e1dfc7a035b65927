package com.calverex.smart.plugin.tunirecordingmanager.bean;

/**
 * The file that a recording is written to.
 */
public class AudioRecordResult {
    public String tempFilePath;
}
