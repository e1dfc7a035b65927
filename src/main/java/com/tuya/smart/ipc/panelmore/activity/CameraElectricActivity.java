/*
 * Electric settings screen for one camera, shown as a list, with a dialog for picking the low
 * power alert threshold. Tapping the low power row opens a number picker whose choices run from
 * the presenter's minimum to its maximum in steps. Each change in the picker goes to the presenter
 * right away, confirm asks the presenter to apply it, and updateElectricInfo closes the dialog.
 * The presenter is built in onCreate and receives every lifecycle callback.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.ipc.panelmore.view.ICameraElectricView;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.camera.utils.L;
import unnamed.CameraEvent;
import unnamed.ColorRes;
import unnamed.ElectricPresenter;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.NumberPickerUtils;
import unnamed.StringRes;

/**
 * 录电页，列表版本
 */
public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {

    /**
     * Built in onCreate; onPause, onResume, onDestroy and the dialog all use it without a null
     * check.
     */
    public ElectricPresenter presenter;
    /**
     * Holds the dialog so a second tap does not open it twice; updateElectricInfo sets it back to
     * null.
     */
    public BaseDialog lowPowerDialog;

    @Override
    public String getActivityTitle() {
        return getString(StringRes.ipc_electric_title);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        presenter.onResume();
        super.onResume();
    }

    public final void initPresenter() {
        presenter = new ElectricPresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String s, boolean b) {

    }

    @Override
    public void onSwitched(String s, boolean b) {
    }

    @Override
    public void onClick(String key) {
        if (CameraEvent.CameraEventType.ELECTRIC_LOW_POWER_TIP.name().equals(key)) {
            showLowPowerDialog();
        }
    }

    public void showLowPowerDialog() {
        // Returns at once if the dialog is already on screen, so repeated taps do nothing.
        if (lowPowerDialog != null && lowPowerDialog.isAdded()) {
            return;
        }
        lowPowerDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                List<String> list = new ArrayList<>();
                int min = presenter.getMinValue();
                int max = presenter.getMaxValue();
                int step = presenter.getStep();
                // A step of zero or less becomes 1; otherwise start would never pass max and the
                // loop below would not end.
                if (step <= 0) {
                    step = 1;
                }
                // Builds the choices from min to max: min 10, max 50 and step 15 give "10", "25",
                // "40", and 55 is past max so it is left out. If min is greater than max the list
                // is empty.
                int start = min;
                while (start <= max) {
                    list.add(String.valueOf(start));
                    start += step;
                }
                final String[] items = list.toArray(new String[list.size()]);

                int id = IdRes.np_electric_low_power;
                holder.setNumberPickDisplay(id, items);
                // The picker works on indexes 0 to length - 1, and the strings only label them;
                // with an empty list the upper end is -1.
                holder.setNumberPickStartAndEndValue(id, 0, items.length - 1);
                // The current value is matched as text; if it is not one of the choices, as 30
                // with the list above, the picker starts at index 0.
                int curIndex = 0;
                String valuetext = String.valueOf(presenter.getCurrentValue());
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equals(valuetext)) {
                        curIndex = i;
                        break;
                    }
                }
                holder.setNumberPickerCurValue(id, curIndex);
                holder.setOnValueChangeListener(id, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newValuetext) {
                        L.log("CameraElectricActivity", "oldVal " + oldVal + "newVal " + newValuetext);
                        int value = 0;
                        try {
                            value = Integer.parseInt(items[newValuetext]);
                        } catch (Exception ignore) {
                        }
                        // Every scroll step is sent to the presenter, before the user confirms.
                        presenter.setLowPowerValue(value);
                    }
                });
                holder.setOnClickListener(IdRes.btn_confirm_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // Confirm does not close the dialog here; it is closed in
                        // updateElectricInfo.
                        presenter.confirmLowPower();
                    }
                });
                holder.setOnClickListener(IdRes.btn_cancel_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // Cancel only closes the dialog and does not undo values already sent
                        // while scrolling.
                        if (lowPowerDialog != null) {
                            lowPowerDialog.dismiss();
                        }
                    }
                });
                if (holder.getConvertView() != null) {
                    View numberPicker = holder.getConvertView().findViewById(id);
                    if (numberPicker instanceof NumberPicker) {
                        // Sets the picker's text color from ColorRes.text_color.
                        NumberPickerUtils.setTextColor((NumberPicker) numberPicker, getResources().getColor(ColorRes.text_color));
                    }
                }

            }
        })
                .setLayoutId(LayoutRes.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);
        // Shows the dialog under the tag "lowPowerTipDialog" if it is not already added.
        if (!lowPowerDialog.isAdded())
            lowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
    }

    @Override
    public void updateElectricInfo() {
        // Closing and clearing the dialog means the next tap builds a new one and reads the
        // presenter's values again.
        if (lowPowerDialog != null) {
            lowPowerDialog.dismiss();
            lowPowerDialog = null;
        }
    }
}
