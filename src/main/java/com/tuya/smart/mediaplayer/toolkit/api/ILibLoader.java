package com.tuya.smart.mediaplayer.toolkit.api;

/**
 * Loads the media player's native libraries.
 */
public interface ILibLoader {

    void loadLibrary(String libName);
}
