/*
 * Resumes the activation of a shared Thread device once CommissionCompletionListener has asked for
 * the gateway's access control entry. A write error ends the attempt through the listener's
 * activation listener with code 3010 and the exception message. Success calls the activator's
 * access-type routing with the values the completion listener holds.
 */
package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.ChipClusters;

import com.calverex.smart.android.common.utils.L;

/**
 * Handles the result of granting the gateway access to a shared Thread device and then continues the activation.
 */
public class ThreadShareAclCallback implements ChipClusters.DefaultClusterCallback {
    public final CommissionCompletionListener completionListener;
    /**
     * Node id of the device that was just commissioned, not the gateway's; routing continues with
     * this id.
     */
    public final long commissionedNodeId;

    public ThreadShareAclCallback(CommissionCompletionListener completionListener, long commissionedNodeId) {
        this.completionListener = completionListener;
        this.commissionedNodeId = commissionedNodeId;
    }

    @Override
    public void onError(Exception e) {
        L.i("thing_matter _ThingMatterDeviceActivatorImpl", "Thread share access control ACL error\uff1a" + e.getMessage());
        completionListener.listener.onError("3010", e.getMessage());
    }

    @Override
    public void onSuccess() {
        L.i("thing_matter _ThingMatterDeviceActivatorImpl", "Thread share access control ACL success");
        ThingMatterDeviceActivator.invokeRouteByAccessType(completionListener.activator, completionListener.bean,
                completionListener.gwId, completionListener.commission,
                commissionedNodeId, completionListener.uuid,
                completionListener.parameters, completionListener.listener,
                completionListener.payload, completionListener.productId,
                completionListener.vendorId);
    }
}
