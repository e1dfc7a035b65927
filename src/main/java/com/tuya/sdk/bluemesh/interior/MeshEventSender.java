/*
 * Turns mesh-layer notifications into event model objects and hands each one to the inherited send
 * method. The notifications cover data-point changes, online/offline lists, raw and batch reports,
 * relation and group changes, SIG mesh command results and MQTT connection state. Every method is
 * static and passes its arguments straight into one model constructor. The class keeps no state of
 * its own, so callers may invoke the methods in any order.
 */
package com.tuya.sdk.bluemesh.interior;

import com.tuya.sdk.bluemesh.interior.event.BlueMeshGroupUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.BlueMeshQueryGroupDevEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshBatchReportEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshDeviceRelationUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshDpUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshLocalOnlineStatusUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshOnlineStatusUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshRawReportEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MqttConnectStatusEventModel;
import com.tuya.sdk.sigmesh.event.SigMeshCallBackEventModel;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.calverex.smart.android.base.event.BaseEventSender;
import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

import unnamed.MeshRelationUpdateEventModel;

public class MeshEventSender extends BaseEventSender {

    /**
     * Reports one data point: dpId and its dps string go out together with the mesh id, node id
     * and pid.
     */
    public static void meshDpUpdate(String meshId, String nodeId, String pid, int dpId, String dps) {
        send(new MeshDpUpdateEventModel(meshId, nodeId, pid, dpId, dps));
    }

    /**
     * Online and offline node lists travel in one event, so a receiver gets both sides of a change
     * for one mesh and category together.
     */
    public static void meshOnlineStatusUpdate(String meshId, String category, List<String> onlineNodes, List<String> offlineNodes) {
        send(new MeshOnlineStatusUpdateEventModel(meshId, category, onlineNodes, offlineNodes));
    }

    public static void meshRawReport(String nodeId, byte[] rawData) {
        send(new MeshRawReportEventModel(nodeId, rawData));
    }

    public static void meshBatchDpUpdate(String nodeId, List<BlueMeshBatchReportBean> list) {
        send(new MeshBatchReportEventModel(nodeId, list));
    }

    public static void meshDeviceRelationUpdate(String nodeId, String category, String relationStatus) {
        send(new MeshDeviceRelationUpdateEventModel(nodeId, category, relationStatus));
    }

    /**
     * Takes the same three arguments as meshDeviceRelationUpdate but wraps them in a different
     * event type, MeshRelationUpdateEventModel.
     */
    public static void meshDeviceRelationUpdateGlobal(String nodeId, String category, String relationStatus) {
        send(new MeshRelationUpdateEventModel(nodeId, category, relationStatus));
    }

    /**
     * Only a business code and a message are sent, with no mesh or node id.
     */
    public static void meshAdd(long bizCode, String message) {
        send(new MeshUpdateEventModel(bizCode, message));
    }

    /**
     * Local counterpart of meshOnlineStatusUpdate: it carries the mesh id and online/offline lists
     * without a category, in a separate event type.
     */
    public static void sendMeshLocalOnlineStatus(String meshId, List<String> onlineIds, List<String> offlineIds) {
        send(new MeshLocalOnlineStatusUpdateEventModel(meshId, onlineIds, offlineIds));
    }

    public static void sendBlueMeshGroupUpdate(String meshId, boolean status, String categroy, String nodeId) {
        send(new BlueMeshGroupUpdateEventModel(meshId, status, categroy, nodeId));
    }

    public static void sendBlueMeshGroupDevNotify(String meshId, String nodeId) {
        send(new BlueMeshQueryGroupDevEventModel(meshId, nodeId));
    }

    /**
     * Wraps the whole MeshMessage object rather than fields taken from it.
     */
    public static void sendSigMeshCommandNotify(MeshMessage meshMessage) {
        send(new SigMeshCallBackEventModel(meshMessage));
    }

    public static void sendMqttStatusUpdate(boolean isConnect){
        send(new MqttConnectStatusEventModel(isConnect));
    }
}
