package com.zenlanex.smart.gzlminiapp.core.download;

/** The end of one download of the container's downloader: the file's path, or why it failed. */
public interface IDownloadListener {
    void onSuccess(String filePath);

    void onError(String errorMsg);
}
