/*
 * Turns mesh device activity into log records and passes them to the log plugin as temporary
 * events under one fixed event id. Activation, removal, online/offline changes and data-point
 * traffic each become MeshLogUploadDataBean records, wrapped as a list under the "data" key and
 * queued through sendEvent. beginEvent, endEvent and event forward their arguments unchanged.
 * Every method looks up IThingLogPlugin through PluginManager on each call and logs nothing when
 * no plugin is registered. Both pushTemporary and sendEvent give the plugin a callback that runs
 * its cached maps through handleEventList, which merges their "data" lists into one map.
 */
package com.tuya.sdk.bluemesh.mesh.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.bean.MeshLogUploadDataBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeshLogServiceUtil {

    /**
     * Asks the plugin to push the temporary events it holds for the shared id, and lets it merge
     * them through handleEventList first.
     */
    public static void pushTemporary() {
        AppMethodBeat.i(32691);
        IThingLogPlugin service = PluginManager.service(IThingLogPlugin.class);
        if (service != null) {
            // Passes the same string as both event id and event type, the same pair that sendEvent
            // uses, so both calls work on one event stream.
            service.pushTemporaryEvent("c07fd4cf7b4790aac531f45f3cd7cc6f", "c07fd4cf7b4790aac531f45f3cd7cc6f", new ITemporaryCallBack() {

                @Override
                public List<Map<String, Object>> onHandler(String eventId, String eventType, List<Map<String, Object>> list) {
                    AppMethodBeat.i(32684);
                    List<Map<String, Object>> handleEventList = MeshLogServiceUtil.handleEventList(list);
                    AppMethodBeat.o(32684);
                    return handleEventList;
                }
            });
        }
        AppMethodBeat.o(32691);
    }

    /**
     * Thin pass-through to the plugin. Nothing is recorded and no error is raised when the plugin
     * is missing.
     */
    public static void beginEvent(String name, Object sign, Map<String, Object> dimension, Map<String, Object> value) {
        AppMethodBeat.i(32692);
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
        if (logPlugin != null) {
            logPlugin.beginEvent(name, sign, dimension, value);
        }
        AppMethodBeat.o(32692);
    }

    public static void endEvent(Object sign, Map<String, Object> dimension, Map<String, Object> value) {
        AppMethodBeat.i(32693);
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
        if (logPlugin != null) {
            logPlugin.endEvent(sign, dimension, value);
        }
        AppMethodBeat.o(32693);
    }

    public static void event(String name, Map<String, Object> map) {
        AppMethodBeat.i(32694);
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
        if (logPlugin != null) {
            logPlugin.event(name, map);
        }
        AppMethodBeat.o(32694);
    }

    /**
     * Logs a type 1 record for devId. Even a single record is wrapped as a list under "data",
     * because handleEventList only merges values found under that key.
     */
    public static void activateEvent(String devId) {
        AppMethodBeat.i(32695);
        List<MeshLogUploadDataBean> dataList = new ArrayList<>();
        MeshLogUploadDataBean bean = new MeshLogUploadDataBean();
        bean.setType(1);
        bean.setDevId(devId);
        dataList.add(bean);

        Map<String, Object> params = new HashMap<>();
        params.put("data", dataList);
        sendEvent(params);
        AppMethodBeat.o(32695);
    }

    /**
     * Queues the map with the plugin under the shared id and passes the number 10 through
     * unchanged. The plugin gives its cached list to the callback, and the callback returns
     * whatever handleEventList makes of it.
     */
    private static void sendEvent(Map map) {
        AppMethodBeat.i(32696);
        IThingLogPlugin service = PluginManager.service(IThingLogPlugin.class);
        if (service != null) {
            service.temporaryEvent("c07fd4cf7b4790aac531f45f3cd7cc6f", "c07fd4cf7b4790aac531f45f3cd7cc6f", map, 10, new ITemporaryCallBack() {

                @Override
                public List<Map<String, Object>> onHandler(String eventId, String eventType, List<Map<String, Object>> list) {
                    AppMethodBeat.i(32716);
                    List<Map<String, Object>> handleEventList = MeshLogServiceUtil.handleEventList(list);
                    AppMethodBeat.o(32716);
                    return handleEventList;
                }
            });
        }
        AppMethodBeat.o(32696);
    }

    /*
     * Merges the "data" lists of all cached events into a single event.
     */
    private static List<Map<String, Object>> handleEventList(List<Map<String, Object>> list) {
        AppMethodBeat.i(32697);
        // Example: cached maps {"data":[a]} and {"data":[b,c]} become a single map
        // {"data":[a,b,c]}. A map without "data" adds nothing. The list and each item in it must
        // be non-null.
        List<Map<String, Object>> newList = new ArrayList<>();
        for (Map<String, Object> item : list) {
            List<Map<String, Object>> dataList = (List) item.get("data");
            if (dataList != null) {
                newList.addAll(dataList);
            }
        }
        // When no records are gathered, the method returns null rather than an empty list.
        if (!newList.isEmpty()) {
            Map<String, Object> param = new HashMap<>();
            param.put("data", newList);
            List<Map<String, Object>> result = new ArrayList<>();
            result.add(param);
            AppMethodBeat.o(32697);
            return result;
        }
        AppMethodBeat.o(32697);
        return null;
    }

    /**
     * Logs a type 4 record. Its description is either "delete success" or "delete failure,error:"
     * followed by err. A null err is appended as the text "null" by string concatenation.
     */
    public static void removeEvent(String devId, boolean isSuccess, String err) {
        AppMethodBeat.i(32698);
        List<MeshLogUploadDataBean> dataList = new ArrayList<>();
        MeshLogUploadDataBean bean = new MeshLogUploadDataBean();
        bean.setType(4);
        bean.setDevId(devId);
        if (isSuccess) {
            bean.setDes("delete success");
        } else {
            bean.setDes("delete failure,error:" + err);
        }
        dataList.add(bean);

        Map<String, Object> params = new HashMap<>();
        params.put("data", dataList);
        sendEvent(params);
        AppMethodBeat.o(32698);
    }

    public static void onlineEvent(List<String> cidList, String meshId, boolean isOnline) {
        AppMethodBeat.i(32699);
        // A null or empty cidList returns before any device lookup.
        if (cidList == null || cidList.isEmpty()) {
            AppMethodBeat.o(32699);
            return;
        }
        List<DeviceBean> deviceList = new ArrayList<>();
        for (String cid : cidList) {
            // Looks up each cid as a node of meshId in the device data. A cid with no matching
            // sub-device is left out of the list.
            DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getSubDeviceBeanByNodeId(meshId, cid);
            if (deviceBean != null) {
                deviceList.add(deviceBean);
            }
        }
        onlineEvent(deviceList, isOnline);
        AppMethodBeat.o(32699);
    }

    /**
     * Logs only devices whose stored local-online flag differs from isOnline, so a device already
     * in the target state is skipped. For example, with isOnline false, a device whose flag is
     * true gets a type 3 record, and a device whose flag is false gets none.
     */
    public static void onlineEvent(List<DeviceBean> deviceBeans, boolean isOnline) {
        AppMethodBeat.i(32700);
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            AppMethodBeat.o(32700);
        } else {
            List<MeshLogUploadDataBean> dataList = new ArrayList<>();
            for (DeviceBean bean : deviceBeans) {
                if (bean.getIsLocalOnline().booleanValue() != isOnline) {
                    MeshLogUploadDataBean logBean = new MeshLogUploadDataBean();
                    if (isOnline) {
                        logBean.setType(2);
                    } else {
                        logBean.setType(3);
                        // At the moment of logging, offline records note whether the adapter state
                        // is STATE_ON (12). Online records, type 2, carry no description.
                        if (BluetoothUtils.isBluetoothEnabled()) {
                            logBean.setDes("bluetooth open");
                        } else {
                            logBean.setDes("bluetooth close");
                        }
                    }
                    logBean.setDevId(bean.getDevId());
                    dataList.add(logBean);
                }
            }
            // When no device changed state, nothing is sent.
            if (dataList.isEmpty()) {
                AppMethodBeat.o(32700);
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("data", dataList);
            sendEvent(params);
            AppMethodBeat.o(32700);
        }
    }

    public static void sendDpEvent(String devId, String dps, boolean isSend) {
        AppMethodBeat.i(32701);
        // Parses dps into a LinkedHashMap so data points keep the order they had in the JSON. For
        // example, "{\"1\":true,\"2\":5}" becomes {1=true, 2=5}.
        Map<String, Object> dpMap = (Map) JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // An empty JSON object logs nothing.
        if (dpMap.isEmpty()) {
            AppMethodBeat.o(32701);
            return;
        }
        List<MeshLogUploadDataBean> dataList = new ArrayList<>();
        MeshLogUploadDataBean bean = new MeshLogUploadDataBean();
        // The record is type 5 when isSend is true, otherwise type 6.
        if (isSend) {
            bean.setType(5);
        } else {
            bean.setType(6);
        }
        bean.setDevId(devId);
        bean.setDps(dpMap);
        dataList.add(bean);

        Map<String, Object> params = new HashMap<>();
        params.put("data", dataList);
        sendEvent(params);
        AppMethodBeat.o(32701);
    }
}
