/*
 * Basic-feature list for one camera. After BaseListActivity sets up the list, a presenter built
 * with the uuid extra is asked to fill it. Row clicks and switch changes go to that presenter, and
 * check events are ignored. The presenter is destroyed before the activity's own teardown.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.camera.R;
import com.tuya.smart.camera.presenter.CameraFunctionPresenter;

public class CameraFunctionActivity extends BaseListActivity {

    private CameraFunctionPresenter mPresenter;


    public static Intent getGotoFunctionActivityIntent(String uuId, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", uuId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraFunctionPresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
        // Runs after super.onCreate, so the adapter already exists when rows are requested.
        mPresenter.updateSettingList();

    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String ident, boolean isOpen) {
        mPresenter.onSwitched(ident, isOpen);
    }

    @Override
    public void onChecked(String ident, boolean isChecked) {

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }


    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
