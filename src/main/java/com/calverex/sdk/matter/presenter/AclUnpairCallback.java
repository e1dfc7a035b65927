/*
 * Continues a commissioning attempt after an access control entry is written to a device whose
 * Thread network was enabled, as requested by CommissionCompletionListener.onThreadNetworkEnable.
 * A failure goes to that listener's activation listener with code 3010 and the exception message.
 * Success tears down the controller session for the node and then resumes the flow through the
 * activator's access-type routing, reusing every value the completion listener holds.
 */
package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;

import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.smart.android.common.utils.L;

public class AclUnpairCallback implements ChipClusters.DefaultClusterCallback {
    public final CommissionCompletionListener completionListener;
    public final long nodeId;
    public final ChipDeviceController controller;

    public AclUnpairCallback(CommissionCompletionListener completionListener, long nodeId, ChipDeviceController controller) {
        this.completionListener = completionListener;
        this.nodeId = nodeId;
        this.controller = controller;
    }

    @Override
    public void onError(Exception e) {
        L.i("thing_matter _ThingMatterDeviceActivatorImpl", "Access control ACL error\uff1a" + e.getMessage());
        completionListener.listener.onError("3010", e.getMessage());
    }

    @Override
    public void onSuccess() {
        L.i("thing_matter _ThingMatterDeviceActivatorImpl", "Access control ACL success\uff1a" + nodeId);
        // The node is unpaired and the controller is closed and reset before routing, so the next
        // step starts from a reset controller holder rather than from this session.
        controller.unpairDevice(nodeId);
        controller.close();
        MatterControllerHolder.getInstance().resetController();
        ThingMatterDeviceActivator.invokeRouteByAccessType(completionListener.activator, completionListener.bean,
                completionListener.gwId, completionListener.commission,
                nodeId, completionListener.uuid,
                completionListener.parameters, completionListener.listener,
                completionListener.payload, completionListener.productId,
                completionListener.vendorId);
    }
}
