/*
 * Syncs locally stored configs with the server in the background. checkUpdate runs collectUpdates
 * then updateConfigIfNeed on a worker executor. collectUpdates fills the shared `updates` and
 * `missMatchPath` state from the local store. updateConfigIfNeed turns that state into one
 * request: known headers carry their last id, version and modified time, and unmatched paths are
 * asked for from scratch. Each returned item goes through createConfigHeader, which stores full
 * data or applies a change/delete/insert patch, writes it back to the local store and pushes the
 * changed keys to listeners.
 */
package com.calverex.smart.android.tangram.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.tangram.inner.Push;
import com.calverex.smart.android.tangram.local.ConfigHeader;
import com.calverex.smart.android.tangram.local.LocalTangram;
import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.model.TangramPath;
import com.calverex.smart.android.tangram.model.TuyaJson;
import com.calverex.smart.android.tangram.remote.bean.ConfigDataBean;
import com.calverex.smart.android.tangram.remote.bean.RequestBeanItem;
import com.calverex.smart.android.tangram.remote.bean.ReturnBeanItem;
import com.calverex.smart.android.tangram.utils.EventUtil;
import com.calverex.smart.android.tangram.utils.Util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class RemoteWorker {

    private Context mCtx;
    /**
     * Latest header per config path; seeded once from local headers and replaced whenever a server
     * item is stored.
     */
    private Map<ConfigPath, ConfigHeader> updates = new HashMap<>();
    /**
     * Paths to request with no prior state; rebuilt on each collectUpdates and trimmed again in
     * updateConfigIfNeed.
     */
    private Set<ConfigPath> missMatchPath = new HashSet<>();
    private ConfigPath trackPath = ConfigPath.parse("tangram:tracker");
    /**
     * Preload paths read from the local store on first collect; entries are removed once a
     * matching header exists in updates.
     */
    private Set<ConfigPath> preLoad;

    private static volatile RemoteWorker sInstance;

    private Push mPush;

    private RemoteWorker(Context context) {
        mCtx = context;
    }

    /**
     * 将未更新的config收集起来
     *
     * @param subPaths A subset of configurations that need to be updated
     */
    private void collectUpdates(Set<ConfigPath> subPaths) {
        LocalTangram localTangram = LocalTangram.get(mCtx);
        ConcurrentMap<ConfigPath, ConfigHeader> curHeaders = localTangram.getFileHeaders();
        // Queue of paths the local store could not match; it is drained below after being merged
        // in.
        Queue<ConfigPath> missMatchPaths = localTangram.getMissMatch();
        if (preLoad == null) {
            preLoad = localTangram.getPreLoadHeaders();
        }
        // Seeding happens only while updates is empty, so local headers are read once and later
        // server results are not overwritten.
        if (updates.size() == 0) {
            updates.putAll(curHeaders);
        }

        missMatchPath.clear();

        if (subPaths != null && subPaths.size() > 0) {
            missMatchPath.addAll(subPaths);
        }

        if (missMatchPaths.size() > 0) {
            Set<ConfigPath> matchPaths = new HashSet<>();
            // Paths that already have a header in updates are dropped from the queue, since they
            // will be requested with their known version.
            for (ConfigPath configPath : missMatchPaths) {
                if (updates.containsKey(configPath)) {
                    matchPaths.add(configPath);
                }
            }
            if (matchPaths.size() > 0) {
                missMatchPaths.removeAll(matchPaths);
            }
            if (missMatchPaths.size() > 0) {
                missMatchPath.addAll(missMatchPaths);
            }
            if (preLoad.size() > 0) {
                missMatchPath.addAll(preLoad);
            }

            // The local queue is cleared after merging, so the same paths are not merged again on
            // the next collect.
            localTangram.clearMissMatch();
        }
    }

    /**
     * @param output create by server
     * @return null when the output does not match,otherwise ,return a matched file config header
     */
    private ConfigHeader createConfigHeader(ReturnBeanItem output) {
        // All three fields are required; an item missing any of them produces no header.
        if (TextUtils.isEmpty(output.getAppVersion()) || TextUtils.isEmpty(output.getModule()) || TextUtils.isEmpty(output.getData())) {
            return null;
        }
        LocalTangram localTangram = LocalTangram.get(mCtx);
        TangramPath tangramPath = new TangramPath(ConfigPath.parse(output.getModule()), Util.getAppId(mCtx) + "", output.getAppVersion(), output.getVersion() + "");
        // For the tracker path, the "id" field of the data is reported as an event when non-empty;
        // a JSON error there is only printed and processing continues.
        if (tangramPath.getPath().equals(trackPath) && !TextUtils.isEmpty(output.getData())) {
            Map<String, String> map = new HashMap<>();
            try {
                JSONObject json = new JSONObject(output.getData());
                String trackerId = json.optString("id", "");
                if (!TextUtils.isEmpty(trackerId)) {
                    map.put("trackerId", trackerId);
                    EventUtil.event("64ac5c91c70e088e8706fc4892a5631e", map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        ConfigHeader header = localTangram.createFileConfigHeader(tangramPath);
        ConfigHeader cacheHeader = updates.get(tangramPath.getPath());
        // A full item replaces the whole stored config; any other item is a patch and needs an
        // existing cached header to apply to.
        if (output.isFull()) {
            try {
                TuyaJson json = TuyaJson.createByData(tangramPath, output.getId(), output.getData(), output.getGmtModified());
                header.storageConfig(json.toString());
                // The new header becomes the cached one and is handed to the local store, so later
                // patches build on it.
                updates.put(tangramPath.getPath(), header);
                localTangram.invalidHeader(tangramPath.getPath(), header);
            } catch (JSONException e) {
                e.printStackTrace();
                Map<String, String> map = new HashMap<>();
                map.put("data", output.getData());
                EventUtil.event("4YVd9Mrbh59u17dctFU36", map);
                return null;
            }
        } else {
            // A patch with no earlier header for the path has nothing to apply to and is skipped.
            if (cacheHeader == null) {
                return null;
            }
            try {
                PushData diffKeys = patchConfig(cacheHeader, header, output.getData(), output.getId(), output.getGmtModified());
                updates.put(tangramPath.getPath(), header);
                localTangram.invalidHeader(tangramPath.getPath(), header);


                // Listeners are notified once per kind of change, and only for kinds that contain
                // at least one key.
                if (mPush != null && diffKeys != null) {
                    if (!diffKeys.changeKeys.isEmpty()) {
                        mPush.push(ChangeType.CHANGE, tangramPath.getPath(), diffKeys.changeKeys);
                    }
                    if (!diffKeys.deleteKeys.isEmpty()) {
                        mPush.push(ChangeType.DELETE, tangramPath.getPath(), diffKeys.deleteKeys);
                    }
                    if (!diffKeys.insertKeys.isEmpty()) {
                        mPush.push(ChangeType.INSERT, tangramPath.getPath(), diffKeys.insertKeys);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                //server data error
                Map<String, String> map = new HashMap<>();
                map.put("data", output.getData());
                EventUtil.event("4YVd9Mrbh59u17dctFU36", map);
                return null;
            }
        }
        return header;
    }


    /**
     * Double-checked lazy singleton; the context passed on the first call is kept for the life of
     * the instance.
     */
    public static RemoteWorker get(Context context) {
        if (sInstance == null) {
            synchronized (RemoteWorker.class) {
                if (sInstance == null) {
                    sInstance = new RemoteWorker(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The patch JSON holds up to three objects: "c" for changed keys, "d" for deleted keys and "i"
     * for inserted keys. Each is applied to a copy loaded from the old header. The header fields
     * are then updated and the result is written through the new header.
     */
    private PushData patchConfig(ConfigHeader oldHeader, ConfigHeader newHeader, String patchData, String id, long gmtModified) throws JSONException {
        JSONObject patchJson = new JSONObject(patchData);
        TuyaJson originJson = new TuyaJson(oldHeader.loadConfigContent(), newHeader.getTangramPath());
        JSONObject updateJson = patchJson.optJSONObject("c");
        PushData diffKeys = new PushData();
        if (updateJson != null) {
            Iterator<String> keys = updateJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = updateJson.optString(key);
                // The pair holds the new value first and, second, whatever putInData returns for
                // that key.
                Pair<ConfigValue, ConfigValue> configValuePair = new Pair<>(new ConfigValue(value), new ConfigValue(originJson.putInData(key, value)));
                diffKeys.changeKeys.put(key, configValuePair);
            }
        }
        JSONObject deleteJson = patchJson.optJSONObject("d");
        if (deleteJson != null) {
            Iterator<String> keys = deleteJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Deletion is done by putting null for the key; the pair's first value is NONE.
                Pair<ConfigValue, ConfigValue> configValuePair = new Pair<>(ConfigValue.NONE, new ConfigValue(originJson.putInData(key, null)));
                diffKeys.deleteKeys.put(key, configValuePair);
            }
        }

        JSONObject insertJson = patchJson.optJSONObject("i");
        if (insertJson != null) {
            Iterator<String> keys = insertJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = insertJson.optString(key);
                originJson.putInData(key, value);
                // Inserts record the new value with NONE as the second element.
                Pair<ConfigValue, ConfigValue> configValuePair = new Pair<>(new ConfigValue(value), ConfigValue.NONE);
                diffKeys.insertKeys.put(key, configValuePair);
            }
        }
        TangramPath bean = newHeader.getTangramPath();
        // Header fields are set after the data changes so the stored copy carries the version, id
        // and modified time that the next request sends back.
        originJson.putInHeader("appVersion", bean.getAppVersion());
        originJson.putInHeader("version", bean.getVersion());
        originJson.putInHeader("id", id);
        originJson.putInHeader("gmtModified", gmtModified + "");

        newHeader.storageConfig(originJson.toString());
        diffKeys.src = originJson;
        return diffKeys;
    }

    private void pushUpdateToLocal(ConfigDataBean result) {
        List<ReturnBeanItem> configDatas = result.getOutput();
        // Items are stored one by one; items rejected by createConfigHeader are skipped without
        // stopping the loop.
        for (ReturnBeanItem item : configDatas) {
            createConfigHeader(item);
        }
    }

    private void updateConfigIfNeed(final Callback callback) {

        List<RequestBeanItem> tangramUpdateItems = new LinkedList<RequestBeanItem>();

        LocalTangram localTangram = LocalTangram.get(mCtx);
        String appVersion = MicroServiceManager.getInstance().getAppVersion();
        if (updates.size() > 0) {
            Iterator<ConfigPath> iterator = updates.keySet().iterator();
            while (iterator.hasNext()) {
                ConfigPath path = iterator.next();
                ConfigHeader configHeader = updates.get(path);
                TangramPath tangramPath = configHeader.getTangramPath();
                //remove miss match

                if (missMatchPath.contains(tangramPath.getPath())) {
                    missMatchPath.remove(tangramPath.getPath());
                }
                if (preLoad.size() > 0 && preLoad.contains(tangramPath.getPath())) {
                    preLoad.remove(tangramPath.getPath());
                }

                // If no stored content is found for a header, the path falls back to a full
                // request through missMatchPath.
                TuyaJson json = localTangram.queryByConfigHeader(configHeader, false);
                if (json != null) {
                    RequestBeanItem item = new RequestBeanItem();
                    item.setModule(tangramPath.getPath().getPath());
                    item.setAppVersion(appVersion);
                    item.setLastId(json.getInHeader("id"));
                    try {
                        // On an unparsable version or modified time, the last id and version are
                        // reset so the server treats the item as new.
                        item.setLastVersion(Integer.parseInt(json.getInHeader("version")));
                        String gmtModifiedStr = json.getInHeader("gmtModified");
                        item.setLastGmtModified(gmtModifiedStr != null ? Long.parseLong(gmtModifiedStr) : 0L);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        item.setLastId("");
                        item.setLastVersion(0);
                    }
                    tangramUpdateItems.add(item);
                } else {
                    missMatchPath.add(tangramPath.getPath());
                }
            }
        }

        // Paths with no usable local state are sent with version 0, time 0 and an empty id.
        for (ConfigPath path : missMatchPath) {
            RequestBeanItem item = new RequestBeanItem();
            item.setLastVersion(0);
            item.setLastGmtModified(0L);
            item.setLastId("");
            item.setModule(path.getPath());
            item.setAppVersion(appVersion);
            tangramUpdateItems.add(item);
        }

        // When nothing is requested, callback is called at once.
        if (tangramUpdateItems.size() > 0) {
            TangramBusiness business = new TangramBusiness();
            business.requestPatchData(tangramUpdateItems, new Business.ResultListener<ConfigDataBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ConfigDataBean o, String apiName) {
                    // On failure the callback fires before the error event is logged, and no local
                    // data is changed.
                    if (callback != null) {
                        callback.finish();
                    }
                    Map<String, String> map = new HashMap<>();
                    if (bizResponse != null) {
                        String errorCode = bizResponse.getErrorCode();
                        String errorMsg = bizResponse.getErrorMsg();
                        if (!TextUtils.isEmpty(errorCode)) {
                            map.put("errorCode", bizResponse.getErrorCode());
                        }
                        if (!TextUtils.isEmpty(errorMsg)) {
                            map.put("errorMsg", bizResponse.getErrorMsg());
                        }
                        map.put("result", "false");
                    }
                    EventUtil.event("f50ef440dd30f6572006797cfc943457", map);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, final ConfigDataBean result, String apiName) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "true");
                    EventUtil.event("f50ef440dd30f6572006797cfc943457", map);
                    // finish() runs after pushUpdateToLocal, so new values are stored
                    // when the callback fires.
                    if (bizResponse.isSuccess() && result != null && result.getOutput().size() > 0) {
                        // Storing runs on the executor, and finish is called only after
                        // pushUpdateToLocal has written every item.
                        ThreadEnv.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                pushUpdateToLocal(result);
                                if (callback != null) {
                                    callback.finish();
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.finish();
                    }
                }
            });
        } else if (callback != null) {
            callback.finish();
        }

    }

    /**
     * example: checkUpdate(null,null)
     * means: check the headfiles or reserved files is updated, and don't know the callback
     *
     * @param subPaths subPaths A subset of configurations that need to be updated
     * @param callback
     */
    public void checkUpdate(final Set<ConfigPath> subPaths, final Callback callback) {

        // Both steps run in order on one task, so updateConfigIfNeed always sees the state that
        // collectUpdates just built.
        ThreadEnv.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                collectUpdates(subPaths);
                updateConfigIfNeed(callback);
            }
        });

    }

    @Deprecated
    public boolean preCheck() {
        return false;
    }

    /**
     * Related information callback interface
     */
    public interface Callback {
        void finish();
    }


    public void setPush(Push push) {
        this.mPush = push;
    }

    /**
     * Per-key results of one patch, grouped by change kind, plus the patched JSON it produced.
     */
    public static class PushData {
        public Map<String, Pair<ConfigValue, ConfigValue>> changeKeys;
        public Map<String, Pair<ConfigValue, ConfigValue>> deleteKeys;
        public Map<String, Pair<ConfigValue, ConfigValue>> insertKeys;
        public TuyaJson src;

        private PushData() {
            super();
            changeKeys = new HashMap<>();
            deleteKeys = new HashMap<>();
            insertKeys = new HashMap<>();
        }
    }
}
