/*
 * Shows battery settings for a camera through ElectricPresenter, which receives this activity as
 * its view. Clicking the row whose code is ELECTRIC_LOW_POWER_TIP opens a dialog with a number
 * picker for the low-power tip value. Each picker change goes to presenter.onValueChanged and the
 * confirm button to presenter.onConfirm. showElectricPrompt, part of the view interface, closes
 * and forgets the dialog.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.ipc.old.panelmore.view.ICameraElectricView;

import unnamed.BaseSettingActivity;
import unnamed.CameraEvent;
import unnamed.ElectricPresenter;
import unnamed.IdResources4;
import unnamed.LayoutResources4;
import unnamed.StringResources3;

public class CameraElectricActivity extends BaseSettingActivity
        implements
        ICameraElectricView {


    public ElectricPresenter presenter;

    /**
     * Kept so a second click does not stack another dialog and so showElectricPrompt or the cancel
     * button can close it; null when none exists.
     */
    public BaseDialog dialog;

    public static Intent createIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringResources3.ipc_electric_title);
    }

    public final void initPresenter() {
        presenter = new ElectricPresenter(this, this, devId);
    }

    @Override
    public void onSwitched(String funcId, boolean isSwitched) {
        //None
    }

    @Override
    public void onClick(String code) {
        // Row codes are enum names, so only the low-power tip row opens the dialog and other
        // clicks are ignored.
        if (CameraEvent.CameraEventType.ELECTRIC_LOW_POWER_TIP.name().equals(code)) {
            showLowPowerTipDialog();
        }
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        //None
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds a new dialog unless one is already showing; the number picker takes its range and starting value from
     * the presenter when the view is converted.
     */
    public void showLowPowerTipDialog() {
        if (dialog != null && dialog.isAdded()) {
            return;
        }
        dialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                // The range is set before the current value because NumberPicker clamps setValue
                // into its current bounds.
                holder.setNumberPickStartAndEndValue(IdResources4.np_electric_low_power, presenter.getMinValue(), presenter.getMaxValue());
                holder.setNumberPickerCurValue(IdResources4.np_electric_low_power, presenter.getCurrentValue());
                holder.setOnValueChangeListener(IdResources4.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        presenter.onValueChanged(newVal);
                    }
                });
                holder.setOnClickListener(IdResources4.btn_confirm_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        presenter.onConfirm();
                    }
                });
                holder.setOnClickListener(IdResources4.btn_cancel_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        // The outer field is used because the dialog parameter of convertView
                        // hides it; it may already be cleared by showElectricPrompt.
                        if (CameraElectricActivity.this.dialog != null) {
                            CameraElectricActivity.this.dialog.dismiss();
                        }
                    }
                });
            }
        }).setLayoutId(LayoutResources4.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
            // Runs the show transaction at once so isAdded is true immediately; without it a quick
            // second click could pass the check above and add a second copy.
            getSupportFragmentManager().executePendingTransactions();
        }

    }

    @Override
    public void showElectricPrompt() {
        // Dismisses and clears the field so the next row click builds a fresh dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }
}
