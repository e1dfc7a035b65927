/*
 * Builds the list of online/offline link states for a device looked up by id, and logs every state
 * it computes. LAN and BLE links each get their own entry. MQTT and HTTP are merged into one
 * "WIFI" entry that is online if either is online, and SigMesh and ThingMesh are merged into one
 * "MESH" entry in the same way. The separate MQTT, HTTP, SigMesh and ThingMesh states appear only
 * in the log, never in the returned list.
 */
package com.calverex.smart.rnplugin.trctpaneldevicemanager.link.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.rnplugin.trctpaneldevicemanager.link.CommunicationApi;
import com.calverex.smart.rnplugin.trctpaneldevicemanager.link.LinkStateBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CommunicationApiImpl implements CommunicationApi {

    private static final String TAG = "CommunicationApiImpl";

    /**
     * The context argument is not used; the instance keeps no state.
     */
    public CommunicationApiImpl(Context context) {

    }

    /**
     * Entries come out in the order LAN, WIFI, BLE, MESH, each only when the matching link exists.
     * Example: LAN offline, MQTT offline and HTTP online give [LAN offline, WIFI online].
     */
    @Override
    public List<LinkStateBean> getLinkStates(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId);
        // This stays null when no DeviceBean exists for the id. A known device with no links gets
        // an empty list, so callers must tell null apart from empty.
        List<LinkStateBean> list = null;
        if (deviceBean != null) {
            list = new ArrayList<>();

            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("devId: ").append(devId).append(",\n");

            // MQTT/HTTP 任一在线即 WIFI 在线
            boolean isOnline = false;
            // 存在 MQTT 或 HTTP 链路时才添加 WIFI 汇总状态
            boolean onlyWifi = false;

            if (deviceBean.isHasLanCommunication()) {
                boolean online = deviceBean.getCommunicationOnline(CommunicationEnum.LAN);
                LinkStateBean linkStateBean = new LinkStateBean(online ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, CommunicationEnum.LAN.toString());
                logBuilder.append(linkStateBean.toString()).append(",\n");
                list.add(linkStateBean);
            }
            if (deviceBean.isHasMqttCommunication()) {
                // The flag is set whenever at least one Wi-Fi-class link exists, and it alone
                // decides whether the WIFI summary entry is added.
                onlyWifi = true;
                boolean online = deviceBean.getCommunicationOnline(CommunicationEnum.MQTT);
                isOnline |= online;
                LinkStateBean linkStateBean = new LinkStateBean(online ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, CommunicationEnum.MQTT.toString());
                // This MQTT entry is only logged and is not added to the list; its state reaches
                // callers only through the WIFI summary.
                logBuilder.append(linkStateBean.toString()).append(",\n");
            }
            if (deviceBean.isHasHttpCommunication()) {
                onlyWifi = true;
                boolean online = deviceBean.getCommunicationOnline(CommunicationEnum.HTTP);
                isOnline |= online;
                LinkStateBean linkStateBean = new LinkStateBean(online ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, CommunicationEnum.HTTP.toString());
                logBuilder.append(linkStateBean.toString()).append(",\n");
            }
            if (onlyWifi) {
                LinkStateBean linkStateBean = new LinkStateBean(isOnline ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, "WIFI");
                logBuilder.append(linkStateBean.toString()).append(",\n");
                list.add(linkStateBean);
            }

            // 存在 SigMesh 或 ThingMesh 链路时才添加 MESH 汇总状态
            onlyWifi = false;
            // SigMesh/ThingMesh 任一在线即 MESH 在线
            boolean isBroadcastOnline = false;

            if (deviceBean.isHasBleCommunication()) {
                boolean online = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
                LinkStateBean linkStateBean = new LinkStateBean(online ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, CommunicationEnum.BLE.toString());
                logBuilder.append(linkStateBean.toString()).append(",\n");
                list.add(linkStateBean);
            }
            if (deviceBean.isHasSigmeshCommunication()) {
                onlyWifi = true;
                boolean online = deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH);
                isBroadcastOnline |= online;
                LinkStateBean linkStateBean = new LinkStateBean(online ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, CommunicationEnum.SIGMESH.toString());
                logBuilder.append(linkStateBean.toString()).append(",\n");
            }
            if (deviceBean.getHasThingMeshCommunication()) {
                onlyWifi = true;
                boolean online = deviceBean.getCommunicationOnline(CommunicationEnum.THING_MESH);
                isBroadcastOnline |= online;
                LinkStateBean linkStateBean = new LinkStateBean(online ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, CommunicationEnum.THING_MESH.toString());
                logBuilder.append(linkStateBean.toString()).append(",\n");
            }

            if (onlyWifi) {
                LinkStateBean linkStateBean = new LinkStateBean(isBroadcastOnline ? LinkStateBean.STATE_ONLINE : LinkStateBean.STATE_OFFLINE, "MESH");
                logBuilder.append(linkStateBean.toString()).append(",\n");
                list.add(linkStateBean);
            }

            // One log line holds every computed state, including the ones left out of the list.
            L.i(TAG, logBuilder.toString());
        }
        return list;
    }

}
