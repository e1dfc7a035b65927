/*
 * Lists a camera's cloud videos on the shared list page and opens the player for a tapped one. The
 * presenter is built from the launching intent and asked for the list at once. The base page's
 * updateSettingList replaces the rows whenever it is given new data, and displayFailureView
 * reports a failed request.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.camera.R;
import com.tuya.camera.adapter.CloudListAdapter;
import com.tuya.camera.bean.IPCVideosBean;
import com.tuya.camera.presenter.CloudListPresenter;
import com.tuya.camera.view.ICloudListView;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;

/**
 * A camera's cloud videos (extra_camera_devid), a row of each day's videos; a tap plays the video
 * from its start.
 */
public class CloudListActivity extends BaseListActivity1 implements ICloudListView {

    private CloudListPresenter mPresenter;

    public static void gotoCloudListActivity(Activity activity, String devId) {
        Intent intent = new Intent(activity, CloudListActivity.class);
        intent.putExtra("extra_camera_devid", devId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CloudListPresenter(this, getIntent(), this);
        // Fetched once per creation; nothing on this page asks for the list again.
        mPresenter.getCloudList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    @Override
    CommonRecycleAdapter setAdapter() {
        return new CloudListAdapter(this, this);
    }

    @Override
    public boolean isDivid() {
        return false;
    }

    @Override
    public void onClick(int id, Object data) {
        // Every row's data must be an IPCVideoBean, or this cast throws ClassCastException.
        IPCVideosBean.IPCVideoBean video = (IPCVideosBean.IPCVideoBean) data;
        // The device id comes from the presenter, not from the intent again.
        IPCVideoPlayActivity.gotoIPCVideoPlayActivity(this, mPresenter.getDevId(), video.getStartTime());
    }

    @Override
    public void displayFailureView() {
        // Only a toast is shown; the list keeps whatever rows it already had.
        showToast(R.string.ty_network_error);
    }

    @Override
    public void exit(int resultCode, Intent resultIntent) {
        setResult(resultCode, resultIntent);
        finish();
    }
}
