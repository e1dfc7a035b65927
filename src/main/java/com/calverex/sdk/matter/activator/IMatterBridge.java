package com.calverex.sdk.matter.activator;

import android.content.Context;

import com.calverex.sdk.matter.api.IMatterSupportCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;

/**
 * The app side of a commissioning that Google Play Services runs: the SDK hands it a device to
 * connect, and through it answers Play Services when the app's own commissioning ends.
 */
public interface IMatterBridge {

    void connectDevice(Context context, ConnectDeviceBuilder builder, IMatterSupportCallback callback);

    void sendCommissioningComplete(String token, IResultCallback callback);

    void sendCommissioningError(String token, IResultCallback callback);
}
