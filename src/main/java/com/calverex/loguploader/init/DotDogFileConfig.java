package com.calverex.loguploader.init;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.upload.StorageService;

/**
 * What the log file manager is set up with: the app, whether this process writes the main log, the
 * upload backend and the largest size of the log files.
 */
@Keep
public final class DotDogFileConfig {

    private final Context context;
    private final String appId;
    private final String appVersion;
    private final int appVersionCode;
    private final boolean mainLog;
    private final StorageService storageService;
    private final long logMaxSize;

    public DotDogFileConfig(Context context, String appId, String appVersion, int appVersionCode,
                            boolean mainLog, StorageService storageService, long logMaxSize) {
        this.context = context;
        this.appId = appId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.mainLog = mainLog;
        this.storageService = storageService;
        this.logMaxSize = logMaxSize;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public boolean isMainLog() {
        return mainLog;
    }

    public StorageService getStorageService() {
        return storageService;
    }

    public long getLogMaxSize() {
        return logMaxSize;
    }
}
