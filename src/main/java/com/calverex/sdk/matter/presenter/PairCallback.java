/*
 * Handles the outcome of the PASE session started by NodeIdCallback. A success is dropped once the
 * countdown has timed out. Otherwise the node id is turned into a device pointer. Thread devices
 * then read their uuid through UuidCallback first, while other devices go straight to the
 * activator's onPaseEstablished. Vendor and product ids reported during pairing are stored in the
 * shared payload, so that step can skip reading them.
 */
package com.calverex.sdk.matter.presenter;

import com.calverex.sdk.matter.util.CountdownUtil;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.sdk.matterlib.MatterDeviceCommandHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.MatterDevicePairCallback;
import com.calverex.smart.sdk.api.MatterDiscoveryCallback;
import com.calverex.smart.sdk.bean.EstablishResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public class PairCallback implements MatterDevicePairCallback {
    public final NodeIdCallback nodeIdCallback;
    public final Long nodeId;

    public PairCallback(NodeIdCallback nodeIdCallback, Long nodeId) {
        this.nodeIdCallback = nodeIdCallback;
        this.nodeId = nodeId;
    }

    @Override
    public void matterPairSuccess(EstablishResult establishResult) {
        if (CountdownUtil.INSTANCE.isTimeout()) {
            return;
        }
        long deviceId = MatterControllerHolder.getInstance().getDevicePointer(nodeId);
        if (establishResult.typeEnum == MatterDeviceTypeEnum.THREAD) {
            MatterDeviceCommandHelper.readThingUuid(deviceId, new UuidCallback(this, establishResult, deviceId));
        } else {
            ThingMatterDeviceActivator.invokePaseEstablished(nodeIdCallback.activator, establishResult, deviceId, nodeIdCallback.discoveryResult, nodeIdCallback.payload, nodeIdCallback.callback);
        }
    }

    @Override
    public void onReadCommissioningInfo(int vendorId, int productId, int wifiEndpointId, int threadEndpointId) {
        nodeIdCallback.payload.vendorId = vendorId;
        nodeIdCallback.payload.productId = productId;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Cancellation runs before the timeout check, so every failure tears the activator down.
        // Only a failure before the timeout stops the countdown and reaches the discovery
        // callback.
        ThingMatterDeviceActivator.invokeCancelActivator(nodeIdCallback.activator);
        if (CountdownUtil.INSTANCE.isTimeout()) {
            return;
        }
        CountdownUtil.INSTANCE.stopCountdown();
        L.i("thing_matter _ThingMatterDeviceActivatorImpl", "[establishPASEConnection ] pair device fail " + errorMsg);
        MatterDiscoveryCallback callback = nodeIdCallback.callback;
        if (null != callback) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
