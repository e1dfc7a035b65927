package com.calverex.sdk.device;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.scene.lib.util.IManageSceneCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.api.IDevModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A gateway's scenes: its zigbee scenes (the sub-devices of a zigbee group that take part in a
 * scene) and the running of a scene on it. The gateway is asked through the cloud, which commands
 * it, as {@link ThingDevice} does for data points.
 */
public class DevModel implements IDevModel {
    /** Chosen here: the code names no API for a gateway's zigbee scenes. */
    public static final String API_ZIGBEE_SCENE_ADD = "thing.m.gateway.zigbee.scn.add";
    public static final String API_ZIGBEE_SCENE_REMOVE = "thing.m.gateway.zigbee.scn.remove";
    /** The scene module's own API for running a scene. */
    public static final String API_SCENE_EXECUTE = "thing.m.linkage.rule.execute";
    /** Chosen here: the code names no API for a gateway's router configuration. */
    public static final String API_GATEWAY_ROUTER_CONFIG = "thing.m.gateway.router.config";

    private final String devId;
    private final Business business = new Business();

    public DevModel(Context context, String devId) {
        this.devId = devId;
    }

    private void call(String api, Map<String, Object> post, final IResultCallback callback) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("gwId", devId);
        for (Map.Entry<String, Object> e : post.entrySet()) {
            params.putPostData(e.getKey(), e.getValue());
        }
        business.asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    private void zigBeeScene(String api, List<String> cids, String gid, String sid, final IManageSceneCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("cids", JSON.toJSONString(cids));
        post.put("zigbeeGid", gid);
        post.put("sid", sid);
        call(api, post, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.callbackError(String.valueOf(code), String.valueOf(error));
            }

            @Override
            public void onSuccess() {
                callback.callbackSuccess();
            }
        });
    }

    public void addZigBeeScene(List<String> cids, String gid, String sid, IManageSceneCallback callback) {
        zigBeeScene(API_ZIGBEE_SCENE_ADD, cids, gid, sid, callback);
    }

    public void removeZigBeeScene(List<String> cids, String gid, String sid, IManageSceneCallback callback) {
        zigBeeScene(API_ZIGBEE_SCENE_REMOVE, cids, gid, sid, callback);
    }

    /** Runs the gateway's zigbee scene sid of the zigbee group gid. */
    public void localSceneExecute(String gid, String sid, IResultCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("id", sid);
        post.put("zigbeeGid", gid);
        call(API_SCENE_EXECUTE, post, callback);
    }

    /** Runs the scene that the gateway holds locally. */
    public void localSceneExecuteNew(String sceneId, IResultCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("id", sceneId);
        call(API_SCENE_EXECUTE, post, callback);
    }

    /** Runs the scene on the gateway through its MQTT channel. */
    public void sceneExecuteMqtt(String sceneId, IResultCallback callback) {
        localSceneExecuteNew(sceneId, callback);
    }

    /**
     * Starts (timeout above 0, in seconds) or ends (timeout 0) the gateway's configuration of the
     * devices that find it by the token, as the gateway router activator asks for each gateway.
     */
    @Override
    public void gatewayRouterConfigExecute(int type, String devId, String token, long timeout, IResultCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("gwId", devId);
        post.put("type", type);
        post.put("token", token);
        post.put("timeout", timeout);
        call(API_GATEWAY_ROUTER_CONFIG, post, callback);
    }
}
