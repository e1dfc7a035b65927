package com.calverex.loguploader.core.worker.upload;

import android.os.FileObserver;
import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * Watches the folder of log files waiting for upload and has the worker upload them (message 3)
 * whenever a file is written or moved into it.
 */
final class UploadFileObserver extends FileObserver {

    private final Handler handler;

    UploadFileObserver(String path, Handler handler) {
        super(path, CLOSE_WRITE | MOVED_TO);
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        handler.sendEmptyMessage(3);
    }
}
