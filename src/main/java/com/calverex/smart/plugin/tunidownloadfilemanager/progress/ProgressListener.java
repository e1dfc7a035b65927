package com.calverex.smart.plugin.tunidownloadfilemanager.progress;

/**
 * Told the bytes read so far of a download, its length, and whether it has ended.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
