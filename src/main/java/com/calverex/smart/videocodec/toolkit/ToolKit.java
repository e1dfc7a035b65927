/*
 * Static access point for the video codec library's loader and logger, both read from a
 * VideoCodecManager.Builder.
 */
package com.calverex.smart.videocodec.toolkit;

import com.calverex.smart.videocodec.VideoCodecManager;
import com.calverex.smart.videocodec.toolkit.api.ILibLoader;
import com.calverex.smart.videocodec.toolkit.api.ILog;
import com.calverex.smart.videocodec.toolkit.impl.LibLoaderImpl;
import com.calverex.smart.videocodec.toolkit.impl.LogImpl;

public final class ToolKit {

    private static VideoCodecManager.Builder builder;

    private ToolKit() {
    }

    public static ILibLoader getLibLoader() {
        ILibLoader iLibLoader = getBuilder().getILibLoader();
        // A builder with no loader yields a new LibLoaderImpl on every call; it is not stored back
        // into the builder.
        if (iLibLoader == null) {
            iLibLoader = new LibLoaderImpl();
        }
        return iLibLoader;
    }

    public static ILog getLog() {
        ILog iLog = getBuilder().getILog();
        if (iLog == null) {
            iLog = new LogImpl();
        }
        return iLog;
    }

    private static VideoCodecManager.Builder getBuilder() {
        // With no builder set, or after setBuilder(null), the builder is fetched from
        // VideoCodecManager and kept for later calls.
        if (builder == null) {
            builder = VideoCodecManager.getBuilder();
        }
        return builder;
    }

    public static void setBuilder(VideoCodecManager.Builder b) {
        builder = b;
    }
}
