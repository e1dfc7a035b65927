/*
 * Caches beacon Wi-Fi advertisements and the flash data fetched for them, and batches the server
 * lookups. process validates an advertisement. When its address is new or its random value has
 * changed, it stores the advertisement, drops any flash data held for that address and queues it.
 * tryLaunchRequestDrive then starts a loop in requestFlashDataBatch that sends up to ten queued
 * entries per request and re-enters itself after each response; launchFlag keeps a single loop
 * running at a time. Entries whose lookup fails are re-queued once through tryRetry, while a
 * separate config object, rcs, is fetched once and shared with getRcs callers and waiters.
 */
package com.calverex.sdk.ble.core.bw;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.prectrl.ThingBleBeaconPreCtrl;
import com.calverex.sdk.bluetooth.BwRequestBusiness;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.BWAdvData;
import com.calverex.smart.sdk.bean.BWAuthData;
import com.calverex.smart.sdk.bean.BWFlashData;
import com.calverex.smart.sdk.bean.BWFlashPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public enum BWAdvProcessor {
    INSTANCE;

    private static final String TAG = "BW_Act_AdvProcessor";

    /**
     * Keyed by the lower-cased address, as is bwFlashDataMap for both writes and removals; both
     * keys must agree for the removal in removeBeaconFlashWifiData to hit.
     */
    private final Map<String, BWAdvData> bwAdvDataMap = new ConcurrentHashMap<>();
    private final Map<String, BWFlashData> bwFlashDataMap = new ConcurrentHashMap<>();
    /**
     * Macs that have already been re-queued once after a failed lookup; a second failure removes
     * the mac here and drops the entry instead of requeuing it.
     */
    private final Set<String> retryRecord = new HashSet<>();
    /**
     * Advertisements waiting for a flash-data lookup; retries are pushed to the head so they go
     * out in the next batch.
     */
    private final BlockingDeque<BWAdvData> waitAuthQueue = new LinkedBlockingDeque<>();
    private final BwRequestBusiness business = new BwRequestBusiness();
    /**
     * True from the moment tryLaunchRequestDrive starts the loop until requestFlashDataBatch finds
     * the queue empty and clears it.
     */
    private final AtomicBoolean launchFlag = new AtomicBoolean(false);
    /**
     * Config cached by requestRCS; stays null until a request succeeds.
     */
    private JSONObject rcs;

    private boolean isRequestRCS = false;
    /**
     * Callers waiting on an in-flight rcs request; drained all at once by takeRcsListeners.
     */
    private final List<IThingDataCallback<JSONObject>> pendingRcsListeners = new ArrayList<>();

    /**
     * Wall-clock time of the last wake beacon; starting at 0 lets the first call through.
     */
    private long lastSendBeaconTimeMillis = 0;
    private static final long WAKE_BEACON_ADV_TIME = 10000;
    private static final int LAUNCH_WHAT = 0;

    /**
     * Bound to the main looper, so the first batch of each loop starts on the main thread; later
     * batches are started directly from the network callbacks.
     */
    private final SafeHandler safeHandler = new SafeHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == LAUNCH_WHAT) {
                requestFlashDataBatch();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Looks up both maps with the mac exactly as passed, and the maps are keyed by the lower-cased
     * address; either half of the package is null when its map has no entry.
     */
    public BWFlashPackage getBWDataCache(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        BWFlashPackage bwfp = new BWFlashPackage();
        bwfp.setBWAdvData(bwAdvDataMap.get(mac));
        bwfp.setBWFlashData(bwFlashDataMap.get(mac));
        return bwfp;
    }

    /**
     * Entries missing a mac, random or sign are ignored without a callback or log.
     */
    public void process(BWAdvData data) {
        if (!checkBWDataValid(data)) {
            return;
        }

        putBWDataCache(data);
    }

    public void getRcs(IThingDataCallback<JSONObject> callback) {
        if (null == callback) {
            return;
        }

        // Only a null cache triggers a fetch here; requestRCS also treats an empty object as
        // missing.
        if (null != rcs) {
            callback.onSuccess(rcs);
        } else {
            requestRCS(callback);
        }
    }

    /**
     * Requires non-empty mac, random and sign; the address used as the cache key is not checked
     * here.
     */
    private static boolean checkBWDataValid(@Nullable BWAdvData data) {
        if (data == null) {
            return false;
        }
        String address = data.getMac();
        String random = data.getRandom();
        String sign = data.getSign();

        return !TextUtils.isEmpty(address) &&
                !TextUtils.isEmpty(random) &&
                !TextUtils.isEmpty(sign);
    }

    /**
     * An advertisement counts as known only when the entry cached for the same lower-cased address
     * has the same random; a different random makes it count as new, so it is cached and queued
     * again.
     */
    private boolean isContainBWAdvData(@Nullable BWAdvData data) {
        if (data == null) {
            return false;
        }

        String mac = ThingBleUtil.toLowMac(data.getAddress());
        String random = data.getRandom();

        BWAdvData bwAdvData = bwAdvDataMap.get(mac);
        if (bwAdvData == null) {
            return false;
        }

        return TextUtils.equals(bwAdvData.getRandom(), random);
    }

    private void putBWDataCache(@Nullable BWAdvData data) {
        if (!checkBWDataValid(data)) {
            return;
        }
        // Fetches the shared config in advance; returns at once when it is cached or a request is
        // already running.
        requestRCS(null);

        String address = data.getAddress();
        String mac = data.getMac();

        if (!isContainBWAdvData(data)) {
            bwAdvDataMap.put(ThingBleUtil.toLowMac(address), data);
            // Flash data from the earlier advertisement is removed, so getBWDataCache returns none
            // for this address until the new lookup succeeds.
            removeBeaconFlashWifiData(data);

            L.i(TAG, "put beacon wifi adv request task into queue:" + address + ", mac:" + mac);
            waitAuthQueue.add(data);
            tryLaunchRequestDrive();
        }
    }

    private void removeBeaconFlashWifiData(BWAdvData bwAdvData) {
        if (bwAdvData == null) {
            return;
        }

        String mac = ThingBleUtil.toLowMac(bwAdvData.getAddress());
        BWFlashData remove = bwFlashDataMap.remove(mac);
        if (null != remove) {
            L.d(TAG, "removeBeaconFlashWifiData:" + mac);
        }
    }

    private void requestFlashDataBatch() {
        // The loop is not marked active, so this step is posted again after 1 ms instead of
        // running.
        if (!launchFlag.get()) {
            safeHandler.sendEmptyMessageDelayed(LAUNCH_WHAT, 1);
            return;
        }
        if (waitAuthQueue.isEmpty()) {
            // Clearing the flag before checking again covers an entry queued after the empty check
            // whose tryLaunchRequestDrive saw the flag still set and did nothing; the second check
            // restarts the loop for it.
            launchFlag.set(false);
            if (!waitAuthQueue.isEmpty()) {
                tryLaunchRequestDrive();
            }
            return;
        }
        // 最多请求10个
        List<BWAdvData> authDataList = new ArrayList<>();
        // Takes at most ten entries per request; for example 23 queued entries go out as batches
        // of 10, 10 and 3, and the next call finds the queue empty and ends the loop.
        for (int i = 0; i < 10; i++) {
            BWAdvData poll = waitAuthQueue.poll();
            if (poll == null) {
                break;
            }
            authDataList.add(poll);
        }
        if (!authDataList.isEmpty()) {
            business.requestFlashData(transferAuthDataList(authDataList), new Business.ResultListener<String>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, String result, String errorMsg) {
                    try {
                        // The response is an object keyed by each device's mac, and an entry
                        // counts as found only when it holds a non-empty key.
                        JSONObject flashDataObject = JSON.parseObject(result);
                        if (flashDataObject != null) {
                            for (int i = 0; i < authDataList.size(); i++) {
                                BWAdvData bwAdvData = authDataList.get(i);
                                if (null == bwAdvData) {
                                    continue;
                                }
                                String mac = bwAdvData.getMac();
                                String address = bwAdvData.getAddress();
                                JSONObject tempFlashDataObject = flashDataObject.getJSONObject(mac);
                                if (null != tempFlashDataObject) {
                                    String key = tempFlashDataObject.getString("key");
                                    String uuid = tempFlashDataObject.getString("uuid");
                                    if (!TextUtils.isEmpty(key)) {
                                        BWFlashData bwFlashData = new BWFlashData();
                                        bwFlashData.setMac(mac);
                                        bwFlashData.setUuid(uuid);
                                        bwFlashData.setKey(key);

                                        L.i(TAG, "requestFlashDataBatch onSuccess, put bwFlashData into map, mac:"
                                                + mac + ", address:" + address + ", uuid:" + uuid);
                                        // Stored under the lower-cased address, not the mac the
                                        // response used, to match bwAdvDataMap; success also
                                        // clears any retry record for the mac.
                                        bwFlashDataMap.put(ThingBleUtil.toLowMac(address), bwFlashData);
                                        retryRecord.remove(mac);
                                    } else {
                                        tryRetry(bwAdvData);
                                    }
                                } else {
                                    // A missing entry or a missing key both count as failures and
                                    // follow the one-retry rule.
                                    tryRetry(bwAdvData);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // If parsing throws, entries not yet handled get neither flash data nor a
                        // retry; the finally block still moves on to the next batch.
                        e.printStackTrace();
                    } finally {
                        // 继续拿
                        requestFlashDataBatch();
                    }
                }

                @Override
                public void onFailure(BusinessResponse bizResponse, String result, String errorMsg) {
                    L.e(TAG, "requestFlashDataBatch onFailure , error:" + bizResponse.errorCode + ",msg:" + bizResponse.errorMsg);
                    // The whole batch failed, so every entry in it gets its one retry before the
                    // loop continues.
                    for (int i = 0; i < authDataList.size(); i++) {
                        BWAdvData bwAdvData = authDataList.get(i);
                        if (null == bwAdvData) {
                            continue;
                        }

                        tryRetry(bwAdvData);
                    }

                    // 继续拿
                    requestFlashDataBatch();
                }
            });
        }
    }

    /**
     * 获取BeaconWiFi相关配置信息
     */
    private synchronized void requestRCS(@Nullable IThingDataCallback<JSONObject> listener) {
        // This flag is guarded by the instance lock; a second caller's listener is held and called
        // when the pending request completes.
        if (isRequestRCS) {
            if (listener != null) {
                pendingRcsListeners.add(listener);
            }
            return;
        }
        // An empty object counts as no cache, so a response that parsed to an empty object is
        // fetched again on the next call.
        if (null == rcs || rcs.size() == 0) {
            L.i(TAG, "start request rcs");
            isRequestRCS = true;
            if (listener != null) {
                pendingRcsListeners.add(listener);
            }
            business.requestRcs(new Business.ResultListener<String>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, String result, String errorMsg) {
                    try {
                        L.i(TAG, "rcs request success");
                        // Cached before any listener is called, so a getRcs made from inside a
                        // callback is answered from the cache.
                        rcs = JSON.parseObject(result);
                        for (IThingDataCallback<JSONObject> waiting : takeRcsListeners()) {
                            waiting.onSuccess(rcs);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG, "request rcs exception");
                        for (IThingDataCallback<JSONObject> waiting : takeRcsListeners()) {
                            waiting.onError("-2", "request rcs exception!");
                        }
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, String result, String errorMsg) {
                    for (IThingDataCallback<JSONObject> waiting : takeRcsListeners()) {
                        L.e(TAG, "request rcs failed");
                        waiting.onError("-1", "request rcs failed");
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onSuccess(rcs);
            }
        }
    }

    /**
     * Resets the in-flight flag and copies and clears the waiters under the lock requestRCS uses,
     * so a listener added meanwhile either lands in this copy or starts a new request; the
     * callbacks then run outside the lock.
     */
    private synchronized List<IThingDataCallback<JSONObject>> takeRcsListeners() {
        isRequestRCS = false;
        List<IThingDataCallback<JSONObject>> waiting = new ArrayList<>(pendingRcsListeners);
        pendingRcsListeners.clear();
        return waiting;
    }

    /**
     * Copies only random, sign and mac into the request form; null entries are skipped, and a null
     * or empty list gives an empty list.
     */
    private static List<BWAuthData> transferAuthDataList(List<BWAdvData> advDataList) {
        if (advDataList == null || advDataList.isEmpty()) {
            return new ArrayList<>();
        }
        List<BWAuthData> result = new ArrayList<>();
        for (int i = 0; i < advDataList.size(); i++) {
            BWAdvData bwAdvData = advDataList.get(i);
            if (null == bwAdvData) {
                continue;
            }
            BWAuthData bwAuthData = new BWAuthData();
            bwAuthData.setRandom(bwAdvData.getRandom());
            bwAuthData.setSign(bwAdvData.getSign());
            bwAuthData.setMac(bwAdvData.getMac());
            result.add(bwAuthData);
        }
        return result;
    }

    private void tryLaunchRequestDrive() {
        // compareAndSet lets only the first caller start the loop while the others only queue;
        // pending launch messages are removed so that one step is scheduled.
        if (launchFlag.compareAndSet(false, true)) {
            safeHandler.removeMessages(LAUNCH_WHAT);
            safeHandler.sendEmptyMessage(LAUNCH_WHAT);
        }
    }

    /**
     * Allows one retry per mac: the first failure records the mac and puts the entry back at the
     * head of the queue, and the next clears the record and drops it. For example, mac A failing
     * twice is sent in two batches and then discarded, and an advertisement for A queued later
     * starts with a fresh retry.
     */
    private void tryRetry(BWAdvData data) {
        if (data == null) {
            return;
        }
        String mac = data.getMac();
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (!retryRecord.contains(mac)) {
            retryRecord.add(mac);
            waitAuthQueue.addFirst(data);
        } else {
            retryRecord.remove(mac);
        }
    }

    public void sendWakeBeacon() {
        // Sends at most once per 10 s window: a call 4 s after the last send is ignored, and one
        // 11 s after goes through.
        if (System.currentTimeMillis() - lastSendBeaconTimeMillis > WAKE_BEACON_ADV_TIME) {
            lastSendBeaconTimeMillis = System.currentTimeMillis();
            L.i(TAG, "sendWakeBeacon");
            // The same 10 s value is passed on as the wake duration.
            ThingBleBeaconPreCtrl.INSTANCE.wake("FFFFFFFFFFFF", WAKE_BEACON_ADV_TIME);
        }
    }
}
