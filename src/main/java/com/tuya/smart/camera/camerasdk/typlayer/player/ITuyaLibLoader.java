/*
 * Loads a native library by name and may throw link or security errors.
 */
package com.tuya.smart.camera.camerasdk.typlayer.player;

public interface ITuyaLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
