/*
 * First step of the chain that accessControlACL starts. It holds the ids, the result callback and
 * the error reporter for the whole chain. Once the Operational Credentials cluster is fetched, it
 * reads the current fabric index and passes itself to AccessControlIndexCallback. The later steps
 * read all their inputs from this object's fields, which are fixed at construction.
 */
package com.calverex.sdk.matter.presenter;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters;

import com.calverex.sdk.matterlib.ClusterFetcher;

public class FabricIndexReader implements ClusterFetcher.ClusterCallback<ChipClusters.OperationalCredentialsCluster> {
    /**
     * Node id written as an ACL subject; it can differ from nodeId, which is the device being
     * configured.
     */
    public final long subjectNodeId;
    public final ChipClusters.DefaultClusterCallback callback;
    public final long fabricId;
    public final long nodeId;
    public final MatterDeviceCommission commission;

    public FabricIndexReader(MatterDeviceCommission commission, long fabricId, long nodeId, long subjectNodeId, ChipClusters.DefaultClusterCallback callback) {
        this.commission = commission;
        this.fabricId = fabricId;
        this.nodeId = nodeId;
        this.subjectNodeId = subjectNodeId;
        this.callback = callback;
    }

    @Override
    public void onClusterReady(@Nullable ChipClusters.OperationalCredentialsCluster operationalCredentialsCluster) {
        // A null cluster ends the chain and reports an error to the callback.
        if (operationalCredentialsCluster != null) {
            // The next step keeps a reference to this reader, so fabricId, nodeId and callback
            // remain reachable until the write.
            operationalCredentialsCluster.readCurrentFabricIndexAttribute(new AccessControlIndexCallback(this));
        } else {
            callback.onError(new IllegalStateException("OperationalCredentials cluster unavailable"));
        }
    }
}
