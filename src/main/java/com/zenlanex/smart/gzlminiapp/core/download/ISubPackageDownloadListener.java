package com.zenlanex.smart.gzlminiapp.core.download;

/** The end of a sub-package's download in the background: its file, or the error code (10004 a failed download). */
public interface ISubPackageDownloadListener {
    void onDownloadSuccess(String path);

    void onDownloadError(int errorCode, String message);
}
