/*
 * A variant of the mesh group list that plugs in SigMeshGroupListPresenter and reports its own
 * page name. Its two launch methods mirror the parent's but start this class, so the whole view
 * and adapter flow stays the same.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.group.mvp.presenter.SigMeshGroupListPresenter;

public class SigMeshGroupListActivity extends MeshGroupListActivity {

    @Override
    protected void initPresenter() {
        // Runs last in the parent's onCreate, so the SigMesh presenter sees views and adapter
        // already set up.
        presenter = new SigMeshGroupListPresenter(this, this);
    }

    /**
     * Uses the same extra keys as the parent's launch without a groupId.
     */
    public static void launchSigMesh(Context activity, String productId, String meshId, String vendorId) {
        Intent intent = new Intent(activity, SigMeshGroupListActivity.class);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("extra_vendor_id", vendorId);
        activity.startActivity(intent);
    }

    /**
     * Adds the long groupId extra under the same key the parent uses.
     */
    public static void launchSigMesh(Context activity, String productId, String meshId, long groupId,
                                     String vendorId) {
        Intent intent = new Intent(activity, SigMeshGroupListActivity.class);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("extra_vendor_id", vendorId);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        // Overrides the parent's name so this screen is reported separately.
        return "SigMeshGroupListActivity";
    }

}
