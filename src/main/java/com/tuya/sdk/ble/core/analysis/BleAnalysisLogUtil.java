/*
 * Builds log records for BLE device activation, deletion, online and offline changes, and
 * data-point traffic, then hands them to the log plugin. Each of the four *EventRecord methods
 * fills a MeshLogUploadDataBean with an EventConstant type code, the device id and an optional
 * description or dps map. It then calls sendEvent, which wraps the bean in a one-element list
 * under "data" and submits it as a temporary event. The plugin calls back into handleEventList to
 * merge queued events into one. Every method is static, and no state is kept between calls.
 */
package com.tuya.sdk.ble.core.analysis;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.bluemesh.mesh.utils.BluetoothUtils;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.bean.MeshLogUploadDataBean;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.ITemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleAnalysisLogUtil {

    /**
     * Forwards one event to the log plugin; if no IThingLogPlugin service is registered the event
     * is dropped without error.
     */
    public static void event(String eventId,Map<String, Object> values) {
        // Tracing entry marker. Every exit path of the method must call AppMethodBeat.o with the
        // same number, or the trace is left unbalanced.
        AppMethodBeat.i(31471);
        IThingLogPlugin plugin = PluginManager.service(IThingLogPlugin.class);
        if (plugin != null)
            plugin.event(eventId,values);
        AppMethodBeat.o(31471);
    }

    /**
     * 蓝牙激活事件
     * @param devId
     */
    public static void activeEventRecord(String devId){
        AppMethodBeat.i(31472);
        MeshLogUploadDataBean meshLogUploadDataBean=new MeshLogUploadDataBean();
        meshLogUploadDataBean.setType(EventConstant.TYPE_BLE_DEVICE_ACTIVE);
        meshLogUploadDataBean.setDevId(devId);
        sendEvent(meshLogUploadDataBean);
        AppMethodBeat.o(31472);
    }

    /**
     * 蓝牙删除事件
     * @param devId
     */
    public static void removeEventRecord(String devId,boolean isSuccess,String error) {
        AppMethodBeat.i(31473);
        MeshLogUploadDataBean meshLogUploadDataBean=new MeshLogUploadDataBean();
        meshLogUploadDataBean.setType(EventConstant.TYPE_BLE_DEVICE_DELETE);
        meshLogUploadDataBean.setDevId(devId);
        // The description depends on the outcome: error "timeout" gives "delete
        // failure,error:timeout", and a null error is concatenated as "null".
        if (isSuccess) {
            meshLogUploadDataBean.setDes("delete success");
        } else {
            meshLogUploadDataBean.setDes("delete failure,error:"+error);
        }
        sendEvent(meshLogUploadDataBean);
        AppMethodBeat.o(31473);
    }

    /**
     * 上下线事件
     * @param devId
     * @param isOnline
     */
    public static void onlineEventRecord(String devId,boolean isOnline){
        AppMethodBeat.i(31474);
        MeshLogUploadDataBean meshLogUploadDataBean=new MeshLogUploadDataBean();
        if (isOnline) {
            meshLogUploadDataBean.setType(EventConstant.TYPE_BLE_DEVICE_ONLINE);
        } else {
            meshLogUploadDataBean.setType(EventConstant.TYPE_BLE_DEVICE_OFFLINE);
            // Only offline events carry a description, which records whether the Bluetooth adapter
            // was on when the offline event was logged.
            if (BluetoothUtils.isBluetoothEnabled()) {
                meshLogUploadDataBean.setDes("bluetooth open");
            } else {
                meshLogUploadDataBean.setDes("bluetooth close");
            }
        }
        meshLogUploadDataBean.setDevId(devId);
        sendEvent(meshLogUploadDataBean);
        AppMethodBeat.o(31474);
    }

    /**
     * 收发dps事件
     * @param dpsJson
     */
    public static void dpsEventRecord(String devId , String dpsJson,boolean isSender){
        AppMethodBeat.i(31475);
        // fastjson parses into a LinkedHashMap, so key order follows the JSON text:
        // '{"1":true,"2":50}' yields keys "1" then "2".
        LinkedHashMap<String, Object> dps = JSONObject.parseObject(dpsJson, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // Nothing is sent for a null result or an empty object such as "{}". The trace exit is
        // recorded before this early return.
        if (dps == null || dps.isEmpty()) {
            AppMethodBeat.o(31475);
            return;
        }
        MeshLogUploadDataBean meshLogUploadDataBean=new MeshLogUploadDataBean();
        if (isSender) {
            meshLogUploadDataBean.setType(EventConstant.TYPE_BLE_DEVICE_DPS_SENDER);
        } else {
            meshLogUploadDataBean.setType(EventConstant.TYPE_BLE_DEVICE_DPS_RECEIVE);
        }
        meshLogUploadDataBean.setDevId(devId);
        meshLogUploadDataBean.setDps(dps);
        sendEvent(meshLogUploadDataBean);
        AppMethodBeat.o(31475);


    }

    /**
     * 上传事件
     */
    private static void sendEvent(MeshLogUploadDataBean data) {
        AppMethodBeat.i(31476);
        // The bean goes in a raw list under "data". handleEventList later casts "data" back to
        // List<MeshLogUploadDataBean>, so the key and the element type must stay in step with it.
        List list = new ArrayList<>();
        list.add(data);

        HashMap<String, Object> map = new HashMap<>();
        map.put("data",list);
        IThingLogPlugin plugin = PluginManager.service(IThingLogPlugin.class);
        if (plugin != null)
            plugin.temporaryEvent(EventConstant.EVENT_ID_BLE_BUSINESS, EventConstant.EVENT_ID_BLE_BUSINESS, map, 10, new ITemporaryCallBack() {
                @Override
                public List<Map<String, Object>> onHandler(String eventId, String eventGroupId, List<Map<String, Object>> events) {
                    AppMethodBeat.i(31500);
                    List<Map<String, Object>> maps =handleEventList(events);
                    AppMethodBeat.o(31500);
                    return maps;
                }
            });
        AppMethodBeat.o(31476);
    }

    /**
     * 处理事件列表
     * @param events
     * @return
     */
    private static List<Map<String, Object>> handleEventList(List<Map<String, Object>> events) {
        AppMethodBeat.i(31477);
        List<MeshLogUploadDataBean> dataList = new ArrayList<>();

        // Each event's "data" list is appended in order. A "data" value that is not a List throws
        // ClassCastException, which is caught and printed, so only that event is skipped.
        for (Map<String, Object> event : events) {
            try {
                List<MeshLogUploadDataBean> beanList = (List<MeshLogUploadDataBean>) event.get("data");
                if (beanList != null) {
                    dataList.addAll(beanList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: two queued events holding one bean each become a single map whose "data" list
        // holds both beans. If no event held data, null is returned.
        if (!dataList.isEmpty()) {
            Map<String, Object> map=new HashMap<>();
            map.put("data",dataList);
            List<Map<String, Object>> eventsMapList=new ArrayList<>();
            eventsMapList.add(map);
            AppMethodBeat.o(31477);
            return eventsMapList;
        }
        AppMethodBeat.o(31477);
        return null;
    }
}
