package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The result of removing one device: onSuccess or onError, and for a device bonded to the phone the
 * start of its unbinding and the unbinding's result ("success" or another code). Removers call the
 * named methods; each hands on to its short name, which the older listeners implement.
 */
public interface ISingleDeviceRemoveResultCallback extends IResultCallback {

    default void onStartUnbound() {
        b();
    }

    default void onRemoveResult(String code, String msg) {
        a(code, msg);
    }

    /** Short name of {@link #onRemoveResult}. */
    default void a(String code, String msg) {
    }

    /** Short name of {@link #onStartUnbound}. */
    default void b() {
    }
}
