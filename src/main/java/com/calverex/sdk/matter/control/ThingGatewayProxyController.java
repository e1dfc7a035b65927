/*
 * Tracks which Matter child devices are reachable through a gateway's LAN channel, and exchanges
 * JSON commands with those gateways. Each outgoing request is a "matter_command" envelope that
 * sendData sends on the FRM_LAN_EXT_STREAM frame type. Replies come back on the listener
 * registered in the enum constructor. A gateway's device-list report is filtered against the local
 * Matter cache and acknowledged, and only when the ack succeeds are its node ids recorded as
 * proxied by that gateway. Control reports are forwarded to ThingMatterController, and each head
 * node's fabric id is remembered; both maps are shared concurrent state that clearCacheData
 * empties.
 */
package com.calverex.sdk.matter.control;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.sdk.matterlib.MatterNodeNameUtil;
import com.calverex.sdk.matterlib.MatterFabricManager;
import com.calverex.sdk.matterlib.MatterDeviceCacheManager;
import com.calverex.sdk.matterlib.MatterConnectionManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.calverex.smart.interior.hardware.ThingLocalNormalControlBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Enum singleton: the constructor runs once, when the class is first used, so the response
 * listener is registered at most once. If the device manager is null at that moment, no listener
 * is ever registered and gateway replies are not processed.
 */
public enum ThingGatewayProxyController {
    INSTANCE;

    private static String TAG = "thing_matter ThingGatewayProxyController";
    /**
     * Key is the node id as a hex string, exactly as the gateway sent it in dev_list; value is the
     * id of the gateway that proxies it. Lookups build the key with "%016x", so they match only if
     * the gateway sent 16 lowercase, zero-padded digits.
     */
    private final Map<String, String> mGatewayProxyControlCacheMaps = new ConcurrentHashMap<>();
    /**
     * Maps a head_dev_id string from a "ctr" report to the fabric id of the gateway that sent the
     * report; getFabricId reads it.
     */
    private final Map<String, Long> nodeIdFabricIdMaps = new ConcurrentHashMap<>();

    ThingGatewayProxyController() {
        IThingDeviceListManager deviceManager = ModuleBusiness.INSTANCE.getThingDeviceInstance();
        if (deviceManager != null) {
            deviceManager.registerDeviceHardwareResponseListener(FrameTypeEnum.FRM_LAN_EXT_STREAM.getType(), new IDeviceHardwareResponseListener() {
                @Override
                public void onResponse(String variable, int i, boolean b, byte[] bytes) {
                    try {
                        if (i == FrameTypeEnum.FRM_LAN_EXT_STREAM.getType()) {
                            if (bytes == null || bytes.length == 0) {
                                L.e(TAG, "Received null or empty data in hardware response.");
                                return;
                            }
                            // The bytes are decoded with the platform default charset before being
                            // parsed as JSON.
                            String resp = new String(bytes);
                            JSONObject responseData = JSON.parseObject(resp);
                            if (responseData == null) {
                                return;
                            }
                            L.i(TAG, "responseData: " + JSON.toJSONString(responseData));
                            JSONObject data = responseData.getJSONObject("data");
                            if (data == null || !data.containsKey("command")) {
                                return;
                            }
                            String command = data.getString("command");
                            if (TextUtils.equals("thing_matter_wifi_cmd", command)) {
                                String matterWifiCmd = data.getString("wifi_cmd");
                                if (TextUtils.isEmpty(matterWifiCmd)) {
                                    L.e(TAG, "wifi_cmd is empty");
                                    return;
                                }
                                // "read_list_rsp" answers readGatewayProxyDevices, while
                                // "dev_list_report" arrives unprompted; both carry dev_list and
                                // are handled the same way.
                                switch (matterWifiCmd) {
                                    case "read_list_rsp":
                                    case "dev_list_report": {
                                        JSONArray devList = data.getJSONArray("dev_list");
                                        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(variable);
                                        if (matterDeviceBean == null) {
                                            L.e(TAG, "matterDeviceBean is empty.");
                                            return;
                                        }
                                        L.i(TAG, "gateway report devList . gwId= " + variable + " data= " + JSON.toJSONString(data));
                                        List<String> devIds = new ArrayList<>();
                                        for (int index = 0; index < devList.size(); index++) {
                                            String nodeId = devList.getString(index);
                                            // Node ids are parsed as base-16, e.g.
                                            // "00000000000000a1" gives 161. A 16-digit value with
                                            // the top bit set exceeds Long range and throws, which
                                            // the outer catch logs, dropping the whole report.
                                            long nodeIdHex = Long.parseLong(nodeId, 16);
                                            ThingMatterDeviceBean children = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(matterDeviceBean.getFabricId(), nodeIdHex);
                                            // Only nodes already cached under the gateway's own
                                            // fabric are kept. The original string is kept rather
                                            // than the parsed number, because it becomes both the
                                            // ack payload and the map key.
                                            if (children != null) {
                                                devIds.add(nodeId);
                                            }
                                        }
                                        // This clears only the entries of the reporting gateway.
                                        // Entries come back only when an ack for this report
                                        // succeeds, so between report and ack none of its devices
                                        // counts as proxied.
                                        mGatewayProxyControlCacheMaps.values().removeAll(Collections.singleton(variable));
                                        // With no known nodes, no ack is sent, so this gateway
                                        // keeps no proxied entries until a later report finds
                                        // some.
                                        if (devIds.isEmpty()) {
                                            return;
                                        }
                                        readDevicesListAck(variable, devIds);
                                        break;
                                    }
                                    case "ctr": {
                                        // struct data
                                        JSONArray reportData = data.getJSONArray("report_data");
                                        // Only the first element names the head device, but the
                                        // whole report_data array is forwarded as the struct
                                        // payload.
                                        JSONObject reportData0 = reportData.getJSONObject(0);
                                        String headDeviceId = reportData0.getString("head_dev_id");
                                        String structData = JSON.toJSONString(reportData);
                                        L.i(TAG, "controller ack ." + structData);
                                        long nodeIdHex = Long.parseLong(headDeviceId, 16);
                                        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(variable);
                                        // The fabric id is stored before the child lookup, so it
                                        // is remembered even when the head node is not in the
                                        // cache.
                                        nodeIdFabricIdMaps.put(headDeviceId, matterDeviceBean.getFabricId());
                                        ThingMatterDeviceBean children = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(matterDeviceBean.getFabricId(), nodeIdHex);
                                        if (children == null) {
                                            L.e(TAG, "ThingMatterDeviceBean is empty." + headDeviceId);
                                            return;
                                        }
                                        children.getDevId();
                                        // The head id is passed on in its hex string form,
                                        // together with the child's product id.
                                        ThingMatterController.INSTANCE.reportDpByStructs(children.getThingProductId(), headDeviceId, structData);
                                        break;
                                    }

                                    default:
                                        break;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Catching Throwable means a malformed message, a missing field or a parse
                        // failure only logs and drops that one response.
                        L.e(TAG, "onResponse error " + e);
                    }
                }
            });
        }

    }

    /**
     * 清除缓存数据
     */
    public void clearCacheData() {
        // After this, isGatewayProxy returns false and getFabricId returns -1 for every device,
        // until new reports are acknowledged or new control reports arrive.
        mGatewayProxyControlCacheMaps.clear();
        nodeIdFabricIdMaps.clear();
        L.i(TAG, "clearCacheData");
    }

    /**
     * 根据设备id获取fabricId
     */
    public long getFabricId(String devId) {
        // Returns -1 for an empty id or for an id with no recorded "ctr" report; the key is the
        // head_dev_id string as reported.
        if (TextUtils.isEmpty(devId)) {
            return -1;
        }
        Long fabricId = nodeIdFabricIdMaps.get(devId);
        if (fabricId == null) {
            return -1;
        } else {
            return fabricId;
        }

    }

    /**
     * 获取nodeId对应的代理网关id
     *
     * @param nodeId 子设备id
     */
    public String getProxyGatewayId(String nodeId) {
        // Resolves the cached Matter bean, then uses its numeric node id to find the gateway
        // recorded for it; returns null when either step finds nothing.
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(nodeId);
        if (matterDeviceBean == null) {
            return null;
        }
        // Formats the node id as 16 lowercase hex digits to match the map keys, e.g. node 161
        // becomes "00000000000000a1". A negative long prints as its two's-complement form, e.g. -1
        // becomes "ffffffffffffffff".
        String hexNodeId = String.format("%016x", matterDeviceBean.getNodeId());
        if (TextUtils.isEmpty(hexNodeId)) {
            return null;
        }
        return mGatewayProxyControlCacheMaps.get(hexNodeId);
    }

    /**
     * 是否网关代理控制
     */
    public boolean isGatewayProxy(String devId) {
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(devId);
        if (matterDeviceBean == null) {
            return false;
        }
        DeviceBean deviceBean1 = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (deviceBean1 == null) {
            return false;
        }
        String hexNodeId = String.format("%016x", matterDeviceBean.getNodeId());
        if (TextUtils.isEmpty(hexNodeId)) {
            return false;
        }
        // Proxy control needs both a recorded gateway for the node and that gateway being online
        // over LAN; an entry whose gateway has gone offline on LAN yields false.
        boolean contain = mGatewayProxyControlCacheMaps.containsKey(hexNodeId);
        String proxyGwId = mGatewayProxyControlCacheMaps.get(hexNodeId);

        DeviceBean deviceBean = MatterDeviceCacheManager.getInstance().getDeviceBean(proxyGwId);
        if (deviceBean == null) {
            return false;
        }
        // Checks the gateway's LAN channel specifically, since sendData only talks to gateways
        // over LAN.
        boolean lanState = deviceBean.getCommunicationOnline(CommunicationEnum.LAN);
        L.i(TAG, "hex nodeId= " + hexNodeId + " proxyGwId= " + proxyGwId + " devId= " + devId + " contain= " + contain);

        return contain && lanState;
    }


    /**
     * 读取所有网关下挂设备
     */
    public void readAllGatewayProxyDevices() {
        // Sends a read_list to every device the business layer classifies as a gateway. The
        // results arrive later through the response listener, not through this method.
        List<DeviceRespBean> deviceRespBeanList = ModuleBusiness.INSTANCE.getDeviceRespBeanList();
        if (deviceRespBeanList == null) {
            return;
        }
        L.i(TAG, "readAllGatewayProxyDevices ");
        for (DeviceRespBean deviceBean :
                deviceRespBeanList) {
            boolean thingGateway = ModuleBusiness.INSTANCE.isThingGateway(deviceBean);
            if (thingGateway) {
                readGatewayProxyDevices(deviceBean.getDevId());
            }
        }
    }

    /**
     * 读取网关下所有子设备，列表上报
     */
    public void readGatewayProxyDevices(String gatewayId) {
        JSONObject responseData = new JSONObject();

        // reqtype
        // data=cmd
        JSONObject cmdData = new JSONObject();
        cmdData.put("command", "thing_matter_wifi_cmd");
        // The sequence number is the current time in milliseconds, so two requests in the same
        // millisecond carry the same seq.
        String seq = "seq_" + System.currentTimeMillis();
        cmdData.put("wifi_cmd", "read_list");
        cmdData.put("seq", seq);

        responseData.put("reqType", "matter_command");
        responseData.put("data", cmdData);

        L.i(TAG, "readDevicesList " + gatewayId);
        // Both callbacks are empty; a failed request leaves only sendData's own log line.
        sendData(gatewayId, responseData, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    /**
     * 发送应答按list上报
     */
    private void readDevicesListAck(String gatewayId, List<String> devIds) {
        JSONObject responseData = new JSONObject();

        // reqtype
        // data=cmd
        JSONObject cmdData = new JSONObject();
        cmdData.put("command", "thing_matter_wifi_cmd");
        cmdData.put("wifi_cmd", "dev_list_ack");

        // Echoes back the node strings exactly as the gateway reported them, after filtering out
        // ones not in the local cache.
        cmdData.put("dev_list", devIds);
        String seq = "seq_" + System.currentTimeMillis();
        cmdData.put("seq", seq);


        responseData.put("reqType", "matter_command");
        responseData.put("data", cmdData);

        L.i(TAG, "readDevicesListAck . gatewayId= " + gatewayId);
        sendData(gatewayId, responseData, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                L.i(TAG, "readDevicesListAck " + s + " " + s1);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "readDevicesListAck success.");
                for (String nodeId :
                        devIds) {

                    // The map entry is written before the fabric checks below, so a node is
                    // recorded as proxied even when the compressed fabric id turns out to be 0.
                    mGatewayProxyControlCacheMaps.put(nodeId, gatewayId);
                    // 直连删除
                    long deviceFabricId = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(gatewayId).getFabricId();
                    long nodeIdHex = Long.parseLong(nodeId, 16);
                    long fabricId = MatterFabricManager.getInstance().getCompressedFabricId(deviceFabricId);
                    // A compressed fabric id of 0 is treated as unavailable, and the
                    // direct-connection lookup for that node is skipped.
                    if (fabricId == 0) {
                        continue;
                    }
                    String devId = MatterNodeNameUtil.getOperationalName(fabricId, nodeIdHex);
                    // Looks for a direct Matter connection to the same node, keyed by its
                    // operational name.
                    ConnectedNode connectedNode = MatterConnectionManager.getInstance().getConnectedNode(devId);
                    if (connectedNode != null) {
                        L.i(TAG, "The proxy gateway connection is successful and the direct connection is disconnected." + connectedNode.devId);
                        MatterConnectionManager.getInstance().getConnectedNode(connectedNode.operationalDeviceName);
                    }
                }
            }
        });
    }

    /**
     * 下行控制消息
     *
     * @param devId
     * @param data
     * @param callback
     */
    private void sendData(String devId, JSONObject data, IResultCallback callback) {
        // If the hardware plugin is absent, nothing is sent and the callback is never invoked, so
        // callers waiting on it get no answer.
        IThingHardwarePlugin servicePlugin = PluginManager.service(IThingHardwarePlugin.class);
        if (servicePlugin != null) {
            // 使用该网关的 lan 通道进行通讯
            HgwBean hgwBean = servicePlugin.getHardwareInstance().getDevId(devId);
            if (hgwBean == null) {
                L.e(TAG, "hgwbean == null");
                // 调用异常回调
                if (callback != null) {
                    // 3027 means the gateway has no local LAN record; 3038 below means its
                    // response bean is not cached. Both fail before anything is sent.
                    callback.onError("3027", "device is not local online");
                }
                return;
            }
            DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
            if (deviceRespBean == null) {
                L.e(TAG, "deviceRespBean == null");
                // 调用异常回调
                if (callback != null) {
                    callback.onError("3038", "The device " + devId + " is not in cache.");
                }
                return;
            }
            ThingLocalNormalControlBean bean = new ThingLocalNormalControlBean();
            // The protocol version comes from the gateway's LAN record and the local key from its
            // cached bean. The frame type matches the one the response listener is registered for.
            bean.setDevId(devId).setData(data).setVersion(hgwBean.getVersion())
                    .setLocalKey(deviceRespBean.getLocalKey()).setFrameType(FrameTypeEnum.FRM_LAN_EXT_STREAM.getType());
            servicePlugin.getHardwareInstance().normalControl(
                    bean, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.e(TAG, String.format("sendCommand fail by lan code: %s, error: %s", code, error));
                            if (callback != null) {
                                // The error message gains a trailing "#", which tells a LAN send
                                // failure apart from the local 3027/3038 errors above.
                                callback.onError(code, error + "#");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
        }
    }

    /**
     * Removes one device's proxy entry, using the same "%016x" key form, so that later lookups
     * fall back to treating it as not proxied.
     */
    public void removeDevice(String nodeID) {
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCacheManager.getInstance().getMatterDeviceBean(nodeID);
        if (matterDeviceBean == null) {
            return;
        }
        String hexNodeId = String.format("%016x", matterDeviceBean.getNodeId());
        if (mGatewayProxyControlCacheMaps.containsKey(hexNodeId)) {
            mGatewayProxyControlCacheMaps.remove(hexNodeId);
        }
    }

    /**
     * 组装结构体控制数据并下发
     *
     * @param devId
     * @param ctrData
     * @param callback
     */

    public void sendMatterStructData(String devId, JSONArray ctrData, IResultCallback callback) {
        // devId here is the gateway id, not the child's. ctrData is embedded unchanged under
        // "ctr_data", alongside protocol version "1.0".
        JSONObject responseData = new JSONObject();

        // reqtype
        // data=cmd
        JSONObject cmdData = new JSONObject();
        cmdData.put("command", "thing_matter_wifi_cmd");
        cmdData.put("wifi_cmd", "ctr");
        cmdData.put("ver", "1.0");
        cmdData.put("ctr_data", ctrData);
        String seq = "seq_" + System.currentTimeMillis();
        cmdData.put("seq", seq);

        responseData.put("reqType", "matter_command");
        responseData.put("data", cmdData);
        L.i(TAG, "sendMatterStructData . gatewayId= " + devId + " data= " + JSON.toJSONString(cmdData));
        sendData(devId, responseData, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                L.e(TAG, "sendMatterStructData " + s + " " + s1);
                // Errors, including the "#"-suffixed LAN failures from sendData, are passed to the
                // caller unchanged.
                if (callback != null) {
                    callback.onError(s, s1);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

    }


}
