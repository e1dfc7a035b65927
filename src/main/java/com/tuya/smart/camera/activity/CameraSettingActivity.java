/*
 * Hosts the camera settings list and routes its events to a CameraSettingPresenter built in
 * onCreate from the inherited mDevId. Clicks go to the presenter, while switch and check events
 * are ignored. The presenter drives the page back through the view callbacks: it starts child
 * pages for a result, shows toasts, asks for the motion-tracking and PIR dialogs, and requests
 * exit. Results from child pages with two fixed request codes make the presenter reload its
 * settings. Presenter calls here assume onCreate has already run.
 */
package com.tuya.smart.camera.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.presenter.CameraSettingPresenter;
import com.tuya.smart.camera.view.ICameraSettingView;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.utils.ToastUtil;

import unnamed.IdResources4;
import unnamed.LayoutResources4;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    /**
     * Opens the camera's settings for a result: the page reads only the device id (its name and
     * product come from the device); it ends with the name under extra_camera_name.
     */
    public static void gotoCameraSettingActivity(String devId, String name, String productId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        // The caller's request code is passed on, so the result returns to the caller's
        // onActivityResult.
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
    }

    /**
     * Created in onCreate; each forwarded callback below relies on it being set.
     */
    public CameraSettingPresenter presenter;

    /**
     * Each show method replaces its field with a newly built dialog, and the button listeners
     * dismiss through the field, so they act on the latest dialog.
     */
    public BaseDialog pirDialog;
    public BaseDialog motionTrackingDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes cause a reload; results for other requests go to super and
        // are otherwise ignored here.
        if (requestCode == 30001
                || requestCode == 30002) {
            // refresh
            presenter.updateSettingData();
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter's exit step runs before super.onBackPressed closes the activity.
        presenter.exitNormal(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(String feature) {
        presenter.onClick(feature);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.activity_title_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.log("CameraSettingActivity", "+++++++++++++++++++++++");

        // Built after super.onCreate and reads mDevId at that point; the activity is passed both
        // as the context and as the view the presenter calls back.
        presenter = new CameraSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Adds the presenter's current device id to the saved state under the key devId.
        outState.putString("devId", presenter.getDevId());
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        // Starts a page the presenter chose; its result comes back through onActivityResult above.
        ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }

    @Override
    public void exit(int errorCode) {
        // Exit goes through the camera activity helper rather than through finish().
        com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
    }

    /**
     * Switch and check events from the list are not handled on this page.
     */
    @Override
    public void onSwitched(String feature, boolean isOpen) {

    }

    @Override
    public void onChecked(String feature, boolean isChecked) {

    }

    @Override
    public void showToast(int msgRefreshId) {
        ToastUtil.showToast(this, msgRefreshId);
    }

    @Override
    public void showMotionTrackingDialog() {
        // Built anew on each call; the layout supplies the three buttons wired in convertView.
        motionTrackingDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        // Open and close each tell the presenter the chosen state before
                        // dismissing; the cancel button only dismisses and leaves tracking
                        // unchanged.
                        holder.setOnClickListener(IdResources4.btn_motion_tracking_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                L.log("CameraSettingActivity", " btn_motion_tracking_open ");
                                presenter.enableMontionTracking(true);
                                motionTrackingDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(IdResources4.btn_motion_tracking_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                L.log("CameraSettingActivity", " btn_motion_tracking_open ");
                                presenter.enableMontionTracking(false);
                                motionTrackingDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(IdResources4.btn_cancel_motion_tracking, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                motionTrackingDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutId(LayoutResources4.camera_dialog_motion_tracking)
                .setOutCancel(true);
        if (!motionTrackingDialog.isAdded()) {
            motionTrackingDialog.show(getSupportFragmentManager(), "motion_tracking_dialog");
        }
    }

    @Override
    public void showPIRDialog() {
        pirDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        // Labels in picker order: index 0 off, 1 low, 2 mid, 3 high, so the picker
                        // value is the level itself, e.g. scrolling to mid calls setPIRValue(2).
                        String[] displayValue = new String[]{getResources().getString(R.string.ipc_settings_status_off),
                                getResources().getString(R.string.ipc_settings_status_low),
                                getResources().getString(R.string.ipc_settings_status_mid),
                                getResources().getString(R.string.ipc_settings_status_high)};
                        holder.setNumberPickDisplay(IdResources4.np_pir, displayValue);
                        // The range 0 to 3 matches the four labels; the start value is read from
                        // presenter.getPIRValue each time the dialog's view is built.
                        holder.setNumberPickStartAndEndValue(IdResources4.np_pir, 0, 3);
                        holder.setNumberPickerCurValue(IdResources4.np_pir, presenter.getPIRValue());
                        holder.setOnValueChangeListener(IdResources4.np_pir, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.log("CameraSettingActivity", "oldVal " + oldVal + "newVal " + newVal);
                                // Each scroll step is kept by the presenter; closing the dialog
                                // sends it.
                                presenter.setPIRValue(newVal);
                            }
                        });
                        holder.setOnClickListener(IdResources4.btn_cancel_pir, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                // Closing the dialog sends the level last picked to the camera.
                                presenter.publishPIR();
                                pirDialog.dismiss();
                            }
                        });
                        // Closing it by touching outside or pressing back sends the level too.
                        if (dialog.getDialog() != null) {
                            // setOnCancelListener replaces any listener already on the dialog, so
                            // the dialog's own onCancel is called first to keep its cancel
                            // handling, then the level is sent; when getDialog() is null here,
                            // only the cancel button sends it.
                            dialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    dialog.onCancel(dialogInterface);
                                    presenter.publishPIR();
                                }
                            });
                        }
                    }
                })
                .setLayoutId(LayoutResources4.camera_dialog_pir_setting)
                .setOutCancel(true);
        if (!pirDialog.isAdded()) {
            pirDialog.show(getSupportFragmentManager(), "pir_dialog");
        }
    }
}
