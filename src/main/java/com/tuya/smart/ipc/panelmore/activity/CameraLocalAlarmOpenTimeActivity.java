/*
 * Sets when a camera's local alarm is active: either all day, or between a start time and an end
 * time picked on a timer picker. The views are set up before LocalAlarmOpenTimePresenter is
 * created. Tapping an option only asks the presenter through selectOpenTime. The icons, the picker
 * and the openTimeSelected flag change only in the setOpenTimeEnabled callback. Picker changes are
 * kept in startTime and endTime, and nothing is saved until the toolbar menu item is pressed.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.SETimerPicker;
import com.tuya.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.LocalAlarmOpenTimePresenter;
import unnamed.MenuRes;
import unnamed.StringRes5;
public class CameraLocalAlarmOpenTimeActivity extends BaseCameraActivity implements ILocalAlarmOpenTimeView, View.OnClickListener {
    public RelativeLayout allDayOption;
    public RelativeLayout openTimeOption;
    public ImageView allSelectIcon;
    public ImageView openTimeSelectIcon;
    public SETimerPicker timePicker;
    /**
     * These hold the last start and end times, from either showTimeOptions or the picker listener.
     * Both are null until one of those runs.
     */
    public String startTime;
    public String endTime;
    /**
     * Mirrors the last setOpenTimeEnabled call and decides whether the toolbar button saves or
     * just closes the screen.
     */
    public boolean openTimeSelected;
    public LocalAlarmOpenTimePresenter presenter;

    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraLocalAlarmOpenTimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.activity_local_alarm_opentime);

        initToolbar();
        initView();
        // The presenter comes after initView so its view callbacks find the icons and the picker
        // already assigned.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.onResume();
        }
    }

    public final void initPresenter() {
        presenter = new LocalAlarmOpenTimePresenter(this, this, mDevId);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringRes5.ipc_alarm_timer_settings);
        setDisplayHomeAsUpEnabled(null);
        setMenu(MenuRes.camera_alarm_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (openTimeSelected) {
                    // Saves the currently held start and end times. These are still null if
                    // neither showTimeOptions nor the picker has set them.
                    presenter.saveOpenTime(startTime, endTime);
                } else {
                    // With all day selected, the screen closes without calling the presenter from
                    // here.
                    finish();
                }
                return false;
            }

        });
    }

    public final void initView() {
        allDayOption = (RelativeLayout) findViewById(IdRes2.rv_motion_model_all);
        allDayOption.setOnClickListener(this);
        openTimeOption = (RelativeLayout) findViewById(IdRes2.rv_motion_model_opentime_select);
        openTimeOption.setOnClickListener(this);
        timePicker = (SETimerPicker) findViewById(IdRes2.motion_timepicker);
        timePicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String start, String end) {
                // This only records the new range; it is sent to the presenter when the toolbar
                // button is pressed.
                startTime = start;
                endTime = end;
            }

        });
        allSelectIcon = (ImageView) findViewById(IdRes2.iv_motion_model_all_select);
        openTimeSelectIcon = (ImageView) findViewById(IdRes2.iv_motion_model_opentime_select);
    }

    @Override
    public void showTimeOptions(String[] times) {
        // The array must hold at least two entries: index 0 is the start time and index 1 is the
        // end time.
        startTime = times[0];
        endTime = times[1];
        // The first argument is true when the phone is not set to 24-hour format.
        timePicker.setStartEndTime(!android.text.format.DateFormat.is24HourFormat(this), startTime, endTime);
    }

    @Override
    public void setOpenTimeEnabled(boolean isOpenTime) {
        // Switches between the two states in one place. False shows the all-day tick and hides the
        // picker, while true shows the time-window tick and the picker.
        if (!isOpenTime) {
            allSelectIcon.setVisibility(View.VISIBLE);
            openTimeSelectIcon.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
            openTimeSelected = false;
        } else {
            allSelectIcon.setVisibility(View.GONE);
            openTimeSelectIcon.setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.VISIBLE);
            openTimeSelected = true;
        }
    }

    @Override
    public void updateView() {
        // Shows a confirm dialog with the ipc_motion_time_order_wrong message and an empty second
        // text.
        FamilyDialogUtils.showConfirmDialog(this, getString(StringRes5.ipc_motion_time_order_wrong), "");
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The click does not change the icons itself. It only passes the choice to the presenter,
        // and the icons change through setOpenTimeEnabled.
        if (IdRes2.rv_motion_model_all == v.getId()) {
            if (null != presenter) presenter.selectOpenTime(false);
        } else if (IdRes2.rv_motion_model_opentime_select == v.getId()) {
            if (null != presenter) presenter.selectOpenTime(true);
        }
    }

    @Override
    public String getPageName() {
        return "CameraLocalAlarmOpenTimeActivity";
    }
}
