/*
 * Keeps a per-device true/false flag for one advanced ability, filled by cloud batch lookups
 * through YuBusiness. Callers either read cached flags at once while missing ids are fetched in
 * the background (getAbilityFromLocalAndTryAsync), or wait until the missing ids are fetched and
 * then read everything from the cache (getAbilityTimely). A successful fetch stores a flag for
 * each requested non-null id not yet cached, then tells the weakly held listeners which of those
 * ids turned out enabled. The cache, the in-flight id list and the listener list are shared by
 * every caller of the single instance.
 */
package com.calverex.sdk.yu.advancedability;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.yu.bean.AdvancedAbilityBean;
import com.calverex.sdk.yu.business.YuBusiness;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备高级能力
 */
public class YuAdvancedAbilityManager {

    /**
     * The nested holder class is initialized on the first getInstance call, and JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    private static class Holder {
        static YuAdvancedAbilityManager INSTANCE = new YuAdvancedAbilityManager();
    }

    public static YuAdvancedAbilityManager getInstance() {
        return YuAdvancedAbilityManager.Holder.INSTANCE;
    }

    private final String TAG = "Yu_J_YuAdvancedAbilityManager";

    /**
     * Sent as the "code" parameter with every cloud request.
     */
    private final String YU_ADVANCED_ABILITY = "tyabidytt4";

    /**
     * 日志开关打开时不请求云端能力，全部视为支持
     */
    private final boolean advanceAbilityEnable = !L.getLogStatus();

    /**
     * Ids whose request is still pending. It is consulted only to skip callback-less batches, and
     * an id appears once for each batch that added it.
     */
    private List<String> requestingDevIds = new CopyOnWriteArrayList<>();

    /**
     * Maps devId to enabled. Entries are written only from a successful response, an id already
     * present is never overwritten, and only release empties it.
     */
    private final Map<String, Boolean> cache = new ConcurrentHashMap<>();

    /**
     * Weak references keep registration from holding listeners alive. Cleared references stay in
     * the list and are skipped when notifying.
     */
    private final List<WeakReference<YuAdvancedAbilityUpdateListener>> abilityUpdateListeners = new CopyOnWriteArrayList<>();

    private final YuBusiness business;

    private YuAdvancedAbilityManager() {
        this.business = new YuBusiness();
    }

    /**
     * Registration is by identity, so adding the same listener twice keeps a single entry.
     */
    public void addAdvancedAbilityEnableListener(YuAdvancedAbilityUpdateListener listener) {
        for (WeakReference<YuAdvancedAbilityUpdateListener> weakReference : abilityUpdateListeners) {
            if (weakReference.get() == listener) {
                // 已经存在此监听器
                return;
            }
        }
        abilityUpdateListeners.add(new WeakReference<>(listener));
    }

    /**
     * Receives only ids newly found enabled, and an empty or null list produces no call.
     */
    private void handleAbilityUpdateListener(List<String> devsId) {
        if (devsId == null || devsId.isEmpty()) {
            return;
        }
        if (L.getLogStatus()) {
            L.i(TAG, "handleAbilityUpdateListener:" + JSON.toJSONString(devsId));
        }
        for (WeakReference<YuAdvancedAbilityUpdateListener> weakReference : abilityUpdateListeners) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onAdvancedAbilityDeviceListUpdated(devsId);
            }
        }
    }



    /**
     * Sends one request for the whole batch and clears its ids from the in-flight list on either
     * outcome. The callback, if any, learns only success or failure, never the flags.
     */
    private void requestCloud(List<String> devIds,FetchAdvancedAbilityCallback callback) {

        // A batch without a callback is skipped only if every id is already in flight. Other
        // batches are sent whole and may duplicate ids in the in-flight list.
        if (callback == null && requestingDevIds.containsAll(devIds)) {
            return;
        }

        requestingDevIds.addAll(devIds);

        if (L.getLogStatus()) {
            L.i(TAG, "to requestCloud: " + JSON.toJSONString(devIds));
        }
        business.getAdvancedAbility(devIds, YU_ADVANCED_ABILITY, new Business.ResultListener<ArrayList<AdvancedAbilityBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AdvancedAbilityBean> result, String apiName) {
                if (L.getLogStatus()) {
                    L.i(TAG, "requestCloud failure: " + JSON.toJSONString(businessResponse));
                }
                // Nothing is cached on failure, so the same ids are requested again on the next
                // lookup.
                requestingDevIds.removeAll(devIds);
                if (callback != null) {
                    // With no response object the caller sees code "-1".
                    callback.onFailure(businessResponse == null ? "-1" : businessResponse.getErrorCode(), businessResponse == null ? "request cloud error" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AdvancedAbilityBean> result, String apiName) {
                if (L.getLogStatus()) {
                    L.i(TAG, "requestCloud onSuccess: " + JSON.toJSONString(businessResponse));
                }
                requestingDevIds.removeAll(devIds);

                Map<String, Boolean> map = new ConcurrentHashMap<>();
                List<String> needNotifyDevIds = new ArrayList<>();
                // 初始化默认，防止云端漏下了某些devId
                for (String devId : devIds) {
                    if (devId != null && !cache.containsKey(devId)) {
                        // Ids the cloud leaves out end up cached as false, so they count as not
                        // enabled and are not requested again.
                        map.put(devId, false);
                    }
                }
                // 跳过已在缓存中的设备
                if (result != null) {
                    for (AdvancedAbilityBean bean : result) {
                        // Only the value "1" means enabled. Beans for ids already cached, for
                        // example by another batch that finished first, are ignored, so the first
                        // stored answer wins.
                        if (bean != null && bean.getDevId() != null && !cache.containsKey(bean.getDevId())) {
                            boolean enable = "1".equals(bean.getValue());
                            if (enable) {
                                needNotifyDevIds.add(bean.getDevId());
                            }
                            map.put(bean.getDevId(), enable);
                        }
                    }
                }
                // Example: devIds [A, B] with the cloud returning only A = "1" stores {A: true, B:
                // false}, and listeners receive [A].
                cache.putAll(map);
                handleAbilityUpdateListener(needNotifyDevIds);
                if (callback != null) {
                    // Passes null because the caller re-reads the cache instead of using a result
                    // map.
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     *
     * @param devIds 集合中的数据id，需要自行删选去重
     */
    public Map<String, Boolean> getAbilityFromLocalAndTryAsync(List<String> devIds) {
        Map<String, Boolean> result = new ConcurrentHashMap<>();
        // In this mode every id maps to true, and neither the cache nor the network is touched.
        if (!advanceAbilityEnable) {
            for (String devId : devIds) {
                result.put(devId, true);
            }
            return result;
        }
        if (devIds == null || devIds.isEmpty()) {
            return result;
        }
        List<String> needRequestDevIds = new ArrayList<>();
        // 1 尝试从本地缓存获取
        for (String devId : devIds) {
            if (cache.containsKey(devId)) {
                result.put(devId, cache.get(devId));
            } else {
                needRequestDevIds.add(devId);
            }
        }
        // 2 尝试在后台请求，后续更新监听器会包含有新能力的设备
        if (!needRequestDevIds.isEmpty()) {
            // No callback, so the request is skipped when all these ids are already in flight.
            // Enabled ones later reach the update listeners.
            requestCloud(needRequestDevIds,null);
        }
        if (L.getLogStatus()) {
            L.i(TAG, "getAbilityFromLocalAndTryAsync:"+ JSON.toJSONString(result));
        }
        // Uncached ids are absent from the map rather than false.
        return result;
    }

    /**
     * 获取能力，缓存中缺少的设备先请求云端，再回调结果
     */
    public void getAbilityTimely(List<String> devIds,FetchAdvancedAbilityCallback listener) {
        Map<String, Boolean> result = new ConcurrentHashMap<>();
        // The listener is answered synchronously with every id set to true.
        if (!advanceAbilityEnable) {
            for (String devId : devIds) {
                result.put(devId, true);
            }
            if (listener != null) {
                listener.onSuccess(result);
            }
            return;
        }
        List<String> needRequestDevIds = new ArrayList<>();
        // 1 尝试从本地缓存获取
        for (String devId : devIds) {
            if (cache.containsKey(devId)) {
                result.put(devId, cache.get(devId));
            } else {
                needRequestDevIds.add(devId);
            }
        }
        // 2 尝试在后台请求，后续更新监听器会包含有新能力的设备
        // 如果都能直接从本地获取
        if (needRequestDevIds.isEmpty()) {
            // When every id is cached, the listener is answered synchronously on the calling
            // thread.
            if (listener != null) {
                listener.onSuccess(result);
            }
            return;
        }
        // The callback makes requestCloud send even if the ids are already in flight.
        requestCloud(needRequestDevIds, new FetchAdvancedAbilityCallback() {
            @Override
            public void onFailure(String code, String msg) {
                if (listener != null) {
                    // On failure no partial map is delivered, even for ids that were cached.
                    listener.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(Map<String, Boolean> result) {
                // Re-enters with the same ids. The cache now holds every id, so the second pass
                // answers from the cache. A batch with a callback is always sent, so this always
                // fires on success.
                getAbilityTimely(devIds, listener);
            }
        });
    }

    /**
     * 从内存缓存判断设备是否具备高级能力，未缓存时返回false
     */
    public boolean isEnableFromMemoryCache(String devId) {
        if (!advanceAbilityEnable) {
            return true;
        }
        // A null id gives false, the same as an uncached id or one cached as false.
        if (devId != null && Boolean.TRUE.equals(cache.get(devId))) {
            return true;
        }
        return false;
    }

    /**
     * Leaves the in-flight list alone, so a response that arrives later fills the cache again. The
     * singleton stays usable afterwards.
     */
    public void release() {
        abilityUpdateListeners.clear();
        cache.clear();
    }

    /**
     * From requestCloud, onSuccess always receives null. getAbilityTimely passes the full map to
     * the outer listener.
     */
    private interface FetchAdvancedAbilityCallback {

        void onFailure(String code, String msg);

        void onSuccess(Map<String, Boolean> result);
    }

    public void removeAdvancedAbilityEnableListener(YuAdvancedAbilityUpdateListener listener) {
        // The loop runs over a snapshot of the copy-on-write list, so removing during iteration is
        // allowed. Passing null removes the references whose listeners were cleared.
        for (WeakReference<YuAdvancedAbilityUpdateListener> weakReference : abilityUpdateListeners) {
            if (weakReference.get() == listener) {
                abilityUpdateListeners.remove(weakReference);
            }
        }

    }
}
