/*
 * Shows the Onvif settings list for one camera and lets an OnvifPresenter open further screens and
 * react to their results. Switch and click rows go to the presenter by function key, while checks
 * are not forwarded. The presenter starts other activities through gotoActivityForResult, and
 * onActivityResult routes their replies to onRequestReturned or onRequestConfirmed by request
 * code.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraOnVifView;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.CameraStringIds;
import unnamed.OnvifPresenter;

public class CameraOnVifActivity extends BaseListActivity implements ICameraOnVifView {

    public OnvifPresenter presenter;

    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraOnVifActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OnvifPresenter(this, this, mDevId);
    }

    @Override
    public void gotoActivityForResult(Intent intent, int requestCode) {
        // The launch goes through ActivityUtils with this activity as the caller, so the reply
        // arrives in onActivityResult below.
        ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 30002 is reported back whatever the result, even a cancel, while 30001 counts only
        // with RESULT_OK. For example, a 30001 screen closed with back returns RESULT_CANCELED and
        // nothing happens. Other codes are ignored.
        if (requestCode == 30002){
            presenter.onRequestReturned();
        }else if (resultCode == RESULT_OK && 30001 == requestCode) {
            presenter.onRequestConfirmed();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_settings_onvif);
    }

    @Override
    public void onChecked(String functionKey, boolean isChecked) {

    }

    @Override
    public void onSwitched(String functionKey, boolean isChecked) {
        presenter.onItemSwitched(functionKey, isChecked);
    }

    @Override
    public void onClick(String functionKey) {
        presenter.onItemClick(functionKey);
    }

    @Override
    public void onDestroy() {
        if(presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
