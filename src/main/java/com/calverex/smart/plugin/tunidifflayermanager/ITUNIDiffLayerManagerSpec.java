package com.calverex.smart.plugin.tunidifflayermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

/**
 * The diff layer plug-in's calls: a page's native views stop or take touches, a call to one of
 * them, and the event that they send up.
 */
public interface ITUNIDiffLayerManagerSpec {

    void nativeDisabled(NativeDisabledParam param, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void nativeInovke(NativeParams params, ITUNIChannelCallback<ThingPluginResult<Object>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onNativeEvent(NativeUploadData data);
}
