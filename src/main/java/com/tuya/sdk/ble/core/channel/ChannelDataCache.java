/*
 * Stores DP report batches for one device in a persistent key-value store, under the device id,
 * and uploads them to the server in chunks of at most 100. saveDpsToCache and saveToFailCache add
 * JSON-serialized BatchDps entries to the string set kept for deviceId. uploadHistory takes the
 * whole set out, clears the key and starts an upload chain: each successful chunk triggers the
 * next, and a failure writes entries back to the cache. deviceId must be set through setInfo or
 * uploadHistory(String) before saving, because it is the storage key; address only tags the batch
 * log lines.
 */
package com.tuya.sdk.ble.core.channel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.bean.DataParseBean.BatchDps;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChannelDataCache {

    private static final String TAG = "tyble_ChannelData";
    /**
     * Backing store holding one string set per device id, where each element is one BatchDps
     * serialized as JSON.
     */
    private MMKVManager mmkv;
    private BLEBusiness mBLEBusiness;
    private String deviceId;
    private String address;

    public ChannelDataCache() {
        mmkv = new MMKVManager(ThingSdk.getApplication(), "ble_channel_cache_data_V2");
        mBLEBusiness = new BLEBusiness();
    }

    public void setInfo(String deviceId,String address) {
        this.deviceId = deviceId;
        this.address = address;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Switches the cache to another device before uploading, so later saves also go under this new
     * id.
     */
    public synchronized void uploadHistory(String deviceId) {
        this.deviceId = deviceId;
        uploadHistory();
    }


    public synchronized void uploadHistory() {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // The stored set is read and its key removed before uploading. Entries saved during the
        // upload go into a fresh set and are not part of this round, while failed entries are
        // written back by the callback. Because it is a set, two entries with the same time and
        // dps collapse into one.
        HashSet<String> dps = (HashSet<String>) mmkv.getStringSet(deviceId, new HashSet<String>());
        mmkv.remove(deviceId);
        if (dps != null && dps.size() > 0) {
            List<BatchDps> dpsList = new ArrayList<>(dps.size());
            for (String dp : dps) {
                // HashSet iteration order is unspecified, so batches are not uploaded in time
                // order.
                dpsList.add(JSON.parseObject(dp, BatchDps.class));
            }
            uploadToServer(deviceId, dpsList);
        } else {
            L.d(TAG, "uploadHistory: no cache data need upload");
        }
    }

    public void saveDpsToCache(int timeStamp, String dps) {
        BatchDps batchDps = new BatchDps();
        // A timeStamp of 0 means "now" in epoch seconds; any other value is used unchanged as
        // seconds.
        long time = timeStamp == 0 ? System.currentTimeMillis() / 1000L : timeStamp;
        batchDps.setDpsTime(String.valueOf(time));
        batchDps.setDps(dps);
        L.d(TAG, "saveDpsToCache: batchDps = " + batchDps);
        List<BatchDps> dpsData = new ArrayList<>();
        dpsData.add(batchDps);
        saveToFailCache(dpsData);
    }

    /**
     * Does a read-modify-write of the device's set under the instance lock, so concurrent saves
     * and upload callbacks don't overwrite each other's entries. If reading the stored set fails,
     * a new set is used, which replaces whatever was stored.
     */
    synchronized void saveToFailCache(List<BatchDps> dpsList) {
        if (dpsList == null || dpsList.size() == 0) {
            return;
        }
        HashSet<String> dps = null;
        try {
            dps = (HashSet<String>) mmkv.getStringSet(deviceId, new HashSet<String>());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dps == null) {
            dps = new HashSet<String>();
        }
        for (BatchDps dpData : dpsList) {
            dps.add(JSON.toJSONString(dpData));
        }
        mmkv.putStringSet(deviceId, dps);
    }

    /**
     * Each call removes up to 100 entries from the front of dpsList and sends them; on success it
     * calls itself with the shortened list. For example, 250 entries go out as 100, 100 and 50,
     * and a fourth call finds the list empty and logs "upload over".
     */
    private void uploadToServer(String deviceId, List<BatchDps> dpsList) {
        L.d(TAG, "uploadToServer() called with: deviceId = [" + deviceId + "], dpsList = [" + dpsList.size() + "]");
        saveBatchData("[cache] uploadToServer() called with: deviceId = [" + deviceId + "], dpsList = [" + dpsList.size() + "]");
        List<BatchDps> subSet = getSubsetBatchDps(dpsList);
        if (subSet.size() == 0) {
            L.d(TAG, "[upload] data upload over");
            saveBatchData("[upload] data upload over");
            return;
        }
        saveBatchData("[upload] uploadToServer size = " + subSet.size() + ", data = " + JSON.toJSONString(subSet));
        // The device id is passed for both id arguments of the report call.
        mBLEBusiness.bleBatchDpsReport(deviceId, deviceId, JSON.toJSONString(subSet), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                //  此处可能存在上传重复的情况，比如上传成功了，只是没有收到响应。
                if (!TextUtils.equals(bizResponse.getErrorCode(), "ILLEGAL")) {
                    // A batch rejected with error code "ILLEGAL" is dropped. Any other failure
                    // puts the batch back into the cache. Either way the batches not yet sent go
                    // back too, and this upload round ends.
                    saveToFailCache(subSet);
                }
                saveToFailCache(dpsList);
                saveBatchData("[upload][ERROR] size = " + subSet.size() + ",  msg = " + bizResponse.getErrorCode() + "  " + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                L.d(TAG, "upload bleDeviceDpReport  onSuccess " + aBoolean);
                // The next chunk is started before the success of this one is logged.
                uploadToServer(deviceId, dpsList);
                saveBatchData("[upload][SUCCESS] upload size = " + subSet.size() + "： upload result " + aBoolean);
                L.d(TAG, "[upload][SUCCESS] upload size = " + subSet.size() + "： upload result " + aBoolean);
            }
        });

    }

    /**
     * Mutates its argument: the returned entries are removed from dpsList, and this is what lets
     * the recursive upload advance.
     */
    private List<BatchDps> getSubsetBatchDps(List<BatchDps> dpsList) {
        if (dpsList == null || dpsList.size() == 0) {
            return new ArrayList<>();
        }
        // Chunk size is capped at 100 entries per request.
        int n = dpsList.size() > 100 ? 100 : dpsList.size();
        List<BatchDps> sonSet = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            sonSet.add(dpsList.remove(0));
        }
        return sonSet;

    }

    private void saveBatchData(String s) {
        BusinessLog.mInstance.saveBatchLog(address,s);
    }
}
