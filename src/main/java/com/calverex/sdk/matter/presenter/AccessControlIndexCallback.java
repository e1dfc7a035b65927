/*
 * Second step of the access-control write chain: it receives the device's current fabric index,
 * then fetches the device's Access Control cluster and passes that index on to
 * AccessControlWriteCallback. A failed read ends the chain with error 3010.
 */
package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.kt0;

import com.calverex.sdk.matterlib.ClusterFetcher;

public class AccessControlIndexCallback implements ChipClusters.IntegerAttributeCallback {

    /**
     * Supplies the fabric and node ids for the cluster lookup, and the subject, result callback
     * and error reporter used by the next step.
     */
    public final FabricIndexReader reader;

    public AccessControlIndexCallback(FabricIndexReader fabricIndexReader) {
        this.reader = fabricIndexReader;
    }

    @Override
    public void onSuccess(int currentfabricIndex) {
        ClusterFetcher.INSTANCE.getAccessControlCluster(reader.fabricId, reader.nodeId, new AccessControlWriteCallback(this, currentfabricIndex));
    }

    @Override
    public void onError(Exception ex) {
        reader.commission.activeError("3010", ex.getMessage());
    }


    /**
     * Reports a subscription has been established
     */
    @Override
    public void onSubscriptionEstablished() {
        kt0.a(this);
    }
}
