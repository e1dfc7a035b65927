package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.toolkit.api.ILibLoader;

/**
 * Loads the engine's native libraries from the app's own library folder, when the app sets no
 * loader of its own. A library that is not there is reported as an exception, the failure that
 * the engine's loader catches and logs (the engine then stays unloaded).
 */
public class DefaultLibLoader implements ILibLoader {
    @Override
    public void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
