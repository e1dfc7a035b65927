package com.calverex.smart.splash.util;

/**
 * Callbacks for a download; progress is a plain int and onDownloadComplete or onDownloadError
 * ends it.
 */
public interface IDownLoaderListener {
    void onDownloadProgress (int progress);
    void onDownloadComplete ();
    void onDownloadError (int errorCode,String errorMsg);
}
