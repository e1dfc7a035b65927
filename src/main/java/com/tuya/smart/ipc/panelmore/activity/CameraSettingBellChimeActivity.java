/*
 * Doorbell chime settings list, plus a dialog for setting the chime runtime. Row clicks and
 * progress changes go to the presenter. The presenter calls showChimeSelectDialog to open a number
 * picker seeded with its current runtime, and refreshChimeList to close it. While the dialog is
 * open, the picked value is kept in chimeRuntime. It is sent to the presenter only when the
 * confirm button is pressed.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import com.calverex.smart.camera.utils.L;
import unnamed.CameraSettingBellChimePresenter;
import unnamed.ColorRes2;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.NumberPickerUtils;
import unnamed.StringRes5;

public class CameraSettingBellChimeActivity extends BaseListActivity implements OnItemOperateListener, ICameraSettingBellChimeView {

    public CameraSettingBellChimePresenter presenter;
    public BaseDialog dialog;
    /**
     * Pending picker value. It is reset from the presenter whenever the dialog view is built and
     * overwritten on every picker change.
     */
    public int chimeRuntime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that mDevId from the base class is ready.
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new CameraSettingBellChimePresenter(this, mDevId, this);
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_panel_setting_chime);
    }

    @Override
    public String getPageName() {
        return "CameraSettingBellChimeActivity";
    }

    @Override
    public void onClick(String busiCode) {
        // Any row click goes to the presenter, which may in turn call showChimeSelectDialog.
        presenter.onItemClick(busiCode);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {

    }

    @Override
    public void onChecked(String code, boolean isChecked) {

    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onProgressChanged(String code, int progress) {
        // Progress events that arrive before the presenter exists are dropped.
        if (presenter != null) {
            presenter.onProgressChanged(code, progress);
        }
    }

    @Override
    public void showChimeSelectDialog() {

        // The dialog is rebuilt on every call unless one is already showing. The picker is limited
        // to 5 to 30, so a presenter value outside that range is shown clamped by the NumberPicker.
        if (dialog != null && dialog.isAdded()) {
            // A dialog still attached to the fragment manager is already showing, so a repeated
            // request does not stack a second one.
            return;
        }
        // The picker's range, start value and listeners are set inside the convert listener, which
        // fills the dialog layout.
        dialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        // Seeding the pending value means that confirming without touching the
                        // picker sends the current value back. For example, a runtime of 10 leads
                        // to setChimeRuntime(10).
                        chimeRuntime = presenter.getChimeRuntime();
                        holder.setNumberPickStartAndEndValue(IdRes2.np_chime_runtime, 5, 30);
                        holder.setNumberPickerCurValue(IdRes2.np_chime_runtime, presenter.getChimeRuntime());
                        holder.setOnValueChangeListener(IdRes2.np_chime_runtime, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                                L.debug("CameraSettingBellChimeActivity", "oldVal " + oldVal + "newVal " + newVal);
                                // Each scroll step overwrites the pending value, so scrolling 5,
                                // 6, 7 leaves 7. Nothing reaches the presenter yet.
                                chimeRuntime = newVal;
                            }
                        });
                        holder.setOnClickListener(IdRes2.btn_confirm_chime_runtime, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                // Confirming does not close the dialog here; closing happens in
                                // refreshChimeList.
                                presenter.setChimeRuntime(chimeRuntime);
                            }
                        });
                        // Without a built view there is nothing to recolor, so the text color step
                        // is skipped.
                        if (holder.getConvertView() != null) {
                            View view = holder.getConvertView().findViewById(IdRes2.np_chime_runtime);
                            // The color is applied only when the found view really is a
                            // NumberPicker.
                            if (view instanceof  NumberPicker) {
                                NumberPickerUtils.setTextColor((NumberPicker) view, getResources().getColor(ColorRes2.text_color));
                            }
                        }
                    }
                })
                .setLayoutId(LayoutRes4.camera_dialog_chime_runtime_setting)
                .setOutCancel(true);
        if (!dialog.isAdded()) {
            // Shown under the tag chimeRuntimeDialog.
            dialog.show(getSupportFragmentManager(), "chimeRuntimeDialog");
        }
    }

    @Override
    public void refreshChimeList() {
        // Dismisses the dialog and clears the reference, so the next showChimeSelectDialog builds
        // a new one. Nothing happens if no dialog was made.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
