/*
 * Shows a mesh group list screen that reuses MeshGroupListActivity and plugs in a
 * SigMeshGroupListPresenter. Callers open it through one of two static launchers: one keys the
 * screen by a device id, the other by a group id, and both also pass product, mesh and vendor ids
 * as intent extras. The extra keys are plain string literals, so whatever reads them must use the
 * same spellings.
 */
package com.tuya.smart.group.activity;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.group.mvp.presenter.SigMeshGroupListPresenter;
import unnamed.DebugTrace;

public class SigMeshGroupListActivity extends MeshGroupListActivity {

    /**
     * Overrides the presenter hook so the list is driven by a SigMeshGroupListPresenter, with this
     * activity given as both constructor arguments.
     */
    @Override
    protected void initPresenter() {
        DebugTrace.record(0);
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.ping();
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.ping();
        DebugTrace.record(0);
        setPresenter(new SigMeshGroupListPresenter(this, this));
    }

    /**
     * Puts a "devId" extra and no "groupId", so the opened screen sees only the device key.
     */
    public static void startWithDevId(Context context, String devId, String productId, String meshId, String vendorId) {
        Intent intent = new Intent(context, SigMeshGroupListActivity.class);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("extra_vendor_id", vendorId);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    /**
     * Stores groupId as a long, so it must be read back as a long extra; no "devId" extra is
     * added.
     */
    public static void startWithGroupId(Context context, String productId, String meshId, long groupId, String vendorId) {
        Intent intent = new Intent(context, SigMeshGroupListActivity.class);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("extra_vendor_id", vendorId);
        context.startActivity(intent);
    }

    /**
     * Returns a fixed name that does not depend on any intent extra.
     */
    @Override
    public String getPageName() {
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        DebugTrace.record(0);
        DebugTrace.ping();
        return "SigMeshGroupListActivity";
    }
}
