package com.tuya.smart.splash.util;

/**
 * Callbacks for a download; progress is a plain int and onDownloadFinished or onDownloadFailed
 * ends it.
 */
public interface IDownLoaderListener {
    void onDownloadProgress (int progress);
    void onDownloadFinished ();
    void onDownloadFailed (int errorCode,String errorMsg);
}
