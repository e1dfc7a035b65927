/*
 * Holds every value of one commissioning attempt, built in
 * ThingMatterDeviceActivator.pairDeviceOnDiscovery, and chooses what follows when the
 * commissioning layer reports back. A Thread device found over mDNS goes straight to space binding
 * when no gateway was chosen. Otherwise it first gets an access control entry granting the gateway
 * node access, and continues in ThreadShareAclCallback. Non-Thread devices go directly to the
 * activator's access-type routing. onThreadNetworkEnable writes a similar entry through the
 * command helper and continues in AclUnpairCallback. Both continuations read the public fields
 * here, so those fields must stay set for the whole attempt.
 */
package com.calverex.sdk.matter.presenter;

import android.text.TextUtils;

import chip.devicecontroller.ChipDeviceController;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.api.ICompletionListener;
import com.calverex.sdk.matter.api.IMatterActivatorListener;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.sdk.matterlib.MatterDeviceCommandHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public class CommissionCompletionListener implements ICompletionListener {
    public final ThingMatterDeviceActivator activator;
    public final ThingMatterDeviceBean bean;
    public final DiscoveryResult discoveryResult;
    public final String gwId;
    public final CommissioningParameters parameters;
    public final IMatterActivatorListener listener;
    public final SetupPayload payload;
    public final String productId;
    public final String vendorId;
    /**
     * Activator callback given to commissionDevice; it receives attestation failures and gateway
     * lookup errors, while commissioning errors go to listener.
     */
    public final MatterActivatorCallback callback;
    public final MatterDeviceCommission commission;
    public final String uuid;

    public CommissionCompletionListener(ThingMatterDeviceActivator activator, ThingMatterDeviceBean bean, DiscoveryResult discoveryResult, String gwId, CommissioningParameters parameters, IMatterActivatorListener listener, SetupPayload payload, String productId, String vendorId, MatterActivatorCallback callback, MatterDeviceCommission commission, String uuid) {
        this.activator = activator;
        this.bean = bean;
        this.discoveryResult = discoveryResult;
        this.gwId = gwId;
        this.parameters = parameters;
        this.listener = listener;
        this.payload = payload;
        this.productId = productId;
        this.vendorId = vendorId;
        this.callback = callback;
        this.commission = commission;
        this.uuid = uuid;
    }

    @Override
    public void onCommissioningComplete(long nodeId, int errorCode) {
        L.i("thing_matter _ThingMatterDeviceActivatorImpl", "The commissioning complete " + nodeId);
        // Only Thread devices discovered over mDNS take the sharing path here; every non-Thread
        // device goes to routeByAccessType.
        if (bean.getDeviceTypeEnum() == MatterDeviceTypeEnum.THREAD) {
            L.i("thing_matter _ThingMatterDeviceActivatorImpl", "Thread device onCommissioningComplete");
            if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.MDNS) {
                L.i("thing_matter _ThingMatterDeviceActivatorImpl", "Thread device share onCommissioningComplete");
                // An empty or null gwId means pairDeviceOnDiscovery found no usable gateway, so
                // the device is bound to the space without a gateway access control entry.
                if (TextUtils.isEmpty(gwId)) {
                    L.i("thing_matter _ThingMatterDeviceActivatorImpl", "");
                    ThingMatterDeviceActivator.invokeCommissionWithSpace(activator, bean, nodeId, parameters, listener, payload, productId, vendorId);
                    return;
                } else {
                    ThingMatterDeviceBean gwDevice = MatterDeviceCache.getInstance().getMatterDeviceBean(gwId);
                    if (null == gwDevice) {
                        L.w("thing_matter _ThingMatterDeviceActivatorImpl", "null == thingMatterDeviceBean");
                        // A gwId with no cached bean is reported as illegal with code 3029, and
                        // the attempt ends here.
                        callback.onError("3029",
                                "gwId is illegal");
                        return;
                    }
                    long gwNodeId = gwDevice.getNodeId();
                    // Grants the gateway's node id access on the newly commissioned node;
                    // ThreadShareAclCallback keeps this listener and nodeId so it can resume
                    // routing once the write succeeds.
                    commission.accessControlACL(nodeId, gwNodeId, new ThreadShareAclCallback(this, nodeId));
                }
            }
        } else {
            ThingMatterDeviceActivator.invokeRouteByAccessType(activator, bean, gwId, commission, nodeId, uuid, parameters, listener, payload, productId, vendorId);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        listener.onError(errorCode, errorMsg);
    }

    @Override
    public void onDeviceAttestationFailed(long devicePtr, long deviceId, int errorCode) {
        if (null != callback) {
            callback.onDeviceAttestationFailed(devicePtr, deviceId, errorCode);
        }
    }

    @Override
    public void onThreadNetworkEnable(long nodeId, String threadResult) {
        // The gateway must be cached, because its node id becomes the subject of the access
        // control entry written below.
        ThingMatterDeviceBean gwDevice = MatterDeviceCache.getInstance().getMatterDeviceBean(gwId);
        if (null == gwDevice) {
            L.w("thing_matter _ThingMatterDeviceActivatorImpl", "null == thingMatterDeviceBean");
            callback.onError("3029", "gwId is illegal");
            return;
        }
        long gwNodeId = gwDevice.getNodeId();
        long wifiDeviceId = nodeId;
        ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();
        if (null != controller) {
            // The controller maps the node id of the device still being commissioned to its device
            // pointer, which the helper needs along with both ids. AclUnpairCallback receives the
            // same controller so it can unpair and close it afterwards.
            long wifiDeviceNodeId = controller.getDeviceBeingCommissionedPointer(wifiDeviceId);
            MatterDeviceCommandHelper.writeAccessControl(wifiDeviceNodeId, wifiDeviceId, gwNodeId, new AclUnpairCallback(this, nodeId, controller));
        } else {
            // Without a live controller the entry cannot be written, so the attempt ends with code
            // 3005.
            callback.onError("3005", "DeviceController is illegal");
        }
    }
}
