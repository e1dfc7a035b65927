/*
 * Serves key-value storage calls in two forms: a callback form and a Sync form that returns a
 * result object. Both forms use the ThingStorageUtils instance chosen for the current user and app
 * key. Reads go straight to that store. Writes go through two checking helpers that reject
 * reserved 'STAMP_' keys, values over the per-value byte limit, and writes that would push the
 * store past the total limit; only then do they write. Because both forms share these helpers,
 * they validate and answer alike, with errors going to errorCallback and success to
 * successCallback.
 */
package com.calverex.smart.plugin.tunistoragemanager;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchSetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageDataBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageInfoBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageKeyBean;
import com.calverex.smart.plugin.tunistoragemanager.utils.ThingStorageUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TUNIStorageManager extends ThingBaseUniPlugin implements ITUNIStorageManagerSpec {
    /**
     * Both limits apply to UTF-8 byte counts: 1024 * 1024 = 1,048,576 bytes per value, and ten
     * times that, 10,485,760 bytes, for the whole store.
     */
    private static final int SINGLE_DATA_SIZE_LIMIT = 1024 * 1024; // 1M
    private static final int TOTAL_DATA_SIZE_LIMIT = SINGLE_DATA_SIZE_LIMIT * 10; // 10M


    public TUNIStorageManager(TUNIContext context) {
        super(context);
    }

    /**
     * An empty keyList is rejected before any read. Otherwise the values come back in keyList
     * order, with empty strings for absent keys.
     */
    @Override
    public void batchGetStorage(@NonNull BatchGetStorageBean param, ITUNIChannelCallback<ThingPluginResult<BatchGetStorageCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (param.keyList.isEmpty()) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "keyList is empty");
            return;
        }
        TUNIResultUtil.sendSuccessData(successCallback, getBatchGetStorageCallback(param));
    }

    /**
     * Applies the same checks and builds the same data as batchGetStorage, but returns the result
     * instead of sending it through a callback.
     */
    @Override
    public ThingPluginResult batchGetStorageSync(@NonNull BatchGetStorageBean param) {
        if (param.keyList.isEmpty()) {
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "keyList is empty");
        }
        return TUNIResultUtil.buildSuccessWithData(getBatchGetStorageCallback(param));
    }

    /**
     * A non-null pair from the helper means nothing was written; null means every pair was stored.
     */
    @Override
    public void batchSetStorage(@NonNull BatchSetStorageBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Pair<TUNIPluginError, String> errorMsg = checkBatchDataSizeAndSetStorage(param);
        if (errorMsg != null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, errorMsg.first, errorMsg.second);
        } else {
            TUNIResultUtil.sendSuccess(successCallback);
        }
    }

    @Override
    public ThingPluginResult batchSetStorageSync(@NonNull BatchSetStorageBean param) {
        Pair<TUNIPluginError, String> errorMsg = checkBatchDataSizeAndSetStorage(param);
        if (errorMsg != null) {
            return TUNIResultUtil.buildPluginErrorWithMsg(errorMsg.first, errorMsg.second);
        } else {
            return TUNIResultUtil.buildSuccess();
        }
    }

    /**
     * Clears through the instance chosen for the current user and app key, then reports success
     * unconditionally.
     */
    @Override
    public void clearStorage(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThingStorageUtils.getInstance(getUniContext()).clearAll();
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public ThingPluginResult clearStorageSync() {
        ThingStorageUtils.getInstance(getUniContext()).clearAll();
        return TUNIResultUtil.buildSuccess();
    }

    /**
     * An absent key is not an error: data is null and success is still sent, whereas the batch
     * read substitutes an empty string.
     */
    @Override
    public void getStorage(StorageKeyBean param, ITUNIChannelCallback<ThingPluginResult<StorageCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String data = ThingStorageUtils.getInstance(getUniContext()).getStringOrNull(param.key);
        StorageCallback callback = new StorageCallback();
        callback.data = data;
        TUNIResultUtil.sendSuccessData(successCallback, callback);
    }

    /**
     * Sizes in the result are whole KB, computed by getStorageInfo().
     */
    @Override
    public void getStorageInfo(ITUNIChannelCallback<ThingPluginResult<StorageInfoBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendSuccessData(successCallback, getStorageInfo());
    }

    @Override
    public ThingPluginResult getStorageInfoSync() {
        return TUNIResultUtil.buildSuccessWithData(getStorageInfo());
    }

    @Override
    public ThingPluginResult getStorageSync(StorageKeyBean param) {
        StorageCallback callback = new StorageCallback();
        callback.data = ThingStorageUtils.getInstance(getUniContext()).getStringOrNull(param.key);
        return TUNIResultUtil.buildSuccessWithData(callback);
    }

    /**
     * Removing a key that is not present still reports success.
     */
    @Override
    public void removeStorage(StorageKeyBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThingStorageUtils.getInstance(getUniContext()).removeKey(param.key);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public ThingPluginResult removeStorageSync(StorageKeyBean param) {
        ThingStorageUtils.getInstance(getUniContext()).removeKey(param.key);
        return TUNIResultUtil.buildSuccess();
    }

    /**
     * Single-pair counterpart of batchSetStorage: an error pair from the helper goes to
     * errorCallback, and in that case nothing is written.
     */
    @Override
    public void setStorage(StorageDataBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Pair<TUNIPluginError, String> errorMsg = checkDataSizeAndSetStorage(param);
        if (errorMsg != null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, errorMsg.first, errorMsg.second);
        } else {
            TUNIResultUtil.sendSuccess(successCallback);
        }
    }

    @Override
    public ThingPluginResult setStorageSync(StorageDataBean param) {
        Pair<TUNIPluginError, String> errorMsg = checkDataSizeAndSetStorage(param);
        if (errorMsg != null) {
            return TUNIResultUtil.buildPluginErrorWithMsg(errorMsg.first, errorMsg.second);
        } else {
            return TUNIResultUtil.buildSuccess();
        }
    }

    /**
     * Looks up each key in order, so dataList matches keyList in size and position. Duplicate keys
     * yield duplicate entries, and absent keys yield empty strings.
     */
    private BatchGetStorageCallback getBatchGetStorageCallback(@NonNull BatchGetStorageBean param) {
        ThingStorageUtils utils = ThingStorageUtils.getInstance(getUniContext());
        BatchGetStorageCallback callback = new BatchGetStorageCallback();
        List<String> dataList = new ArrayList<>();
        for (String key : param.keyList) {
            dataList.add(utils.getStringOrDefault(key, ""));
        }
        callback.dataList = dataList;
        return callback;
    }

    private StorageInfoBean getStorageInfo() {
        ThingStorageUtils utils = ThingStorageUtils.getInstance(getUniContext());
        StorageInfoBean callback = new StorageInfoBean();
        // getKeys leaves out reserved 'STAMP_' keys, so they never appear in the reported list.
        callback.keys = utils.getKeys();
        // Integer division truncates to whole KB: a total of 5,000 bytes reports 4.
        callback.currentSize = (int) (utils.getTotalSize() / 1024);
        // 10,485,760 / 1024 = 10240 KB.
        callback.limitSize = (TOTAL_DATA_SIZE_LIMIT / 1024);
        return callback;
    }

    /**
     * Validates the whole batch before writing anything, so an error on any item leaves the store
     * as it was. Returns an error pair, or null once all pairs are written.
     */
    private Pair<TUNIPluginError, String> checkBatchDataSizeAndSetStorage(@NonNull BatchSetStorageBean param) {
        if (param.kvList.isEmpty()) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "kvList is empty");
        }
        // increaseLength is the net byte change. A new key adds its full value size; an existing
        // key adds the difference, which can be negative. For example, replacing a 10-byte value
        // with a 4-byte one adds -6.
        long increaseLength = 0;
        ThingStorageUtils utils = ThingStorageUtils.getInstance(getUniContext());
        long currentTotalSize = utils.getTotalSize();
        for (StorageDataBean bean : param.kvList) {
            // A single null entry fails the whole batch.
            if (bean == null) {
                return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "kvList contains invalid data");
            }
            String key = bean.key;
            // The prefix is reserved and hidden by getKeys, so callers may not write keys that
            // start with it.
            if (key.startsWith("STAMP_")) {
                return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "key cannot start with 'STAMP_', it is reserved for internal use");
            }
            String value = bean.data;
            long valueSize = value.getBytes(StandardCharsets.UTF_8).length;
            if (valueSize > SINGLE_DATA_SIZE_LIMIT) {
                return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 1M of the key's value");
            }
            // Each item is measured against the value already stored, not against an earlier item
            // in this batch, so a key repeated in kvList has its size change counted once per
            // occurrence.
            String tempKey = utils.getStringOrNull(key);
            if (tempKey == null) {
                increaseLength += valueSize;
            } else {
                increaseLength += valueSize - tempKey.getBytes(StandardCharsets.UTF_8).length;
            }
        }
        // Adds the net change to the store's size before the batch, so a batch that shrinks values
        // can pass even when the store is near the limit.
        if (currentTotalSize + increaseLength > TOTAL_DATA_SIZE_LIMIT) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 10M of the total key's value");
        }
        // Pairs are written in kvList order, so a later duplicate key overwrites an earlier one.
        for (StorageDataBean bean : param.kvList) {
            utils.putString(bean.key, bean.data);
        }
        return null;
    }

    /**
     * Runs the batch helper's checks on a single pair, in order: reserved prefix, per-value size,
     * then projected total. It writes only if all three pass and returns null on success.
     */
    private Pair<TUNIPluginError, String> checkDataSizeAndSetStorage(@NonNull StorageDataBean param) {
        String key = param.key;
        if (key.startsWith("STAMP_")) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "key cannot start with 'STAMP_', it is reserved for internal use");
        }
        String value = param.data;
        // Counts bytes, not characters: "héllo" is 5 characters but 6 UTF-8 bytes.
        long valueSize = value.getBytes(StandardCharsets.UTF_8).length;
        if (valueSize > SINGLE_DATA_SIZE_LIMIT) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 1M of the key's value");
        }
        ThingStorageUtils utils = ThingStorageUtils.getInstance(getUniContext());
        long currentTotalSize = utils.getTotalSize();
        // Like the batch path, replacing an existing key only adds its size difference.
        String oldValue = utils.getStringOrNull(key);
        long increaseLength = oldValue == null ? valueSize : valueSize - oldValue.getBytes(StandardCharsets.UTF_8).length;
        if (currentTotalSize + increaseLength > TOTAL_DATA_SIZE_LIMIT) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 10M of the total key's value");
        }
        ThingStorageUtils.getInstance(getUniContext()).putString(key, value);
        return null;
    }

}
