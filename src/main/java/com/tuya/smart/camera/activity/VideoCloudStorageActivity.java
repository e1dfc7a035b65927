/*
 * Lists the camera's cloud storage rows under the ipc_cloudstorage_title title through a
 * VideoCloudStoragePresenter made in onCreate from mDevId. A row tap goes to the presenter by row
 * id, and switch or check events are ignored. The presenter is destroyed with the activity.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.presenter.VideoCloudStoragePresenter;

/**
 * The camera's cloud storage page: the list from VideoCloudStoragePresenter, whose rows open the
 * cloud storage pages in the web view.
 */
public class VideoCloudStorageActivity extends BaseListActivity {
    private VideoCloudStoragePresenter mPresenter;

    /**
     * The context comes first here and the device id second, unlike the other pages' intent
     * builders. The id is put under extra_camera_uuid.
     */
    public static Intent getGotoVideoCloudStorageActivityIntent(Context context, String devId) {
        Intent intent = new Intent(context, VideoCloudStorageActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new VideoCloudStoragePresenter(this, this, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
