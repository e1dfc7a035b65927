/*
 * Battery settings list for one camera. BaseListActivity builds the list, then a presenter is
 * created with the device id extra and given this activity as its view. Tapping the row whose id
 * equals ELECTRIC_LOW_POWER_TIP opens a dialog with a number picker for the low-power threshold.
 * Each scroll hands the value to the presenter, and the confirm button sends it.
 * hideLowPowerDialog closes the dialog and drops the reference to it.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.camera.R;
import com.tuya.smart.camera.presenter.CameraElectricPresenter;
import com.tuya.smart.camera.view.ICameraElectricView;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.dialog.NormalDialog;
import com.tuya.smart.camera.widget.dialog.ViewConvertListener;
import com.tuya.smart.camera.widget.dialog.ViewHolder;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.android.common.utils.L;

/**
 * 电量设置页面.
 */
public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {
    private static final String TAG = "CameraElectricActivity";

    private CameraElectricPresenter mPresenter;
    private BaseDialog mLowPowerDialog;

    public static Intent getCameraElectricActivityIntent(String uuId, Context activity){
        Intent intent = new Intent(activity, CameraElectricActivity.class);
        intent.putExtra("extra_camera_devid", uuId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the list and adapter already exist when the presenter
        // receives this view.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, getIntent().getStringExtra("extra_camera_devid"));
    }

    @Override
    public void onClick(String id) {
        Log.d(TAG, "onOperate " + id);
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(id)){
            showLowPowerDialog();
        }
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    public void showLowPowerDialog() {
        // Prevents a second dialog from stacking when the row is tapped while one is already
        // added.
        if (mLowPowerDialog != null && mLowPowerDialog.isAdded()) {
            return;
        }
        mLowPowerDialog = new NormalDialog()
                .setmViewConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // The picker covers 20 to 50 inclusive, and its starting value comes from
                        // the presenter.
                        holder.setNumberPickStartAndEndValue(R.id.np_electric_low_power, 20, 50);
                        holder.setNumberPickerCurValue(R.id.np_electric_low_power, mPresenter.getElectricLowPowerLevelValue());
                        holder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                // Each scroll step only hands the new value to the presenter;
                                // putElectricLowPowerLevelValue is called only from the confirm
                                // button.
                                mPresenter.setElectricLowPowerLevelValue(newVal);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm does not close the dialog here; closing happens through
                                // hideLowPowerDialog.
                                mPresenter.putElectricLowPowerLevelValue();
                            }
                        });

                    }
                }).setLayoutId(R.layout.dialog_electric_low_power_setting)
                .setOutCancel(true);
        mLowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
    }

    @Override
    public void hideLowPowerDialog() {
        // Clearing the field makes the next showLowPowerDialog build a fresh dialog. Calling this
        // when no dialog exists does nothing.
        if (null != mLowPowerDialog){
            mLowPowerDialog.dismiss();
            mLowPowerDialog = null;
        }
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }
}
