/*
 * Shows the camera's firmware list under the firmware_info title and passes each row tap to a
 * FirmWarePresenter. The presenter answers through the IFirmWareInfoView calls, with a toast or an
 * exit. It is created in onCreate from mDevId, a field inherited from BaseListActivity, and it
 * follows the activity's resume, pause and destroy.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.presenter.FirmWarePresenter;
import com.tuya.smart.camera.view.IFirmWareInfoView;
import com.calverex.smart.utils.ToastUtil;

/**
 * The camera's firmware page: the versions, and the check or upgrade button, from FirmWarePresenter.
 */
public class FirmwareinfoActivity extends BaseListActivity implements IFirmWareInfoView {
    private FirmWarePresenter mPresenter;

    /**
     * Builds the intent that opens this page, with the device id put under the extra key
     * extra_camera_uuid.
     */
    public static Intent getGotoFirmwareinfoActivity(String devId, Context context) {
        Intent intent = new Intent(context, FirmwareinfoActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FirmWarePresenter(this, this, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.firmware_info);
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

    /**
     * Closes the page and hands errorCode to the opening activity as its result code.
     */
    @Override
    public void exit(int errorCode) {
        setResult(errorCode);
        finish();
    }

    @Override
    public void showToast(int msgRefreshId) {
        ToastUtil.showToast(this, msgRefreshId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the activity's own pause and destroyed before its own
        // destroy. This is the reverse of onResume, where the activity resumes first and then the
        // presenter.
        mPresenter.onPuase();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
