/*
 * Lists the Onvif IP type options for one camera. An OnvifModePresenter built in onCreate receives
 * each checked row with its function key and checked state. Switch and click rows are not
 * forwarded, the presenter gets no resume or pause calls here, and onDestroy releases it before
 * the base class teardown.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.OnvifModePresenter;

public class CameraOnvifModeActivity extends BaseListActivity {

    public OnvifModePresenter presenter;

    /**
     * The id goes before the Context and is stored under "extra_camera_uuid".
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraOnvifModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OnvifModePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.onvif_ip_type_config);
    }

    @Override
    public void onChecked(String functionKey, boolean isChecked) {
        presenter.onItemChecked(functionKey, isChecked);
    }

    @Override
    public void onSwitched(String functionKey, boolean isChecked) {

    }

    @Override
    public void onClick(String functionKey) {

    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
