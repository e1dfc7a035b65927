/*
 * Exposes a key-value store to mini-app code in two forms for each operation: callback methods
 * that report success through result, and synchronous methods that return a plugin result
 * directly. Both forms delegate to the one StorageUtils instance taken in the constructor for the
 * application context, so they read and write the same data.
 */
package com.tuya.smart.plugin.tyunistoragemanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.smart.plugin.tyunistoragemanager.bean.StorageCallback;
import com.tuya.smart.plugin.tyunistoragemanager.bean.StorageDataBean;
import com.tuya.smart.plugin.tyunistoragemanager.bean.StorageKeyBean;

import unnamed.StorageUtils;
import unnamed.UniContext;
import unnamed.UniModule;
import unnamed.UniResults;

public class TYUniStorageManager extends UniModule implements ITYUniStorageManagerSpec {

    private StorageUtils mStorageUtils;

    public TYUniStorageManager(UniContext context) {
        super(context);
        // Set here because every method below dereferences it without a null check.
        mStorageUtils = StorageUtils.getInstance(getUniContext().getAppContext());
    }

    public void clearStorage(ITYUniChannelCallback<ThingPluginResult> result, ITYUniChannelCallback<ThingPluginResult> error) {
        mStorageUtils.clear();
        UniResults.success(result);
    }

    public ThingPluginResult clearStorageSync() {
        mStorageUtils.clear();
        return new ThingPluginResult();
    }

    public void getStorage(StorageKeyBean args, ITYUniChannelCallback<ThingPluginResult<StorageCallback>> result, ITYUniChannelCallback<ThingPluginResult> error) {
        // The stored value is wrapped in StorageCallback.data, so the caller receives an object
        // rather than a bare string; getStorageSync builds the same shape.
        String value = mStorageUtils.get(args.key);
        StorageCallback storageCallback = new StorageCallback();
        storageCallback.data = value;
        UniResults.successWithData(result, storageCallback);
    }

    public ThingPluginResult getStorageSync(StorageKeyBean args) {
        String value = mStorageUtils.get(args.key);
        StorageCallback storageCallback = new StorageCallback();
        storageCallback.data = value;
        return UniResults.resultWithData(storageCallback);
    }

    public void removeStorage(StorageKeyBean args, ITYUniChannelCallback<ThingPluginResult> result, ITYUniChannelCallback<ThingPluginResult> error) {
        mStorageUtils.remove(args.key);
        UniResults.success(result);
    }

    public ThingPluginResult removeStorageSync(StorageKeyBean args) {
        mStorageUtils.remove(args.key);
        return new ThingPluginResult();
    }

    public void setStorage(StorageDataBean args, ITYUniChannelCallback<ThingPluginResult> result, ITYUniChannelCallback<ThingPluginResult> error) {
        mStorageUtils.put(args.key, args.data);
        UniResults.success(result);
    }

    /**
     * Unlike clearStorageSync and removeStorageSync, which return an empty result, this method
     * sets data to true after the write.
     */
    public ThingPluginResult setStorageSync(StorageDataBean args) {
        mStorageUtils.put(args.key, args.data);
        ThingPluginResult pluginResult = new ThingPluginResult();
        pluginResult.data=true;
        return pluginResult;
    }
}
