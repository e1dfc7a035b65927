/*
 * Exposes album and image-preview calls to JavaScript through dsbridge, turning each into a
 * dispatched message with its own code.
 */
package com.tuya.smart.jsbridge.api;

import android.webkit.JavascriptInterface;

import unnamed.BaseJsApi;

import wendu.dsbridge.CompletionHandler;

public class AlbumApi extends BaseJsApi {

    private ImageApiCallBack imageCallBack;

    @JavascriptInterface
    public void openAlbum(Object msg, CompletionHandler<String> handler) {
        // The handler is passed to the callback so the album result can complete it later; the
        // dispatch below happens even when no callback is set.
        if (null != imageCallBack) {
            imageCallBack.onAlbumRequested(handler);
        }
        dispatch(31, msg);
    }

    @JavascriptInterface
    public void previewImage(Object msg, CompletionHandler<String> handler) {
        dispatch(32, msg);
        // Preview completes the JavaScript call at once after dispatching, without waiting for any
        // result.
        handler.complete();
    }

    public interface ImageApiCallBack {
        void onAlbumRequested(CompletionHandler<String> handler);
    }
}
