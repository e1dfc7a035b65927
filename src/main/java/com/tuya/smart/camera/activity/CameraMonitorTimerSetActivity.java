/*
 * Lets the user pick the start and end time of the motion detection piece and save it to the
 * camera. initData builds FuncBaseMotionMonitorTimePiece with the message codes 1024 and 1025. A
 * row click goes to the presenter together with this activity's SafeHandler, and handleMessage,
 * matching those codes, records the row code and opens a bottom dialog of hour, minute and AM/PM
 * pickers. The dialog's done button writes the picked time into the presenter for that code and
 * rebuilds the list. The save button asks the presenter to send the piece, and the camera's answer
 * arrives through the event bus.
 */
package com.tuya.smart.camera.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.func.FuncBaseMotionMonitorTimePiece;
import com.tuya.smart.camera.func.ICameraFunc;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.IdResources4;
import unnamed.LayoutResources4;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtil;
import com.calverex.smart.utils.ToastUtil;

/**
 * The motion detection's time piece: its start and end rows (FuncBaseMotionMonitorTimePiece) open a
 * time dialog; the save button sends the piece to the camera, which closes the page when it takes it.
 */
public class CameraMonitorTimerSetActivity extends BaseListActivity
        implements
        Handler.Callback {


    /**
     * Built lazily on the first showTimeDialog call and reused afterwards, along with the three
     * pickers below.
     */
    public Dialog dialog;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker meridiemPicker;
    public FuncBaseMotionMonitorTimePiece presenter;
    /**
     * Chosen from the system 12/24-hour setting in initTimeDialog; it decides both how hours are
     * shown and how getHour and setTimeValue convert them.
     */
    public ClockMode mode = ClockMode.MODE_24;
    /**
     * Code of the row whose time is being edited; set on each row click and again from the handler
     * message, then passed to updateTime when the dialog is confirmed.
     */
    public String functionCode = "";
    public SafeHandler handler;

    public ISyteNoCamera deviceManager;


    /**
     * EXTRA_PIECE, when given, is expected as "start|end" and is read back in initData; an empty
     * type leaves the extra out, so no times are set from the intent.
     */
    public static Intent getCameraMonitorTimerSetActivityIntent(String devId, String type, Context context) {
        Intent intent = new Intent(context, CameraMonitorTimerSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("EXTRA_PIECE", type);
        }
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return LayoutResources4.camera_activity_time_setting;
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    public enum ClockMode {
        MODE_12,
        MODE_24;
    }


    /**
     * Formats the current time as 24-hour "HH:mm", the same shape setTimeValue parses, e.g. 14:05.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }


    private void initSaveButton() {
        findViewById(IdResources4.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // -2 and -1 are answered with a toast (wrong start/end order, missing time); other
                // values show nothing here, and the camera's result is reported later through
                // onEventMainThread.
                int code = presenter.executeDps();
                switch (code) {
                    case -2:
                        ToastUtil.showToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_order_wrong);
                        break;
                    case -1:
                        ToastUtil.showToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_no_data);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Converts the pickers back to 24-hour time. In 12-hour mode the hour picker runs 1 to 12 and
     * the meridiem picker is 0 for AM and 1 for PM: 12 PM stays 12, 3 PM becomes 15, 12 AM becomes
     * 0 and 9 AM stays 9. In 24-hour mode the picker value is returned as is.
     */
    public int getHour() {
        int hour = hourPicker.getValue();
        if (mode == ClockMode.MODE_12) {
            if (meridiemPicker.getValue() == 1) { //pm
                if (hour == 12) {
                    hour = 12;
                } else {
                    hour += 12;
                }
            } else {
                if (hour == 12) { //am 00:00
                    hour = 0;
                }
            }
        }
        return hour;
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    public final void initTimeDialog() {

        // Inflated without a parent because the view becomes the content of the bottom dialog
        // built from it.
        LinearLayout mContentLayout = (LinearLayout) getLayoutInflater().inflate(LayoutResources4.camera_layout_widget_time_choose, null);

        TextView mDoneText = (TextView) mContentLayout.findViewById(IdResources4.dialog_action_sheet_cancel);
        dialog = ScreenUtils.createBottomDialog(this, mContentLayout, R.style.Theme_BottomDialog);


        hourPicker = (NumberPicker) mContentLayout.findViewById(IdResources4.np_hour);
        minutePicker = (NumberPicker) mContentLayout.findViewById(IdResources4.np_minute);
        meridiemPicker = (NumberPicker) mContentLayout.findViewById(IdResources4.np_meridiem);

        // Two values, 0 and 1, which the formatter below shows as the AM and PM texts and getHour
        // reads as AM and PM.
        meridiemPicker.setMaxValue(1);
        meridiemPicker.setMinValue(0);
        meridiemPicker.setValue(0);
        meridiemPicker.refreshWheel();
        meridiemPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                if (i == 0) {
                    return getString(R.string.timer_am);
                } else {
                    return getString(R.string.timer_pm);
                }
            }
        });


        mDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The presenter is updated first so the rebuilt list already shows the new time
                // when the dialog closes.
                presenter.updateTime(functionCode, getHour(), getMinute());
                refreshSettingList();
                dialog.dismiss();
            }
        });


        // setMode needs the pickers found above, so it runs last; it also resets the pickers to
        // 08:00, which showTimeDialog then overwrites.
        if (StatusBarUtil.is12HourFormat(this)) {
            setMode(ClockMode.MODE_12);
        } else {
            setMode(ClockMode.MODE_24);
        }

    }


    public final void refreshSettingList() {
        updateSettingList(presenter.getDisplayableItemClassType(this));
    }


    /**
     * Expects "hours:minutes" with a 24-hour hour, e.g. "07:30". A part that is not a number is
     * logged and skipped, leaving the minute picker unchanged or the hour at 0. In 12-hour mode
     * the hour is mapped onto 1 to 12 with AM/PM: 0 becomes 12 AM, 12 stays 12 PM and 15 becomes 3
     * PM. In 24-hour mode the meridiem picker is hidden.
     */
    public final void setTimeValue(String currentSetting) {
        String[] timeArray = currentSetting.split(":");
        int hour = 0;

        try {
            minutePicker.setValue(Integer.parseInt(timeArray[1]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            hour = Integer.parseInt(timeArray[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mode == ClockMode.MODE_12) {
            meridiemPicker.setVisibility(View.VISIBLE);
            if (hour >= 12) {
                if (hour != 12) {
                    hour -= 12;
                }
                meridiemPicker.setValue(1);
            } else {
                if (hour == 0) {
                    hour = 12;
                }
                meridiemPicker.setValue(0);
            }
        } else {
            meridiemPicker.setVisibility(View.GONE);
        }
        hourPicker.setValue(hour);
    }


    /**
     * Builds the dialog on first use, then fills the pickers from the stored time or, when none is
     * stored, from the current time.
     */
    public final void showTimeDialog(String currentSetting) {

        if (dialog == null) {
            initTimeDialog();
        }
        if (TextUtils.isEmpty(currentSetting)) {
            setTimeValue(getCurrentTime());
        } else {
            setTimeValue(currentSetting);
        }
        dialog.show();
    }

    /**
     * Sets the hour range for the mode, 0 to 23 or 1 to 12, and minutes 0 to 59, both shown with
     * two digits, e.g. 7 as "07"; the starting values 8 and 0 are defaults that setTimeValue
     * replaces.
     */
    public void setMode(ClockMode mode) {
        this.mode = mode;
        if (mode == ClockMode.MODE_24) {
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
        } else {
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);
        }
        hourPicker.setValue(8);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format("%02d", i);
            }
        });
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(0);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format("%02d", i);
            }
        });
    }

    public final void initData() {
        deviceManager = SyteNoCameraFactory.generateSyteNoCamera(ThingHomeSdk.getDataInstance().getDeviceBean(mDevId));
        // 1024 and 1025 are the message codes that handleMessage treats as start-time and end-time
        // clicks.
        presenter = new FuncBaseMotionMonitorTimePiece(deviceManager, 1024, 1025);
        String type = getIntent().getStringExtra("EXTRA_PIECE");
        if (!TextUtils.isEmpty(type)) {
            // split takes a regular expression, so the pipe is escaped; anything other than
            // exactly two parts, e.g. "08:00" alone, is ignored.
            String[] pieceArray = type.split("\\|");
            if (pieceArray.length == 2) {
                presenter.setStartTime(pieceArray[0]);
                presenter.setEndTime(pieceArray[1]);
            }
        }
        handler = new SafeHandler(this, this);
    }

    @Override
    public void onSwitched(String code, boolean isSwitched) {
        // Ignored
    }

    @Override
    public void onClick(String code) {
        // Stored before the presenter runs, since a handler message from it may open the dialog
        // for this code.
        functionCode = code;
        presenter.onOperate(functionCode, ICameraFunc.OPERATE_TYPE.CLICK, false, handler);
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // Ignored
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because the save button, the list and later clicks all use the
        // presenter it creates.
        initData();
        initSaveButton();
        refreshSettingList();
        // Registered so onEventMainThread receives the camera's save result; onDestroy unregisters
        // before the base teardown.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        if (deviceManager != null) {
            // Called only if initData created a manager; the field is cleared afterwards.
            deviceManager.stopTalk();
            deviceManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each case takes the row code from message.obj and opens the dialog at that row's current
        // time; returning false lets the Handler's own handleMessage run as well.
        switch (message.what) {
            case 1024:
                functionCode = (String) message.obj;
                showTimeDialog(presenter.getDpsStartTime());
                break;
            case 1025:
                functionCode = (String) message.obj;
                showTimeDialog(presenter.getEndTime());
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Only time-piece results of the motion monitor are handled: status 1 toasts success and
     * closes the page, and any other status toasts failure and keeps the page open for another
     * try.
     */
    public void onEventMainThread(CameraNotifyModel event) {
        if (event.getAction() == CameraNotifyModel.ACTION.MOTION_MONITOR) {
            if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.TIME_PIECE) {
                if (event.getStatus() == 1) {
                    ToastUtil.showToast(this, R.string.success);
                    finish();
                } else {
                    ToastUtil.showToast(this, R.string.fail);
                }
            }
        }
    }
}
