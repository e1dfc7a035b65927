/*
 * Routes data-point commands and queries for one device id, choosing between a local network path,
 * a cloud path (logged as mqtt) and HTTP. send is the main entry: it wraps the caller's callback
 * so outcomes are logged as debug events. It falls back to HTTP when the device is neither locally
 * reachable nor MQTT connected. Otherwise it resolves a topic id and local id through
 * getDevPublish and calls publishDps, which tries the local model first and on any error hands off
 * to controlByServer. Each command fetches the per-device Sequence through getSandO, and the
 * handler pulls fresh device data 500 ms after an HTTP send.
 */
package com.tuya.sdk.device.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.device.stat.StatResultCallback;
import com.tuya.sdk.device.stat.StatUtils;
import com.calverex.sdk.device.utils.DevUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.tuya.smart.android.device.utils.SandRMap;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.Sequence;

public class DevControlModel extends BaseModel implements IDevControlModel {
    private static final String TAG = "DevControlModel";
    /**
     * Message code for the delayed device pull posted by the HTTP branch of send and cleared in
     * onDestroy.
     */
    private static final int WHAT_PULL_DP_DATA = 1;
    private final String mDevId;
    private DevLocalControlImpl mLocalDevControlModel;
    private DevCloudControlImpl mCloudDevControlModel;

    /**
     * Runs on the main looper, so the pull executes on the UI thread whatever thread called send;
     * returning false lets the message go on to Handler's own handleMessage, which does nothing by
     * default.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_PULL_DP_DATA) {
                SyteNoDevice.getInstance().queryDev(mDevId);
            }
            return false;
        }
    });

    public DevControlModel(Context context, String devId) {
        super(context);
        mDevId = devId;
        mLocalDevControlModel = new DevLocalControlImpl();
        mCloudDevControlModel = new DevCloudControlImpl();
    }

    @Override
    public void onDestroy() {
        // Removing pending pulls stops a queryDev for this device after the model is destroyed;
        // the local control model has no teardown call here.
        mCloudDevControlModel.onDestroy();
        mHandler.removeMessages(WHAT_PULL_DP_DATA);
    }

    @Override
    public void send(String dps, IResultCallback call) {
        // Looked up from SyteNoDevice, unlike publishDps, which uses TuyaHomeDataManager; if this
        // is null the HTTP branch is skipped and the command goes through publishDps.
        DeviceBean deviceBeanStat = SyteNoDevice.getInstance().getDev(mDevId);
        // Wraps the caller's callback so every outcome from any route below also logs
        // event_sdk_instruct_end with its code and message; a success logs code 0 and message
        // success.
        StatResultCallback callback = new StatResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (call != null) {
                    call.onError(errorCode, errorMsg);
                }
                Map<String, String> map = createMap();
                map.put("code", errorCode);
                map.put("msg", errorMsg);
                StatUtils.eventOnDebugTool("event_sdk_instruct_end", map);
            }

            @Override
            public void onSuccess() {
                if (call != null) {
                    call.onSuccess();
                }
                Map<String, String> map = createMap();
                map.put("code", "0");
                map.put("msg", "success");
                StatUtils.eventOnDebugTool("event_sdk_instruct_end", map);
            }
        }.setDeviceId(mDevId);
        // The start event carries the raw dps string before any validation, so a command later
        // rejected by getDpMap still logs both a start and an end event.
        Map<String, String> map = callback.createMap();
        map.put("command", dps);
        StatUtils.eventOnDebugTool("event_sdk_instruct_start", map);

        // For a sig mesh device the parent's state decides the route below, while mDevId stays the
        // target id; if the parent is unknown, the child's own bean is used.
        if (deviceBeanStat != null && deviceBeanStat.isSigMesh()) {
            DeviceBean parentDevice = SyteNoDevice.getInstance().getDev(deviceBeanStat.getParentId());
            if (parentDevice != null) {
                deviceBeanStat = parentDevice;
            }
        }
        // HTTP is chosen only when all four hold: bean known, no MQTT connection, not reachable
        // locally, and network available. Example: a Wi-Fi device with MQTT down, LAN offline and
        // mobile data up is sent by HTTP; with the network also down it goes through publishDps.
        if (deviceBeanStat != null
                && !SyteNoDevice.getInstance().isMqttConnect()
                && !deviceBeanStat.getIsLocalOnline()
                && NetworkUtil.networkAvailable(mContext)) {
            L.i(TAG, "dps send by http");
            LinkedHashMap<String, Object> dataMap = getDpMap(dps);
            if (dataMap == null) {
                callback.onError("11001", null);
                return;
            }

            // Wi-Fi devices post to their own id; other devices post to their mesh id with mDevId
            // as the node id, and a device with neither gets 10203.
            if (deviceBeanStat.isWifiDevice()) {
                mCloudDevControlModel.sendByHttp(mDevId, mDevId, JSONObject.toJSONString(dataMap, SerializerFeature.WriteMapNullValue), callback);
            } else if (!TextUtils.isEmpty(deviceBeanStat.getMeshId())) {
                mCloudDevControlModel.sendByHttp(deviceBeanStat.getMeshId(), mDevId, JSONObject.toJSONString(dataMap, SerializerFeature.WriteMapNullValue), callback);
            } else {
                callback.onError("10203", null);
            }
            // Scheduled whatever the HTTP outcome, including the 10203 case, so queryDev refreshes
            // this device's data 500 ms later.
            mHandler.sendEmptyMessageDelayed(WHAT_PULL_DP_DATA, 500);
        } else {
            DevPublish devPublish = getDevPublish(mDevId);
            this.publishDps(devPublish.topicId, devPublish.localId, dps, 0, callback);
        }
    }

    @Override
    public void sendScene(String dps, IResultCallback callback) {
        DevPublish devPublish = getDevPublish(mDevId);
        // Same as the non-HTTP branch of send but with pv 3, and without the stat wrapping or the
        // HTTP fallback.
        this.publishDps(devPublish.topicId, devPublish.localId, dps, 3, callback);
    }

    /**
     * The parameter is only the cache key; both ids default to mDevId. Example: cached nodeId n1
     * and meshId m1 give topic m1 and local n1; an empty nodeId gives topic mDevId and an empty
     * local id, because localId is overwritten before the check.
     */
    private DevPublish getDevPublish(String meshId) {
        DeviceRespBean deviceRespBean = TuyaDevListCacheManager.getInstance().getDevRespBean(meshId);
        String topicId = mDevId;
        String localId = mDevId;
        if (deviceRespBean != null) {
            localId = deviceRespBean.getNodeId();
            if (!TextUtils.isEmpty(localId) && !TextUtils.isEmpty(deviceRespBean.getMeshId())) {
                topicId = deviceRespBean.getMeshId();
            }
        }
        DevPublish devPublish = new DevPublish(topicId, localId);
        return devPublish;
    }

    @Override
    public void publishDps(String topicId, String localId, String dps, int pv, IResultCallback callback) {
        // An empty mbId means the local publish adds no mbid field.
        publishDps(topicId, localId, dps, pv, "", callback);
    }

    @Override
    public void publishDps(String topicId, String localId, String dps, int pv, String mbId, IResultCallback callback) {
        // The bean is looked up by topic id, which is the mesh id for a mesh node, so that bean's
        // local and online flags choose the route.
        final DeviceBean deviceBean = TuyaHomeDataManager.getInstance().getDeviceBean(topicId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("11002", null);
            }
            return;
        }

        // A null map means DevUtil.checkSendCommond rejected the dps; the caller gets 11001 and
        // nothing is sent.
        LinkedHashMap<String, Object> dataMap = getDpMap(dps);
        if (dataMap == null) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }

        // One Sequence is fetched per command and shared by the local attempt and its cloud
        // fallback.
        final Sequence sequence = getSandO();

        if (deviceBean.getIsLocalOnline()) {
            L.i(TAG, "dps send by local");
            // Any local error, whatever its code, is dropped and retried through controlByServer,
            // so the caller sees only the cloud result; a local success ends the command.
            sendByTCP(deviceBean, localId, pv, dps, sequence, mbId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    controlByServer(deviceBean, localId, pv, dps, mbId, sequence, callback);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            L.i(TAG, "dps send by mqtt");
            controlByServer(deviceBean, localId, pv, dps, mbId, sequence, callback);
        }
    }

    private void controlByServer(DeviceBean deviceBean, String localId, int pv, String dps, String mbId, Sequence sequence, IResultCallback callback) {
        // Checks the cloud online flag, not the local one; an offline device gets 10203 and
        // nothing is sent.
        if (deviceBean.getIsOnline()) {
            sendByCloud(deviceBean.getDevId(), dps, localId, pv, mbId, sequence, callback);
        } else {
            if (callback != null) {
                callback.onError("10203", null);
            }
        }
    }

    /**
     * Sequences are kept per device id in the SandRMap singleton, so every model for the same
     * device shares one; c() runs on each fetch, once per command.
     */
    private Sequence getSandO() {
        Sequence sequence = SandRMap.getInstance().get(mDevId);
        if (sequence == null) {
            sequence = new Sequence();
            SandRMap.getInstance().put(mDevId, sequence);
        }
        sequence.c();
        return sequence;
    }

    private void sendByTCP(DeviceBean deviceBean, String localId, int pv, String dps, Sequence sequence, String mbId, IResultCallback callback) {
        // Parses the dps string again instead of taking the caller's map, so sendByLocal gets the
        // same validation as publishDps.
        LinkedHashMap<String, Object> dataMap = getDpMap(dps);
        if (dataMap == null) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }

        if (ThingUtil.compareVersion(deviceBean.getCadv(), "1.0.1") < 0 && !deviceBean.hasZigBee() && !deviceBean.isBleMesh()) {
            // 低于1.0.1的非ZigBee、非蓝牙mesh设备走旧的控制命令
            mLocalDevControlModel.sendCommand(deviceBean.getDevId(), dataMap, sequence, callback);
        } else {
            // This path passes localId, pv and mbId so the local model can address a node; the
            // older sendCommand carries only the device id.
            mLocalDevControlModel.publishDps(deviceBean.getDevId(), localId, pv, dataMap, sequence, mbId, callback);
        }
    }


    private void sendByCloud(String devId, String dps, String localId, int pv, String mbId, Sequence sequence,
                             IResultCallback callback) {
        // The string overload validates and converts; getDpList calls the map overload directly,
        // so its null-valued query map never goes through getDpMap.
        LinkedHashMap<String, Object> dataMap = getDpMap(dps);
        if (dataMap == null) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }

        sendByCloud(devId, dataMap, localId, pv, mbId, sequence, callback);
    }

    private void sendByCloud(String devId, LinkedHashMap<String, Object> dataMap, String localId, int pv, String mbId, Sequence sequence,
                             IResultCallback callback) {
        mCloudDevControlModel.sendCommand(devId, dataMap, localId, pv, mbId, sequence, callback);
    }

    /**
     * The map is validated first and only then passed with the original string to
     * DevUtil.encodeRaw, so a rejected command is never encoded.
     */
    private LinkedHashMap<String, Object> getDpMap(String dps) {
        LinkedHashMap<String, Object> map = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        if (!DevUtil.checkSendCommond(mDevId, map)) {
            return null;
        }
        DevUtil.encodeRaw(mDevId, dps, map);
        return map;
    }

    @Override
    public void sendByLocal(String dps, IResultCallback callback) {
        // Local-only send: there is no cloud fallback, so a sendByTCP error goes straight to the
        // caller.
        Sequence sequence = getSandO();
        DevPublish devPublish = getDevPublish(mDevId);
        DeviceBean deviceBean = TuyaHomeDataManager.getInstance().getDeviceBean(devPublish.topicId);
        // The device bean is null-checked here, as in publishDps and getDpList.
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("11002", null);
            }
            return;
        }
        sendByTCP(deviceBean, devPublish.localId, 0, dps, sequence, "", callback);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        List<String> ids = new ArrayList<>();
        ids.add(dpId);
        getDpList(ids, callback);
    }

    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        // Each requested id becomes a key with a null value; duplicate ids collapse into one key,
        // and a null or empty list gives 11001.
        LinkedHashMap<String, Object> dataMap = new LinkedHashMap<>();
        if (dpIds == null || dpIds.isEmpty()) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }

        for (String dpId : dpIds) {
            dataMap.put(dpId, null);
        }
        final DevPublish devPublish = getDevPublish(mDevId);
        DeviceBean deviceBean = TuyaHomeDataManager.getInstance().getDeviceBean(devPublish.topicId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("11002", null);
            }
            return;
        }
        final Sequence sequence = getSandO();
        // The local query always uses the older sendCommand frame; on any local error it falls
        // back to the cloud with pv 0 and no mbId.
        if (deviceBean.getIsLocalOnline()) {
            mLocalDevControlModel.sendCommand(deviceBean.getDevId(), dataMap, sequence, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    sendByCloud(devPublish.topicId, dataMap, devPublish.localId, 0, "", sequence, callback);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            sendByCloud(devPublish.topicId, dataMap, devPublish.localId, 0, "", sequence, callback);
        }
    }

    @Override
    public void queryDps(IResultCallback callback) {
        DeviceBean deviceBean = TuyaHomeDataManager.getInstance().getDeviceBean(mDevId);
        if (deviceBean != null && deviceBean.getIsLocalOnline()) {
            // Tries the local query first; a local error falls back to queryDpsByServer.
            SyteNoHardwareManager.queryDp(mDevId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    queryDpsByServer(callback);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            queryDpsByServer(callback);
        }
    }

    @Override
    public void queryCameraData(String dps, IResultCallback callback) {
        DeviceBean device = SyteNoDevice.getInstance().getDev(mDevId);
        if (device == null) {
            if (callback != null) {
                callback.onError("11002", null);
            }
            return;
        }
        LinkedHashMap<String, Object> dataMap = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // An offline device gets 10203; an online one is queried through the cloud model only when
        // checkPvVersion passes against 2.0.
        if (!device.getIsOnline()) {
            if (callback != null) {
                callback.onError("10203", null);
            }
        } else {
            if (ThingUtil.checkPvVersion(device.getPv(), 2.0f)) {
                Sequence sequence = getSandO();
                mCloudDevControlModel.queryCameraData(device.getDevId(), dataMap, sequence, callback);
            }
        }
    }

    @Override
    public void sendByCloud(String dps, int pv, IResultCallback callback) {
        // Forces the cloud path with the caller's pv, skipping both the local attempt and the
        // online check in controlByServer.
        Sequence sandO = getSandO();
        DevPublish devPublish = getDevPublish(mDevId);
        sendByCloud(devPublish.topicId, dps, devPublish.localId, pv, "", sandO, callback);
    }

    @Override
    public void addZigBeeScene(List<String> actions, String groupId, String sceneName, IResultCallback callback) {
        // Scene and group operations go straight to the cloud model with mDevId as the gateway id
        // and the Sequence from getSandO.
        mCloudDevControlModel.sceneAdd(mDevId, groupId, sceneName, actions, getSandO(), callback);
    }

    @Override
    public void removeZigBeeScene(List<String> sceneIds, String devId, String sceneName, IResultCallback callback) {
        mCloudDevControlModel.sceneDelete(mDevId, devId, sceneName, sceneIds, getSandO(), callback);
    }

    @Override
    public void sceneExecuteMqtt(String sceneId, IResultCallback callback) {
        mCloudDevControlModel.sceneExecute(sceneId, mDevId, getSandO(), callback);
    }

    @Override
    public void addZigBeeGroup(List<String> addMemberIdList, String groupId, IResultCallback callback) {
        mCloudDevControlModel.groupAdd(mDevId, groupId, addMemberIdList, getSandO(), callback);
    }

    @Override
    public void removeZigBeeGroup(List<String> delMemberIdList, String groupId, IResultCallback callback) {
        mCloudDevControlModel.groupDelete(mDevId, groupId, delMemberIdList, getSandO(), callback);
    }

    @Override
    public void autoConfigExecute(String configId, String mode, String address, long duration, IResultCallback callback) {
        Sequence sequence = getSandO();
        mCloudDevControlModel.autoConfigExecute(configId, mode, address, duration, sequence, callback);
    }

    @Override
    public void gatewayRouterConfigExecute(int type, String mode, String address, long duration, IResultCallback callback) {
        Sequence sequence = getSandO();
        mCloudDevControlModel.gatewayRouterConfigExecute(type, mode, address, duration, sequence, callback);
    }

    @Override
    public void getInitiativeQueryDpsInfo(String devId, List<String> pid, List<Integer> dpsIds, IResultCallback callback) {
        // The devId argument, not mDevId, is used for the lookup and the request, but the sequence
        // still comes from mDevId and only the cloud path receives it.
        DeviceBean deviceBean = SyteNoDevice.getInstance().getDev(devId);
        Sequence sequence = getSandO();
        if (deviceBean != null && deviceBean.getIsLocalOnline()) {
            mLocalDevControlModel.getInitiativeQueryDpsInfo(devId, pid, dpsIds, callback);
        } else {
            mCloudDevControlModel.getInitiativeQueryDpsInfo(devId, pid, dpsIds, sequence, callback);
        }
    }

    private void queryDpsByServer(IResultCallback callback) {
        // Only triggers the query and reports success at once; the caller is not told whether the
        // query itself succeeds.
        SyteNoDevice.getInstance().queryDps(mDevId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Pair returned by getDevPublish: topicId is the id the command is published to, and localId
     * is passed as the local id to the control models.
     */
    static class DevPublish {
        private String topicId;
        private String localId;

        DevPublish(String topicId, String localId) {
            this.topicId = topicId;
            this.localId = localId;
        }
    }
}
