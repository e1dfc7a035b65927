package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.toolkit.api.ILibLoader;

/**
 * Loads the engine's native libraries from the app's own library folder, when the app sets no
 * loader of its own.
 */
public class DefaultLibLoader implements ILibLoader {
    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
