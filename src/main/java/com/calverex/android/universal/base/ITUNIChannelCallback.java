package com.calverex.android.universal.base;

/**
 * Receives a mini-app plug-in API's answer as JSON (a {@link ThingPluginResult} written out).
 * The type parameter names what the JSON holds.
 */
public interface ITUNIChannelCallback<T> extends com.tuya.android.universal.base.ITYUniChannelCallback<T> {
    void onResult(String result);

    /** {@link #onResult} under the name the older plug-ins call. */
    default void a(String result) {
        onResult(result);
    }
}
