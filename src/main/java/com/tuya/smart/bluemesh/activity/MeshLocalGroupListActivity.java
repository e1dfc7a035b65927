/*
 * A variant of the mesh group list that uses MeshLocalGroupListPresenter and is started with a
 * string local group id instead of a product id. Its showDeviceLists only toggles the empty tip
 * and fills the adapter. It leaves the list's visibility and the save button alone, so save keeps
 * whatever state initToolbar gave it.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

import com.calverex.smart.group.mvp.presenter.MeshLocalGroupListPresenter;

public class MeshLocalGroupListActivity extends MeshGroupListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates; all setup comes from the parent, which calls the initPresenter override
        // here.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new MeshLocalGroupListPresenter(this, this);
    }

    /**
     * Sets no extra_product_id. The group id is passed as a String under extra_local_group_id, not
     * as the parent's long groupId.
     */
    public static void launchLocal(Context activity, String groupId, String meshId, String
            vendorId) {
        Intent intent = new Intent(activity, MeshLocalGroupListActivity.class);
        intent.putExtra("meshId", meshId);
        intent.putExtra("extra_vendor_id", vendorId);
        intent.putExtra("extra_local_group_id", groupId);
        activity.startActivity(intent);
    }

    @Override
    public void showDeviceLists(List<DeviceBean> deviceBeans, List<DeviceBean> unAddedDeviceList) {
        // Unlike the parent, this never hides recyclerView and never changes saveView.
        if (deviceBeans.size() <= 0 && unAddedDeviceList.size() <= 0) {
            emptyTipLayout.setVisibility(View.VISIBLE);
        } else {
            emptyTipLayout.setVisibility(View.GONE);
            adapter.setGroupDevices(deviceBeans);
            adapter.setOtherDevices(unAddedDeviceList);
        }
    }
}
