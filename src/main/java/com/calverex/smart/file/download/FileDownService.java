package com.calverex.smart.file.download;

import com.calverex.smart.api.service.MicroService;

import java.util.Collections;
import java.util.List;

/** The app's file download cache, as a service. */
public abstract class FileDownService extends MicroService {

    /** Told the progress (0-100) of a download, then its file's path or why it failed. */
    public interface DownCallBackListener {
        void onSuccess(String filePath);

        void onFailure(String error);

        void onProgress(int progress);
    }

    /** Told the path of a cached file, or why there is none. */
    public interface PathCallBackListener {
        void onSuccess(String filePath);

        void onFailure(String error);
    }

    /** Told the status of each cache key asked for, in order: 0 cached, 1 downloading, 2 not cached. */
    public interface FilesStatusListener {
        void onStatuses(List<Integer> result);
    }

    /** Told the status of one cache key: 0 cached, 1 downloading, 2 not cached. */
    public interface FileStatusListener {
        void onStatus(Integer status);
    }

    /** Keeps the cached file of the address for the given time (ms) from now. */
    public abstract void touchFile(String url, long keepTime);

    /** Fetches the address into the cache under the key (or gives the cached file), kept for keepTime ms; a negative time keeps it. */
    public abstract void downloadFile(String url, String cacheKey, long keepTime, DownCallBackListener listener);

    /** The path of the file cached under the key. */
    public abstract void getFilePath(String cacheKey, PathCallBackListener listener);

    /** The status of the files cached under the keys. */
    public abstract void getFilesStatus(List<String> cacheKeys, FilesStatusListener listener);

    /** Stops the download under way for the key: its file is not cached and its listener is told it failed. */
    public abstract void cancelDownload(String cacheKey);

    public void getFileStatus(String cacheKey, final FileStatusListener listener) {
        getFilesStatus(Collections.singletonList(cacheKey), result -> listener.onStatus(result.get(0)));
    }
}
