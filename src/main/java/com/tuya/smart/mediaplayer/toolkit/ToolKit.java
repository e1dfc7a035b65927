/*
 * Supplies the media player code with its native library loader and logger, taken from the
 * registered Builder. Falls back to LibLoaderImpl and LogImpl when the builder left them unset. If
 * no builder was registered, the first lookup creates and keeps an empty one, so the defaults
 * apply until setToolKitBuilder replaces it.
 */
package com.tuya.smart.mediaplayer.toolkit;

import com.tuya.smart.mediaplayer.TuyaMediaPlayerManager;
import com.tuya.smart.mediaplayer.TuyaMediaPlayerManager.Builder;
import com.tuya.smart.mediaplayer.toolkit.api.ILibLoader;
import com.tuya.smart.mediaplayer.toolkit.api.ILog;
import com.tuya.smart.mediaplayer.toolkit.impl.LibLoaderImpl;
import com.tuya.smart.mediaplayer.toolkit.impl.LogImpl;

public final class ToolKit {

    private static Builder builder;

    private ToolKit() {
    }

    public static ILibLoader ILibLoader() {
        ILibLoader ILibLoader = getBuilder().getILibLoader();
        if (ILibLoader == null) {
            // A new default is created on every call; nothing is cached.
            ILibLoader = new LibLoaderImpl();
        }
        return ILibLoader;
    }

    public static ILog L() {
        ILog log = getBuilder().getILog();
        if (log == null) {
            log = new LogImpl();
        }
        return log;
    }

    private static Builder getBuilder() {
        if (builder == null) {
            builder = TuyaMediaPlayerManager.Builder();
        }
        return builder;
    }

    public static void setToolKitBuilder(Builder builder) {
        ToolKit.builder = builder;
    }

}
