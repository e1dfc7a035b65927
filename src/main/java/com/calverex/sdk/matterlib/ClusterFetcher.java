/*
 * Builds a cluster on a node's root endpoint once the controller hands back a connected device
 * pointer. A missing controller or a failed connection gives the callback null in place of a
 * cluster. Both public getters share one fetch path and differ only in the cluster they build.
 */
package com.calverex.sdk.matterlib;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;

/**
 * Hands out a device's cluster on its root endpoint once the controller has a connection to the
 * node; a node that can't be reached (or no controller) gives null. Written from its callers.
 */
public enum ClusterFetcher {
    INSTANCE;

    /**
     * Endpoint 0, where both clusters are built.
     */
    private static final int ROOT_ENDPOINT = 0;

    public interface ClusterCallback<T> {
        void onClusterReady(@Nullable T cluster);
    }

    /**
     * Builds the cluster from the device pointer, so one fetch path serves every cluster type.
     */
    private interface ClusterMaker<T> {
        T make(long devicePtr);
    }

    public void getOperationalCredentialsCluster(long fabricId, long nodeId,
                                                 ClusterCallback<ChipClusters.OperationalCredentialsCluster> callback) {
        // Only the node id picks the device; the fabric id is not read.
        fetch(nodeId, callback, ptr -> new ChipClusters.OperationalCredentialsCluster(ptr, ROOT_ENDPOINT));
    }

    public void getAccessControlCluster(long fabricId, long nodeId,
                                        ClusterCallback<ChipClusters.AccessControlCluster> callback) {
        fetch(nodeId, callback, ptr -> new ChipClusters.AccessControlCluster(ptr, ROOT_ENDPOINT));
    }

    private <T> void fetch(long nodeId, ClusterCallback<T> callback, ClusterMaker<T> maker) {
        ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();
        // With no controller the callback gets null at once, on the calling thread.
        if (controller == null) {
            callback.onClusterReady(null);
            return;
        }
        controller.getConnectedDevicePointer(nodeId, new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long devicePointer) {
                callback.onClusterReady(maker.make(devicePointer));
            }

            @Override
            public void onConnectionFailure(long failedNodeId, Exception error) {
                // The failure's node id and exception are dropped; callers only see null.
                callback.onClusterReady(null);
            }
        });
    }
}
