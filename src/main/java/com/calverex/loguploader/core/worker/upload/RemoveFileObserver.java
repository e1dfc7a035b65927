package com.calverex.loguploader.core.worker.upload;

import android.os.FileObserver;
import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * Watches the folder of log files to be removed and has the worker delete them (message 5)
 * whenever a file is written or moved into it.
 */
final class RemoveFileObserver extends FileObserver {

    private final Handler handler;

    RemoveFileObserver(String path, Handler handler) {
        super(path, CLOSE_WRITE | MOVED_TO);
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        handler.sendEmptyMessage(5);
    }
}
