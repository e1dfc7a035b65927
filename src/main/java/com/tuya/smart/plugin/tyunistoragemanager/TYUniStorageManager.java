package com.tuya.smart.plugin.tyunistoragemanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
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
        // Storage is tied to the application context rather than the activity, so it outlives any
        // single page.
        mStorageUtils = StorageUtils.getInstance(getUniContext().getAppContext());
    }

    public void clearStorage(ITYUniChannelCallback<TYPluginResult> result, ITYUniChannelCallback<TYPluginResult> error) {
        mStorageUtils.clear();
        UniResults.success(result);
    }

    /**
     * The synchronous variants return an empty result instead of using callbacks; the async ones
     * report success unconditionally.
     */
    public TYPluginResult clearStorageSync() {
        mStorageUtils.clear();
        return new TYPluginResult();
    }

    public void getStorage(StorageKeyBean args, ITYUniChannelCallback<TYPluginResult<StorageCallback>> result, ITYUniChannelCallback<TYPluginResult> error) {
        // A missing key is passed through as whatever the storage returns, still wrapped in a
        // success result.
        String value = mStorageUtils.get(args.key);
        StorageCallback storageCallback = new StorageCallback();
        storageCallback.data = value;
        UniResults.successWithData(result, storageCallback);
    }

    public TYPluginResult getStorageSync(StorageKeyBean args) {
        String value = mStorageUtils.get(args.key);
        StorageCallback storageCallback = new StorageCallback();
        storageCallback.data = value;
        return UniResults.resultWithData(storageCallback);
    }

    public void removeStorage(StorageKeyBean args, ITYUniChannelCallback<TYPluginResult> result, ITYUniChannelCallback<TYPluginResult> error) {
        mStorageUtils.remove(args.key);
        UniResults.success(result);
    }

    public TYPluginResult removeStorageSync(StorageKeyBean args) {
        mStorageUtils.remove(args.key);
        return new TYPluginResult();
    }

    public void setStorage(StorageDataBean args, ITYUniChannelCallback<TYPluginResult> result, ITYUniChannelCallback<TYPluginResult> error) {
        mStorageUtils.put(args.key, args.data);
        UniResults.success(result);
    }

    public TYPluginResult setStorageSync(StorageDataBean args) {
        mStorageUtils.put(args.key, args.data);
        TYPluginResult pluginResult = new TYPluginResult();
        // Only the synchronous setter marks its result data as true.
        pluginResult.data=true;
        return pluginResult;
    }
}
