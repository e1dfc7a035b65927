/*
 * Receives the node id the cloud assigns to a discovered device and opens a PASE session with it.
 * The id is stored in the shared DiscoveryResult. PASE parameters are then built from the space
 * id, timeout, setup pin and discovery result. One PairCallback is registered both as the
 * connection's device pair callback and as the establish callback. PairCallback and UuidCallback
 * later read the fields held here. A failed node id request is logged and passed to the discovery
 * callback unchanged.
 */
package com.calverex.sdk.matter.presenter;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.MatterDiscoveryCallback;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.PASEParameters;

public class NodeIdCallback implements IThingDataCallback<Long> {
    public final ThingMatterDeviceActivator activator;
    public final DiscoveryResult discoveryResult;
    public final SetupPayload payload;
    public final MatterDiscoveryCallback callback;
    public final long spaceId;
    public final long timeout;

    public NodeIdCallback(ThingMatterDeviceActivator activator,
                          DiscoveryResult discoveryResult, long spaceId,
                          long timeout, SetupPayload payload, MatterDiscoveryCallback callback) {
        this.activator = activator;
        this.discoveryResult = discoveryResult;
        this.spaceId = spaceId;
        this.timeout = timeout;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Long nodeId) {
        // Written before pairing so that fetchProductInfo can later map it to a device pointer for
        // Wi-Fi devices found over BLE.
        discoveryResult.nodeId = nodeId;
        PASEParameters paseParameters = null;
        switch (discoveryResult.discoveryType) {
            case BLE:
                // For BLE the payload's gateway id is added as well; the MDNS case below leaves it
                // out.
                paseParameters = new PASEParameters.PASEParametersBuilder()
                        .spaceId(spaceId)
                        .timeout(timeout)
                        .setupPinCode(payload.setupPinCode)
                        .discoveryResult(discoveryResult)
                        .gwId(payload.gwId)
                        .build();
                break;
            case MDNS:
                paseParameters = new PASEParameters.PASEParametersBuilder()
                        .spaceId(spaceId)
                        .timeout(timeout)
                        .setupPinCode(payload.setupPinCode)
                        .discoveryResult(discoveryResult)
                        .build();
                break;
        }
        PairCallback pairCallback = new PairCallback(this, nodeId);
        MatterDevicePaseConnection.INSTANCE.setDevicePairCallback(pairCallback);
        MatterDevicePaseConnection.INSTANCE.establishPASEConnection(paseParameters, pairCallback);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        L.w("thing_matter _ThingMatterDeviceActivatorImpl", "[applyNodeId mNSD] Cloud distribution node id fail " + errorMessage);
        callback.onError(errorCode, errorMessage);
    }
}
