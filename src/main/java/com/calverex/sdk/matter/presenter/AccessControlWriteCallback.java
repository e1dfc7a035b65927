/*
 * Last step of the chain: once the Access Control cluster is available, it writes an ACL list
 * holding one entry for the current fabric index. The entry names two subjects, the target subject
 * node and this controller's own node. The write result goes to the DefaultClusterCallback given
 * to accessControlACL. If the cluster is null, error 3036 is reported through
 * MatterDeviceCommission instead, and that callback hears nothing.
 */
package com.calverex.sdk.matter.presenter;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipStructs;

import com.calverex.sdk.matterlib.ClusterFetcher;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;

public class AccessControlWriteCallback implements ClusterFetcher.ClusterCallback<ChipClusters.AccessControlCluster> {
    /**
     * Value read by AccessControlIndexCallback; it becomes the fabric index field of the written
     * entry.
     */
    public final int fabricIndex;
    public final AccessControlIndexCallback indexCallback;

    public AccessControlWriteCallback(AccessControlIndexCallback indexCallback, int fabricIndex) {
        this.indexCallback = indexCallback;
        this.fabricIndex = fabricIndex;
    }

    @Override
    public void onClusterReady(@Nullable ChipClusters.AccessControlCluster cluster) {
        if (cluster != null) {
            L.i("thing_matter CommissionDevice", "gwMatterDevBean.getMatterDeviceNodeId() : " + indexCallback.reader.subjectNodeId);
            ArrayList<ChipStructs.AccessControlClusterAccessControlEntry> aclList = new ArrayList<>();
            ArrayList<Object> subjects = new ArrayList<>();
            subjects.add(indexCallback.reader.subjectNodeId);
            // Because the controller's own node id is the second subject, the single entry covers
            // both nodes.
            subjects.add(MatterControllerHolder.getInstance().getControllerNodeId());
            // privilege 5, auth mode 2
            ChipStructs.AccessControlClusterAccessControlEntry acl1 =
                    new ChipStructs.AccessControlClusterAccessControlEntry(
                            5,
                            2,
                            subjects,
                            null,
                            fabricIndex);
            aclList.add(acl1);
            // The write outcome goes straight to the caller's callback, not to activeError.
            cluster.writeAclAttribute(indexCallback.reader.callback, aclList);
        } else {
            // A missing cluster at this step is reported as 3036.
            indexCallback.reader.commission.activeError("3036", "Thread device connect failed.");
        }
    }
}
