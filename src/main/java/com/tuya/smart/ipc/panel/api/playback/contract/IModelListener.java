/*
 * Callbacks a model raises for record, play and download outcomes, plus a question to the listener
 * whether to intercept reconnecting.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

public interface IModelListener {
    void onRecordResult(boolean success, String msg);

    void onPlayResult(boolean type, Object msg);

    void onDownloadResult(boolean success, String url, String msg);

    boolean interceptReConnect();

}
