/*
 * Battery settings list on top of BaseListActivity. CameraElectricPresenter is made after
 * super.onCreate, once deviceId is resolved, and receives this activity as its view. A click on
 * the low power tip row opens a number picker dialog that takes its range and start value from the
 * presenter. Each picker change goes back through setLowPowerValue, and confirm calls
 * saveLowPowerValue. dismissDialog, part of ICameraElectricView, closes the dialog and clears the
 * field.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraElectricPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraElectricView;

public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {
    private CameraElectricPresenter presenter;
    private BaseDialog lowPowerDialog;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initPresenter() {
        this.presenter = new CameraElectricPresenter(this, this, deviceId);
    }

    public void showLowPowerDialog() {
        // Skips when a dialog is already attached, so repeated row clicks do not stack copies.
        if (lowPowerDialog != null && lowPowerDialog.isAdded()) {
            return;
        }
        lowPowerDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                // Read when the dialog's view is converted, so a new dialog starts from the
                // presenter's current values.
                holder.setNumberPickStartAndEndValue(R.id.number_picker, presenter.getLowPowerMinValue(),
                        presenter.getLowPowerMaxValue());
                holder.setNumberPickerCurValue(R.id.number_picker, presenter.getLowPowerValue());
                holder.setOnValueChangeListener(R.id.number_picker, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Every scroll step goes to the presenter at once; confirm then saves.
                        presenter.setLowPowerValue(newVal);
                    }
                });
                holder.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm does not dismiss the dialog here.
                        presenter.saveLowPowerValue();
                    }
                });
                holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses and keeps the field set, unlike dismissDialog,
                        // which also clears it.
                        if (null != lowPowerDialog) {
                            lowPowerDialog.dismiss();
                        }
                    }
                });
            }
        }).setLayoutId(R.layout.dialog_low_power_tip)
                .setOutCancel(true);
        if (!lowPowerDialog.isAdded()) {
            lowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.camera_electric_title);
    }

    @Override
    public void dismissDialog() {
        // Clearing the field lets the next showLowPowerDialog build a fresh dialog.
        if (null != lowPowerDialog) {
            lowPowerDialog.dismiss();
            lowPowerDialog = null;
        }
    }

    @Override
    public void onChecked(String dpId, boolean checked) {

    }

    @Override
    public void onClick(String dpId) {
        // Matches the row id against the enum constant's name; any other row is ignored.
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(dpId)) {
            showLowPowerDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSwitched(String dpId, boolean isChecked) {

    }
}
