/*
 * Every storage operation comes in two forms: an asynchronous one that reports through a success
 * and an error callback, and a Sync one that returns a ThingPluginResult directly. The pairs cover
 * single keys (get, set, remove), batches of keys, the store's info and clearing the whole store.
 * The request beans carry keys and string values.
 */
package com.calverex.smart.plugin.tunistoragemanager;

import androidx.annotation.NonNull;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchSetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageDataBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageInfoBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageKeyBean;

/**
 * The API that the mini-app container calls on TUNIStorageManager: the methods it answers.
 */
public interface ITUNIStorageManagerSpec {
    /**
     * The asynchronous batch read types its result as a BatchGetStorageCallback, while its Sync
     * form below returns an untyped ThingPluginResult.
     */
    void batchGetStorage(@NonNull BatchGetStorageBean param, ITUNIChannelCallback<ThingPluginResult<BatchGetStorageCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult batchGetStorageSync(@NonNull BatchGetStorageBean param);

    void batchSetStorage(@NonNull BatchSetStorageBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult batchSetStorageSync(@NonNull BatchSetStorageBean param);

    void clearStorage(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult clearStorageSync();

    /**
     * Reads one key named by the StorageKeyBean; the value comes back in StorageCallback.data.
     */
    void getStorage(StorageKeyBean param, ITUNIChannelCallback<ThingPluginResult<StorageCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getStorageInfo(ITUNIChannelCallback<ThingPluginResult<StorageInfoBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult getStorageInfoSync();

    ThingPluginResult getStorageSync(StorageKeyBean param);

    /**
     * Removals and writes report success with an untyped result, so they hand back no data.
     */
    void removeStorage(StorageKeyBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult removeStorageSync(StorageKeyBean param);

    /**
     * The StorageDataBean pairs the key with its string value.
     */
    void setStorage(StorageDataBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult setStorageSync(StorageDataBean param);
}
