package com.calverex.stencil.global.model;

/**
 * Holds the panel UI download state for the app's run; release drops it when the app exits, and the
 * next getInstance starts afresh.
 */
public final class ThingUIDownloadManager {

    private static ThingUIDownloadManager instance;

    private ThingUIDownloadManager() {
    }

    public static synchronized ThingUIDownloadManager getInstance() {
        if (instance == null) {
            instance = new ThingUIDownloadManager();
        }
        return instance;
    }

    public void release() {
        synchronized (ThingUIDownloadManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
