/*
 * Manages a SIG mesh group over the local mesh link by sending configuration messages that add or
 * remove model subscriptions for the group address on each device. addDevice and removeDevice look
 * up the device and the cached mesh, build an action list for the device's product type, and pass
 * it to sendCommand. sendCommand sends one action at a time and moves on only after the device's
 * reply to the previous one arrives. queryDeviceInGroupByLocal sends a single group query with the
 * mesh app key. Both send paths store the manager's current sequence number for the mesh after
 * each message, and queryGroupStatus always reports error 11005.
 */
package com.tuya.sdk.sigmesh.group;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshDevice;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.bluemesh.mesh.utils.BlueMeshGroupDevQueryCallback;
import com.tuya.sdk.bluemesh.mesh.utils.ParseMeshUtils;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.ConfigMessageAction;
import com.tuya.sdk.sigmesh.action.ConfigModelSubscriptionAddAction;
import com.tuya.sdk.sigmesh.action.ConfigModelSubscriptionDeleteAction;
import com.tuya.sdk.sigmesh.action.GroupDeviceGetAction;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.cache.TuyaSigMeshCacheManager;
import com.tuya.sdk.sigmesh.callback.SigMeshCommandCallBack;
import com.tuya.sdk.sigmesh.parse.SigMeshDpParserFactory;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuyaSigMeshLocalGroup implements ITuyaBlueMeshGroup {

    /**
     * Per-group mesh device used to resolve device ids to DeviceBean objects; created in the
     * constructor and released in onDestroy.
     */
    private IThingBlueMesh mTuyaBlueMesh;
    private String mMeshId;
    /**
     * Group address kept as a string; getUnicastAddressBytes turns it into the subscription
     * address sent to devices and the destination of the group query.
     */
    private String mLocalId;
    private String mVendorId;
    private static final String TAG = "TuyaSigMeshLocalGroup";

    /**
     * Argument order is group id, mesh id, vendor id, and the group id becomes mLocalId. Each
     * instance creates its own TuyaCloudBlueMeshDevice, so onDestroy has to be called when the
     * group object is dropped.
     */
    public TuyaSigMeshLocalGroup(String groupId,String meshId,String vendorId){
        // AppMethodBeat.i and AppMethodBeat.o bracket each method for tracing with a shared id.
        // Every early return below calls o first so the pairs stay balanced.
        AppMethodBeat.i(34406);
        mTuyaBlueMesh = new TuyaCloudBlueMeshDevice(meshId);
        mMeshId = meshId;
        mLocalId = groupId;
        mVendorId = vendorId;
        AppMethodBeat.o(34406);
    }

    @Override
    public void addDevice(String devId, final IResultCallback callback) {
        AppMethodBeat.i(34407);
        DeviceBean device = mTuyaBlueMesh.getMeshSubDevBean(devId);
        // A null bean means the id is not known to this mesh, so error 11002 is returned without
        // touching the network.
        if (device == null) {
            if (callback != null) {
                callback.onError("11002", "device is remove");
            }
            AppMethodBeat.o(34407);
            return;
        }
        //从内存中获取sig mesh，理论上有可能会为null
        TuyaSigMeshBean sigMesh = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        // Sending needs the cached mesh with its provisioned node, which supplies the MAC the
        // transport uses, and the device must be reachable locally. If any of these is missing,
        // the result is 13006.
        if (sigMesh == null || sigMesh.getProvisionedMeshNode() == null || !device.getIsLocalOnline()) {
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
            AppMethodBeat.o(34407);
            return;
        }
        // The device's node id is the destination of every config message, and the group id is the
        // address being subscribed.
        byte[] dstUnicast = AddressUtils.getUnicastAddressBytes(device.getNodeId());
        byte[] appAddr = AddressUtils.getUnicastAddressBytes(mLocalId);
        List<ConfigMessageAction> configMessageActionList = getAddModelList(device.getCategory(), dstUnicast, appAddr);
        // Starts the chain at index 0. The callback gets onSuccess only after every action has
        // been answered, or onError from the first step that fails.
        sendCommand(device.getNodeId(), device.getDevKey(), sigMesh, configMessageActionList, 0, callback);
        AppMethodBeat.o(34407);
    }

    @Override
    public void removeDevice(String devId, final IResultCallback callback) {
        AppMethodBeat.i(34408);
        // Delegates to the private overload, which turns a null lookup result into error 11002.
        removeDevice(mTuyaBlueMesh.getMeshSubDevBean(devId), callback);
        AppMethodBeat.o(34408);

    }

    public void removeAllDevice(List<DeviceBean> deviceBeanList, IResultCallback callback) {
        AppMethodBeat.i(34409);
        // Each device is removed with a null callback, so per-device errors and completion are not
        // passed on. The caller's onSuccess fires once every removal has been started, while their
        // messages may still be in flight.
        for (DeviceBean deviceBean : deviceBeanList) {
            removeDevice(deviceBean, null);
        }
        if (callback!=null){
            callback.onSuccess();
        }
        AppMethodBeat.o(34409);
    }

    @Override
    public void updateDeviceList(List<String> devIds, IResultCallback callback) {

    }

    @Override
    public void dismissGroup(final IResultCallback callback) {
    }

    @Override
    public void renameGroup(String name, IResultCallback callback) {

    }

    @Override
    public void queryDeviceInGroupByLocal(final ILocalQueryGroupDevCallback callback) {
        AppMethodBeat.i(34410);
        //从内存中获取sig mesh，理论上有可能会为null
        TuyaSigMeshBean sigMesh = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        if (sigMesh == null || sigMesh.getProvisionedMeshNode() == null) {
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
            AppMethodBeat.o(34410);
            return;
        }
        // Unlike the config actions, the group query uses the mesh app key rather than a device
        // key. It goes from the provisioner address to the group address.
        GroupDeviceGetAction groupDeviceGetAction = new GroupDeviceGetAction();
        byte[] appAddr = AddressUtils.getUnicastAddressBytes(mLocalId);
        byte[] globalSrcUnicastAddress = SigMeshLocalManager.getInstance().getProvisionerAddress();
        ProvisionedMeshNode provisionedMeshNode = sigMesh.getProvisionedMeshNode();
        MeshTransport meshTransport = SigMeshLocalManager.getInstance().getMeshTransport();
        groupDeviceGetAction.executeSend(provisionedMeshNode.getNodeMac(), sigMesh.getAppkey(), meshTransport, globalSrcUnicastAddress, appAddr, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                AppMethodBeat.i(34385);
                // Reaching onSuccess here only means the message was sent. The group's member list
                // reaches the callback through the BlueMeshGroupDevQueryCallback built for this
                // group id, which is not stored in a field.
                new BlueMeshGroupDevQueryCallback(mLocalId, callback);
                AppMethodBeat.o(34385);
            }

            @Override
            public void onFailure(String code, String error) {
                AppMethodBeat.i(34386);
                if (callback != null) {
                    callback.onError(code, error);
                }
                AppMethodBeat.o(34386);
            }
        });
        // Stores the manager's current sequence number for this mesh right after the send call, as
        // sendCommand also does for every action.
        TuyaSigMeshCacheManager.getSigMeshInstance().setSigMeshSeqCache(SigMeshLocalManager.getInstance().getSeqNumber(), mMeshId);
        AppMethodBeat.o(34410);
    }

    private void removeDevice(DeviceBean device, final IResultCallback callback) {
        AppMethodBeat.i(34411);
        if (device == null) {
            if (callback != null) {
                callback.onError("11002", "device is remove");
            }
            AppMethodBeat.o(34411);
            return;
        }
        //从内存中获取sig mesh，理论上有可能会为null
        TuyaSigMeshBean sigMesh = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        if (sigMesh == null || sigMesh.getProvisionedMeshNode() == null || !device.getIsLocalOnline()) {
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
            AppMethodBeat.o(34411);
            return;
        }
        byte[] dstUnicast = AddressUtils.getUnicastAddressBytes(device.getNodeId());
        byte[] appAddr = AddressUtils.getUnicastAddressBytes(mLocalId);
        // Same preconditions, error codes and flow as addDevice, but with delete actions that
        // mirror the add list for the same category.
        List<ConfigMessageAction> configMessageActionList = getDeleteModelList(device.getCategory(), dstUnicast, appAddr);
        sendCommand(device.getNodeId(), device.getDevKey(), sigMesh, configMessageActionList, 0, callback);
        AppMethodBeat.o(34411);
    }

    @Override
    public void publishDpCodes(Map<String, Object> dps, IResultCallback callback) {

    }

    @Override
    public void publishDps(String cmd, IResultCallback callback) {
    }

    @Override
    public void publishDps(String cmd, TYDevicePublishModeEnum mode, IResultCallback callback) {

    }

    @Override
    public void queryGroupStatus(IResultCallback callback) {
        AppMethodBeat.i(34416);
        // Group status cannot be queried over the local link, so this only logs and reports 11005.
        L.e(TAG, "not support queryGroupStatus");
        if (callback != null) {
            callback.onError("11005", "not support queryGroupStatus");
        }
        AppMethodBeat.o(34416);
    }

    @Override
    public void onDestroy() {
        // Releases the TuyaCloudBlueMeshDevice created in the constructor.
        AppMethodBeat.i(34412);
        if (mTuyaBlueMesh != null) {
            mTuyaBlueMesh.onDestroy();
        }
        AppMethodBeat.o(34412);
    }

    /**
     * Runs actionList in order, starting at index, by recursing from the reply callback of each
     * action. The next message is sent only after the current one has been answered, so at most
     * one action per chain is outstanding.
     */
    private void sendCommand(final String nodeId, final String devKey, final TuyaSigMeshBean sigMeshBean, final List<ConfigMessageAction> actionList, final int index, final IResultCallback callback) {
        AppMethodBeat.i(34413);
        // An index past the end finishes the chain with success. With an empty list this happens
        // on the first call, although the builders below always add at least two actions.
        if (index >= actionList.size()) {
            //发送完毕
            if (callback != null) {
                callback.onSuccess();
            }
            AppMethodBeat.o(34413);
            return;
        }
        byte[] dstUnicast = AddressUtils.getUnicastAddressBytes(nodeId);
        byte[] globalSrcUnicastAddress = SigMeshLocalManager.getInstance().getProvisionerAddress();
        ProvisionedMeshNode provisionedMeshNode = sigMeshBean.getProvisionedMeshNode();
        MeshTransport meshTransport = SigMeshLocalManager.getInstance().getMeshTransport();
        // Config messages are secured with the node's device key, as in SIG mesh, so each action
        // is encrypted with the key stored on the bean.
        byte[] key = SigMeshUtil.toByteArray(devKey);
        final ConfigMessageAction action = actionList.get(index);
        action.executeSend(provisionedMeshNode.getNodeMac(), meshTransport, globalSrcUnicastAddress, dstUnicast, key, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                AppMethodBeat.i(34422);
                //获取到结果
                new SigMeshCommandCallBack(nodeId, action.getBackOpCode(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        AppMethodBeat.i(34420);
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                        AppMethodBeat.o(34420);
                    }

                    @Override
                    public void onSuccess() {
                        AppMethodBeat.i(34421);
                        sendCommand(nodeId, devKey, sigMeshBean, actionList, index + 1, callback);
                        AppMethodBeat.o(34421);
                    }
                });
                AppMethodBeat.o(34422);
            }

            @Override
            public void onFailure(String code, String error) {
                AppMethodBeat.i(34423);
                if (callback != null) {
                    callback.onError(code, error);
                }
                AppMethodBeat.o(34423);
            }
        });
        // Runs after every send, so the stored sequence number follows each message in the chain.
        TuyaSigMeshCacheManager.getSigMeshInstance().setSigMeshSeqCache(SigMeshLocalManager.getInstance().getSeqNumber(), mMeshId);
        AppMethodBeat.o(34413);
    }

    /**
     * Builds the removal list. Its branches and counts mirror getAddModelList, so both must change
     * together for removal to undo what adding set up.
     */
    public List<ConfigMessageAction> getDeleteModelList(String category, byte[] dstUnicast, byte[] appAddr) {
        AppMethodBeat.i(34414);
        List<ConfigMessageAction> actionList = new ArrayList<>();
        // Product type "01" gets six deletes on the device's own address, one for each model id
        // listed below.
        if (TextUtils.equals(SigMeshDpParserFactory.getProductType(category), "01")) {
            //灯
            //    #define VENDOR_MODEL_SUBGROUP_ADDRESS 0x1000
            //    #define VENDOR_MODLE_SUBGROUP_DELAY_ADDRESS 0x1300
            //    #define VENDOR_MODEL_DELAY_GROUP_ADDRESS 0x1306
            //    #define VENDOR_MODEL_SUB_DELAY_ADDRESS 0x1307
            //    #define VENDOR_MODEL_DELAY_ADDRESS 0x1303
            //    #define MESH_DEVICE_MODEL_RESET  0x07D00004
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x1000));
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x1300));
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x1306));
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x1307));
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x1303));
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x07D00004));
        } else if (TextUtils.equals(SigMeshDpParserFactory.getProductType(category), "02")) {
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x07D00004));
            String mainVenderId = ParseMeshUtils.getDeviceMainVenderId(category);
            int insning = 0;
            // The count comes from the second character of a four-character main vendor id. For
            // example, if that character is 3, insning is 2 and the loop sends offsets 0, 1 and 2.
            // Any other length, or an empty id, leaves insning at 0 for a single entry. A
            // non-digit character makes Integer.parseInt throw.
            if (!TextUtils.isEmpty(mainVenderId) && mainVenderId.length() == 4) {
                String main = mainVenderId.substring(1, 2);
                insning = Integer.parseInt(main) - 1;
            }
            // A second character of 0 would give -1, which is clamped so the loop always adds at
            // least one entry.
            if (insning < 0) {
                insning = 0;
            }
            for (int i = 0; i <= insning; i++) {
                // Each two-byte address is read as a number with byte2ToInt, offset by i and
                // encoded back. With node address 5 and group address 49152, for example, i = 1
                // targets 6 and subscribes it to 49153.
                ConfigModelSubscriptionDeleteAction action = new ConfigModelSubscriptionDeleteAction(AddressUtils.getUnicastAddressBytes(SigMeshUtil.byte2ToInt(dstUnicast) + i), AddressUtils.getUnicastAddressBytes(SigMeshUtil.byte2ToInt(appAddr) + i), 0x1000);
                actionList.add(action);
            }
        } else {
            // Any other product type result gets the 0x07D00004 and 0x1000 subscriptions, in the
            // same order as the add list.
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x07D00004));
            actionList.add(new ConfigModelSubscriptionDeleteAction(dstUnicast, appAddr, 0x1000));

        }
        AppMethodBeat.o(34414);
        return actionList;
    }

    /**
     * Each entry becomes one subscription-add message. The list order is the order sendCommand
     * sends them in, and the first rejected entry stops the rest.
     */
    public List<ConfigMessageAction> getAddModelList(String category, byte[] dstUnicast, byte[] appAddr) {
        AppMethodBeat.i(34415);
        List<ConfigMessageAction> actionList = new ArrayList<>();
        if (TextUtils.equals(SigMeshDpParserFactory.getProductType(category), "01")) {
            //灯
            //    #define VENDOR_MODEL_SUBGROUP_ADDRESS 0x1000
            //    #define VENDOR_MODLE_SUBGROUP_DELAY_ADDRESS 0x1300
            //    #define VENDOR_MODEL_DELAY_GROUP_ADDRESS 0x1306
            //    #define VENDOR_MODEL_SUB_DELAY_ADDRESS 0x1307
            //    #define VENDOR_MODEL_DELAY_ADDRESS 0x1303
            //    #define MESH_DEVICE_MODEL_RESET  0x07D00004
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x1000));
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x1300));
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x1306));
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x1307));
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x1303));
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x07D00004));
        } else if (TextUtils.equals(SigMeshDpParserFactory.getProductType(category), "02")) {
            // The 0x07D00004 subscription is sent first, then one 0x1000 entry per address offset,
            // counted exactly as in getDeleteModelList.
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x07D00004));
            String mainVenderId = ParseMeshUtils.getDeviceMainVenderId(category);
            int insning = 0;
            if (!TextUtils.isEmpty(mainVenderId) && mainVenderId.length() == 4) {
                String main = mainVenderId.substring(1, 2);
                insning = Integer.parseInt(main) - 1;
            }
            if (insning < 0) {
                insning = 0;
            }
            for (int i = 0; i <= insning; i++) {
                // The same offset is applied to the node address and the group address, so each
                // step pairs one node address with one group address.
                ConfigModelSubscriptionAddAction action = new ConfigModelSubscriptionAddAction(AddressUtils.getUnicastAddressBytes(SigMeshUtil.byte2ToInt(dstUnicast) + i), AddressUtils.getUnicastAddressBytes(SigMeshUtil.byte2ToInt(appAddr) + i), 0x1000);
                actionList.add(action);
            }
        } else {
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x07D00004));
            actionList.add(new ConfigModelSubscriptionAddAction(dstUnicast, appAddr, 0x1000));
        }
        AppMethodBeat.o(34415);
        return actionList;
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {

    }

    @Override
    public void unRegisterGroupListener() {

    }
}
