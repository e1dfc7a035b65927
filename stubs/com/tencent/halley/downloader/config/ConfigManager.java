// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.downloader.config;

import com.tencent.halley.DownloaderConfig;

/** Keeps the downloader's configuration. */
public final class ConfigManager {
    private static DownloaderConfig config;

    private ConfigManager() {
    }

    public static void setConfig(DownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }
}
