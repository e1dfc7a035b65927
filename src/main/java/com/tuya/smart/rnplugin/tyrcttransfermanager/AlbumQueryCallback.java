/*
 * Receives the result of the album index query that TYRCTTransferManager starts, and carries the
 * module, the download mode and the caller's promise on to the parsing step.
 */
package com.tuya.smart.rnplugin.tyrcttransfermanager;

import com.facebook.react.bridge.Promise;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import unnamed.ThreadPoolHelper;

/**
 * Hands the album index to a worker thread; on failure the promise is rejected.
 */
public class AlbumQueryCallback implements OperationDelegateCallBack {

    public final TYRCTTransferManager manager;
    public final int mode;
    public final Promise promise;

    public AlbumQueryCallback(TYRCTTransferManager manager, int mode, Promise promise) {
        this.manager = manager;
        this.mode = mode;
        this.promise = promise;
    }

    @Override
    public void onSuccess(int sessionId, int requestId, String data) {
        // The index JSON is parsed on the shared executor rather than on the callback's thread.
        // AlbumParseTask reads manager, mode and promise directly from this object.
        ThreadPoolHelper.getExecutor().execute(new AlbumParseTask(this, data));
    }

    @Override
    public void onFailure(int sessionId, int requestId, int errCode) {
        promise.reject(String.valueOf(errCode), "album index query failed: " + errCode);
    }
}
