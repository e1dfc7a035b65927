package com.calverex.utilscore.filedownloader;

/**
 * What {@link com.calverex.utilscore.ThingFileDownloader} tells of a download: progress in percent,
 * then the file's path or an error.
 */
public class Downloader {

    public interface OnDownloaderListener {
        void onDownloadError(int errorCode, String errorMsg);

        void onDownloadProgress(int progress);

        void onDownloadFinish(String filePath);
    }
}
