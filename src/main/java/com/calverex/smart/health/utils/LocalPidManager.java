package com.calverex.smart.health.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which products keep their health data in the cloud although their category is processed on the
 * phone: the cloud is asked once for each product id, and the answers are kept until clear (sign-out).
 */
public class LocalPidManager {

    public interface CheckCallback {
        /** The product ids, of those asked about, whose data stays in the cloud. */
        void onResult(List<String> ids);
    }

    private static final LocalPidManager INSTANCE = new LocalPidManager();

    /** Product id to whether its data stays in the cloud. */
    private final Map<String, Boolean> cloudPids = new ConcurrentHashMap<>();

    public static LocalPidManager getInstance() {
        return INSTANCE;
    }

    public void checkLocalPids(List<String> pids, CheckCallback callback) {
        List<String> unknown = new ArrayList<>();
        for (String pid : pids) {
            if (!cloudPids.containsKey(pid)) {
                unknown.add(pid);
            }
        }
        if (unknown.isEmpty()) {
            callback.onResult(cloudOnes(pids));
            return;
        }
        JSONObject values = new JSONObject();
        values.put("productIds", unknown);
        LocalCategoryUtils.request("thing.m.health.local.pid.query", values, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<String> cloud = result == null ? null : JSON.parseArray(result, String.class);
                for (String pid : unknown) {
                    cloudPids.put(pid, cloud != null && cloud.contains(pid));
                }
                callback.onResult(cloudOnes(pids));
            }

            @Override
            public void onError(String code, String error) {
                // unanswered products are taken as the cloud's, and asked about again next time
                List<String> ids = cloudOnes(pids);
                ids.addAll(unknown);
                callback.onResult(ids);
            }
        });
    }

    private List<String> cloudOnes(List<String> pids) {
        List<String> ids = new ArrayList<>();
        for (String pid : pids) {
            if (Boolean.TRUE.equals(cloudPids.get(pid))) {
                ids.add(pid);
            }
        }
        return ids;
    }

    public void clear() {
        cloudPids.clear();
    }
}
