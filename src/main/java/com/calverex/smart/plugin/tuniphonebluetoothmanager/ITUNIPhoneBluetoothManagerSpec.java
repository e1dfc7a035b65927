package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

/**
 * The API that the mini-app container calls on TUNIPhoneBluetoothManager: the methods it answers.
 */
public interface ITUNIPhoneBluetoothManagerSpec {
    void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);
}
