/*
 * A form that adds or edits one do-not-disturb period: a start and end time, a repeat-day pattern,
 * and a device scope. initData fills the fields from an optional record extra, initViews shows
 * them, and then the presenter is created. Save serializes a NodisturbSelectDevicesBean to JSON
 * and calls the presenter's add or update method. The presenter answers through setSwitchChecked
 * (the loading dialog), showSettingError (the repeat label), showSelectedDevices and hideLoading
 * (success). The all-devices choice is kept in the "nodisturb_select_all" preference, which the
 * list screen sets to true before opening this form.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.message.base.bean.nodisturb.NodisturbSelectDevicesBean;
import com.tuya.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Set;

import unnamed.AnimRes;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FlutterDndEvent;
import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.LoadingDialog;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import unnamed.ResourceStrings;
import unnamed.StatusBarUtil;
import com.calverex.smart.utils.ToastUtil;

public class NoDisturbSettingActivity extends BaseActivity implements View.OnClickListener, INoDisturbSettingView {

    /**
     * Static, so the value is shared by every instance of this class; initData overwrites it on
     * each onCreate. isEditMode behaves the same way.
     */
    private static Boolean isFirstSetup = false;

    /**
     * Seven characters, one per weekday starting with Sunday, as NoDisturbTimerOptionActivity
     * builds them. The default "1111111" means every day.
     */
    private String repeatDays = "1111111";
    /**
     * The defaults cover 23:00 to 07:00. The picker listener and an edit record replace them.
     */
    private String startTime = "23:00";
    private String endTime = "07:00";
    private TextView selectDeviceText;
    private TextView titleText;
    private TextView cancelText;
    private ConstraintLayout addDeviceLayout;
    private FrameLayout repeatLayout;
    private TextView saveText;
    private TextView repeatText;
    private static Boolean isEditMode = false;
    private Handler handler = new Handler();
    private LoadingDialog loadingDialog;
    /**
     * Sent only with updates; it stays 0 when adding.
     */
    private long alarmId = 0;
    private SETimerPicker timePicker;
    private Context context;
    private NoDisturbSettingPresenter presenter;
    private boolean selectAllDevices = true;
    /**
     * Null until an edit record or showSelectedDevices supplies ids. Whether it is null or empty
     * decides which save path runs.
     */
    private String[] selectedDevIds;
    private boolean fromFlutter=false;

    private OnTimePickerChangeListener timeChangeListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            NoDisturbSettingActivity.this.startTime = startTime;
            NoDisturbSettingActivity.this.endTime = endTime;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.personal_activity_nodisturb_setting);
        context = this;
        initData();
        initViews();
        // Called here only to render the starting repeatDays into the repeat label.
        showSettingError(repeatDays);
        initPresenter(context,this);
    }

    private void showSelectDeviceTip() {
        String tip = context.getString(ResourceStrings.message_dnd_select_device);
        FamilyDialogUtils.showConfirmOnlyDialogForActivity((Activity) (context), "", tip, null);
    }

    private void initPresenter(Context context, INoDisturbSettingView settingView) {
        presenter = new NoDisturbSettingPresenter(context, settingView);
    }

    private void initViews() {
        selectDeviceText = (TextView) findViewById(IdRes.tv_select_device_type);
        updateSelectDeviceText();
        cancelText = (TextView) findViewById(IdRes.tv_cancel);
        cancelText.setText(ResourceStrings.cancel);
        cancelText.setOnClickListener(this);
        titleText = (TextView) findViewById(IdRes.tv_title);
        titleText.setText(ResourceStrings.message_dnd_add);
        saveText = (TextView) findViewById(IdRes.tv_save);
        saveText.setText(ResourceStrings.save);
        saveText.setOnClickListener(this);
        repeatText = (TextView) findViewById(IdRes.tv_add_period_repeat_setting);
        addDeviceLayout = (ConstraintLayout) findViewById(IdRes.fl_add_device);
        addDeviceLayout.setOnClickListener(this);

        repeatLayout = (FrameLayout) findViewById(IdRes.fl_add_period_repeat);
        repeatLayout.setOnClickListener(this);
        // Only the system value "12" turns on the 12-hour picker. "24" or an unset value gives
        // 24-hour mode.
        String timeType = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        timePicker = (SETimerPicker) findViewById(IdRes.se_time_picker);
        timePicker.setTimes("12".equals(timeType), startTime, endTime);
        timePicker.setOnTimePickerChangeListener(timeChangeListener);
        loadingDialog = new LoadingDialog(context, null);
    }

    private void updateSelectDeviceText() {
        selectAllDevices = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (selectAllDevices) {
            selectDeviceText.setText(getString(ResourceStrings.ty_message_all_device));
        } else {
            selectDeviceText.setText(getString(ResourceStrings.ty_message_sub_device));
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent!=null && intent.hasExtra("from_flutter")){
            fromFlutter=intent.getBooleanExtra("from_flutter",false);
        }
        // An edit record supplies the loops, times, id and devIds. devIds is a JSON array string,
        // so ["a","b"] becomes a two-element array.
        DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO = (DeviceAlarmNotDisturbVO) intent.getSerializableExtra("extra_device_alarm_nodisturb");
        if (deviceAlarmNotDisturbVO != null) {
            repeatDays = deviceAlarmNotDisturbVO.getLoops();
            startTime = deviceAlarmNotDisturbVO.getStartTime();
            endTime = deviceAlarmNotDisturbVO.getEndTime();
            JSONArray selectDevIdsJarray = JSON.parseArray(deviceAlarmNotDisturbVO.getDevIds());
            selectedDevIds = selectDevIdsJarray.toArray(new String[selectDevIdsJarray.size()]);
            alarmId = deviceAlarmNotDisturbVO.getId();
        }
        // Both flags are false when their extras are absent.
        isEditMode = intent.getBooleanExtra("extra_device_alarm_nodisturb_edit", false);
        isFirstSetup = intent.getBooleanExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", false);
    }

    @Override
    public void showSettingError(String currentWeekText) {
        // Known patterns map to fixed labels, with index 0 as Sunday. "0111110" is weekdays,
        // "1000001" is weekend and "0000000" is once. Any other pattern, such as "1010100", is
        // formatted day by day by StatusBarUtil.
        String repeatText = "";
        repeatDays = currentWeekText;
        if (TextUtils.equals(repeatDays, "1111111")) {
            repeatText = getString(ResourceStrings.everyday);
        } else if (TextUtils.equals(repeatDays, "0111110")) {
            repeatText = getString(ResourceStrings.weekday);
        } else if (TextUtils.equals(repeatDays, "1000001")) {
            repeatText = getString(ResourceStrings.weekend);
        } else if (TextUtils.equals(repeatDays, "0000000")) {
            repeatText = getString(ResourceStrings.clock_timer_once);
        } else {
            repeatText = StatusBarUtil.formatRepeatDays(this, repeatDays);
        }
        this.repeatText.setText(repeatText);
    }

    @Override
    public void setSwitchChecked(boolean isChecked) {
        // loadingDialog is created at the end of initViews; before that, calls do nothing.
        if (loadingDialog == null) {
            return;
        }
        if (isChecked) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        // Shows the saved toast, then closes the form by one of two paths.
        ToastUtil.showToast(context, context.getString(ResourceStrings.save_success));
        // On first setup the list screen is reopened with CLEAR_TOP, 300 ms after this form
        // finishes. Otherwise result 1002 goes back to the list screen, which forwarded its
        // request to the presenter.
        if (isFirstSetup) {
            final Intent i = new Intent(NoDisturbSettingActivity.this, NoDisturbListActivity.class);
            i.putExtra("from_flutter", fromFlutter);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    {
                        NoDisturbSettingActivity.this.startActivity(i);
                    }
                }
            }, 300);
            finish();
            overridePendingTransition(AnimRes.slide_none_medium_time, AnimRes.slide_top_to_bottom);
        } else {
            setResult(1002);
            finish();
            overridePendingTransition(AnimRes.slide_none_medium_time, AnimRes.slide_top_to_bottom);
        }

    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public String getPageName() {
        return NoDisturbSettingActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int id = view.getId();
        if (id == IdRes.tv_cancel) {
            // On first setup, cancel reopens the list the same way a save does. Otherwise it goes
            // through onBackPressed, which may notify Flutter.
            if (isFirstSetup) {
                final Intent i = new Intent(NoDisturbSettingActivity.this, NoDisturbListActivity.class);
                i.putExtra("from_flutter", fromFlutter);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NoDisturbSettingActivity.this.startActivity(i);
                    }
                }, 300);
                finish();
                overridePendingTransition(AnimRes.slide_none_medium_time, AnimRes.slide_top_to_bottom);
            } else {
                onBackPressed();
            }
        } else if (id == IdRes.tv_save) {
            // Re-read at save time, since the device selection may have changed the preference
            // after the form opened.
            selectAllDevices = PreferencesUtil.getBoolean("nodisturb_select_all", true);
            NodisturbSelectDevicesBean nodisturbSelectDevicesBean = new NodisturbSelectDevicesBean();
            nodisturbSelectDevicesBean.setAllDevIds(selectAllDevices);
            // With no explicit ids, save goes ahead only when the scope is all devices; the bean
            // then carries the flag and no ids. Otherwise the select-device tip is shown and
            // nothing is saved. This path does not show the loading dialog.
            if (selectedDevIds == null || selectedDevIds.length == 0) {
                if (selectAllDevices) {
                    String saveDevIds = JSON.toJSONString(nodisturbSelectDevicesBean);
                    if (isEditMode) {
                        presenter.updateNoDisturb(alarmId, startTime, endTime, saveDevIds, repeatDays);
                    } else {
                        presenter.addNoDisturb(startTime, endTime, saveDevIds, repeatDays);
                    }
                } else {
                    showSelectDeviceTip();
                }
                return;
            }
            // With explicit ids, the bean carries both the all-devices flag and the ids, and the
            // loading dialog opens before the request.
            nodisturbSelectDevicesBean.setDevIds(selectedDevIds);
            String saveDevIds = JSON.toJSONString(nodisturbSelectDevicesBean);
            setSwitchChecked(true);
            if (isEditMode) {
                presenter.updateNoDisturb(alarmId, startTime, endTime, saveDevIds, repeatDays);
            } else {
                presenter.addNoDisturb(startTime, endTime, saveDevIds, repeatDays);
            }
        } else if (id == IdRes.fl_add_device) {
            // The presenter receives the current ids, which may be null.
            presenter.selectDevices(selectedDevIds);
        } else if (id == IdRes.fl_add_period_repeat) {
            presenter.selectRepeatDays(repeatDays);
        }
    }

    @Override
    public void showSelectedDevices(Set<String> selectedDeviceId) {
        updateSelectDeviceText();
        // Array order follows the Set's iteration order.
        selectedDevIds = selectedDeviceId.toArray(new String[selectedDeviceId.size()]);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(AnimRes.slide_none_medium_time, AnimRes.slide_top_to_bottom);
        // A Flutter user who backs out of first setup gets an event with the switch off and a
        // count of 0.
        if (isFirstSetup&&fromFlutter){
            ThingLiveBus.with("channel_flutter_dnd")
                    .send(new FlutterDndEvent(false,0));
        }
    }
}
