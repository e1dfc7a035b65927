package com.tuya.android.universal.base;

/**
 * The older plug-ins' name for a plug-in API's answer channel. The API manager hands them its
 * {@link com.calverex.android.universal.base.ITUNIChannelCallback}, which extends this type.
 */
public interface ITYUniChannelCallback<T> {
    void onResult(String result);
}
