package com.calverex.smart.plugin.tunirecordingmanager.utils;

/**
 * Gets each buffer that a recorder reads.
 */
public interface IRecordListener {
    void onRecordBuffer(short[] buffer);
}
