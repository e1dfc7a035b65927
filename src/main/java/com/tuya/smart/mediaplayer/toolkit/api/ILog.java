package com.tuya.smart.mediaplayer.toolkit.api;

/**
 * The media player toolkit's log.
 */
public interface ILog {

    void i(String tag, String msg);

    void e(String tag, String msg);
}
