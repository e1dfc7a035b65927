/*
 * Finishes the uuid read that PairCallback starts for Thread devices after PASE. A non-empty uuid
 * overwrites the uuid in the UuidInfo of whichever result matches the discovery type;
 * fetchProductInfo and commissionDevice later read that value. Success and error both continue
 * with the activator's onPaseEstablished, using the values NodeIdCallback holds, so a failed read
 * is only logged and never stops pairing.
 */
package com.calverex.sdk.matter.presenter;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.EstablishResult;
import com.calverex.smart.sdk.bean.UuidInfo;

public class UuidCallback implements IThingResultCallback<String> {
    public final PairCallback pairCallback;
    public final EstablishResult establishResult;
    public final long deviceId;

    public UuidCallback(PairCallback pairCallback, EstablishResult establishResult, long deviceId) {
        this.pairCallback = pairCallback;
        this.establishResult = establishResult;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            DiscoveryResult discoveryResult = pairCallback.nodeIdCallback.discoveryResult;
            if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.MDNS) {
                UuidInfo uuidInfo = discoveryResult.mdnsResult.uuidInfo;
                // When the result has no UuidInfo, the uuid is dropped and no new UuidInfo is
                // created.
                if (null != uuidInfo)
                    uuidInfo.uuid = uuid;
            } else if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.BLE) {
                UuidInfo uuidInfo = discoveryResult.bleResult.uuidInfo;
                if (null != uuidInfo)
                    uuidInfo.uuid = uuid;
            }
        }
        ThingMatterDeviceActivator.invokePaseEstablished(pairCallback.nodeIdCallback.activator,
                establishResult, deviceId, pairCallback.nodeIdCallback.discoveryResult, pairCallback.nodeIdCallback.payload, pairCallback.nodeIdCallback.callback);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        L.i("thing_matter _ThingMatterDeviceActivatorImpl", "readThingUuid error: " + errorMessage);
        ThingMatterDeviceActivator.invokePaseEstablished(pairCallback.nodeIdCallback.activator, establishResult, deviceId, pairCallback.nodeIdCallback.discoveryResult, pairCallback.nodeIdCallback.payload, pairCallback.nodeIdCallback.callback);
    }
}
