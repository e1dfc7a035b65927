/*
 * Screen where the user picks when a scene is effective: all day, daytime, night or a custom
 * start–end range, plus a location and a weekday repeat. Tapping a row updates the four-checkbox
 * group and periodType. The custom row opens a time picker whose changes write startTime and
 * endTime, and whose confirm or dismiss refreshes the summary text. EffectivePeriodPresenter is
 * created after the views are bound; it handles location and repeat clicks, receives activity
 * results, and reads and writes state through the IEffectivePeriodView methods, each of which maps
 * to the field shown in its body rather than the one its name suggests. Saving checks that daytime
 * and night have a city before calling presenter.save() and finishing.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.edit.view.IEffectivePeriodView;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.TimeZone;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.EffectivePeriodPresenter;
import unnamed.PermissionResultHelper;
import unnamed.ResourceIds3;
import unnamed.StatusBarUtils2;
import unnamed.TimeParser;

/**
 * 添加有效时间段页面
 */
public class EffectivePeriodActivity extends BaseActivity implements View.OnClickListener, IEffectivePeriodView {

    private TextView cityNameText;
    private TextView repeatText;
    private TextView customText;
    private CheckBoxWithAnim allDayCheckBox;
    private CheckBoxWithAnim dayCheckBox;
    private CheckBoxWithAnim nightCheckBox;
    private CheckBoxWithAnim customCheckBox;

    /**
     * Index order is 0 all day, 1 day, 2 night, 3 custom, which matches the indices passed to
     * selectPeriodOption.
     */
    private CheckBoxWithAnim[] checkBoxes;
    /**
     * Time strings; every non-custom option resets the pair to "00:00" and "23:59".
     */
    private String startTime;
    private String endTime;
    /**
     * One of "allDay", "daytime", "night" or "custom", or whatever setCityName stored; null until
     * one is chosen.
     */
    private String periodType;
    private String cityCode = "";
    private String repeatCode = "";
    /**
     * Set to the device default zone ID whenever the custom text is refreshed, or directly through
     * showStartTimeError; returned by getCityName.
     */
    private String timeZoneId;
    private EffectivePeriodPresenter presenter;


    @Override
    public String getPageName() {
        return EffectivePeriodActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds3.layout.scene_activity_effective_period);
        initToolbar();
        initSaveMenu();
        setDisplayHomeAsUpEnabled();
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new EffectivePeriodPresenter(this, this);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    private void initViews() {

        setTitle(ResourceIds3.string.scene_valid_time);
        cityNameText = (TextView) findViewById(ResourceIds3.id.tv_city_name);
        repeatText = (TextView) findViewById(ResourceIds3.id.tv_add_period_repeat_setting);
        allDayCheckBox = (CheckBoxWithAnim) findViewById(ResourceIds3.id.checkbox_all_day);
        // The checkboxes do not take clicks, so taps fall through to the enclosing rows registered
        // in onClick, which keep the group exclusive.
        allDayCheckBox.setClickable(false);
        dayCheckBox = (CheckBoxWithAnim) findViewById(ResourceIds3.id.checkbox_day);
        dayCheckBox.setClickable(false);
        nightCheckBox = (CheckBoxWithAnim) findViewById(ResourceIds3.id.checkbox_night);
        nightCheckBox.setClickable(false);
        customCheckBox = (CheckBoxWithAnim) findViewById(ResourceIds3.id.checkbox_custom);
        customCheckBox.setClickable(false);
        customText = (TextView) findViewById(ResourceIds3.id.tv_custom);

        checkBoxes = new CheckBoxWithAnim[]{allDayCheckBox, dayCheckBox, nightCheckBox, customCheckBox};

        findViewById(ResourceIds3.id.fl_location).setOnClickListener(this);
        findViewById(ResourceIds3.id.rl_all_day).setOnClickListener(this);
        findViewById(ResourceIds3.id.rl_day).setOnClickListener(this);
        findViewById(ResourceIds3.id.rl_night).setOnClickListener(this);
        findViewById(ResourceIds3.id.rl_custom).setOnClickListener(this);
        findViewById(ResourceIds3.id.fl_add_period_repeat).setOnClickListener(this);

    }

    private void initSaveMenu() {
        TextView actionView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // daytime and night periods need a location
                if((TextUtils.equals(periodType,"daytime")||TextUtils.equals(periodType,"night"))
                        &&TextUtils.isEmpty(cityNameText.getText().toString()) && TextUtils.isEmpty(presenter.getCityName())){
                    showToast(ResourceIds3.string.scene_effective_period_err);
                }else{
                    // The activity closes only after the presenter has saved; the error branch
                    // leaves the screen open so the user can pick a city.
                    presenter.save();
                    finish();
                }
            }
        });
        actionView.setText(getString(ResourceIds3.string.next));
        actionView.setContentDescription(getString(ResourceIds3.string.auto_test_toolbar_menu));
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int viewID = v.getId();
        if (viewID == ResourceIds3.id.fl_location) {
           presenter.onLocationClick();
        } else if (viewID == ResourceIds3.id.rl_all_day) {
            // The checkbox state is updated before periodType is recorded, and the two always
            // change together.
            selectPeriodOption(0);
            periodType = "allDay";
        } else if (viewID == ResourceIds3.id.rl_day) {
            selectPeriodOption(1);
            periodType = "daytime";
        } else if (viewID == ResourceIds3.id.rl_night) {
            selectPeriodOption(2);
            periodType = "night";
        } else if (viewID == ResourceIds3.id.rl_custom) {
            // Index 3 keeps the current start and end times, so the picker opens on the previously
            // chosen custom range.
            selectPeriodOption(3);
            showTimePickerDialog(v);
            periodType = "custom";
        } else if (viewID == ResourceIds3.id.fl_add_period_repeat) {
            presenter.onRepeatClick();
        }

    }

    private void showTimePickerDialog(View view) {

        View contentView = LayoutInflater.from(this).inflate(ResourceIds3.layout.scene_dialog_effective_period,null);
        final SETimerPicker timePicker = (SETimerPicker) contentView.findViewById(ResourceIds3.id.timePicker);
        // The picker is seeded with the device's 12/24-hour setting and the current range.
        timePicker.setTimeRange(StatusBarUtils2.is24HourFormat(this),startTime,endTime);
        // Every picker change is written straight into the fields, so the values persist even if
        // the dialog is dismissed without confirming.
        timePicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onTimeChanged(String startTime, String endTime) {
                EffectivePeriodActivity.this.startTime = startTime;
                EffectivePeriodActivity.this.endTime = endTime;
            }
        });
        // The title and message are empty and the picker layout is the dialog body; confirming
        // refreshes the summary text.
        Dialog dlg = FamilyDialogUtils.showCustomDialog(this, "", "", contentView, new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                updateTimeText();
            }
        });
        // Dismissal also refreshes the text, so closing by any route shows the latest picked
        // range.
        if (dlg != null) {
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateTimeText();
                }
            });
        }
    }

    private void updateTimeText() {
        // The zone is re-read from the device on every refresh, so the label follows the current
        // system zone.
        timeZoneId = TimeZone.getDefault().getID();

        String _startTime = "";
        String _endTime = "";
        // In 24-hour mode the times go through TimeParser.formatTime; otherwise the picker strings
        // are shown as they are.
        if (StatusBarUtils2.is24HourFormat(this)) {
            _startTime = TimeParser.formatTime(startTime);
            _endTime = TimeParser.formatTime(endTime);
        } else {
            _startTime = startTime;
            _endTime = endTime;
        }
        // The label is "start—end", then the range suffix computed from the raw times, then the
        // zone text, separated by spaces.
        customText.setText((_startTime + "—" + _endTime
                + " " + TimeParser.getRangeSuffix(this, startTime, endTime) + " " +
                TimeParser.getTimeZoneText(timeZoneId)));
    }

    /**
     * Checks only the box at the given index and clears the others; the chosen box uses the
     * two-argument setChecked. For example, 1 checks the daytime box, resets the range to
     * 00:00–23:59 and puts back the custom placeholder text.
     */
    private void selectPeriodOption(int skip) {
        for (int i = 0; i < checkBoxes.length; i++) {
            if (i == skip) {
                checkBoxes[i].setChecked(true, true);
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
        if (skip != 3) {
            startTime = "00:00";
            endTime = "23:59";
            customText.setText(getResources().getString(ResourceIds3.string.scene_custom_sub));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the base handling so the presenter can process the screens
        // it launched.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    // seven-day mask, Sunday first
    @Override
    public void setStartTime(String weekdays) {
        // Four preset masks map to fixed strings, and any other mask is formatted by
        // StatusBarUtils2.getRepeatText; the method sets the repeat label and does not touch
        // startTime.
        if (TextUtils.equals(weekdays, "1111111")) {
            repeatText.setText(ResourceIds3.string.everyday);
        } else if (TextUtils.equals(weekdays, "0111110")) {
            repeatText.setText(ResourceIds3.string.weekday);
        } else if (TextUtils.equals(weekdays, "1000001")) {
            repeatText.setText(ResourceIds3.string.weekend);
        }else if (TextUtils.equals(weekdays, "0000000")) {
            repeatText.setText(ResourceIds3.string.clock_timer_once);
        } else {
            repeatText.setText(StatusBarUtils2.getRepeatText(this, weekdays));
        }
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(String weekdays) {
        // Stores the value as startTime, which the picker and the custom text read.
        startTime = weekdays;
    }

    @Override
    public void setWeekDays(String showValue) {
        // Stores the value as endTime.
        endTime = showValue;
    }

    @Override
    public String getWeekDays() {
        // Returns the selected period type.
        return periodType;
    }

    @Override
    public void setCityName(String cityName) {
        if (TextUtils.equals(cityName, "allDay")) {
            selectPeriodOption(0);
        } else if (TextUtils.equals(cityName, "daytime")) {
            selectPeriodOption(1);
        } else if (TextUtils.equals(cityName,"night")) {
            selectPeriodOption(2);
        } else if (TextUtils.equals(cityName,"custom")) {
            selectPeriodOption(3);
            // The text is built from the current startTime, endTime and timeZoneId, so those
            // should be supplied through setEndTime, setWeekDays and showStartTimeError before
            // this call. The 24-hour form uses a hyphen with no space before the suffix, and the
            // 12-hour form uses an em dash.
            if(StatusBarUtils2.is24HourFormat(getApplicationContext())){
                customText.setText(TimeParser.formatTime(startTime)+"-"+TimeParser.formatTime(endTime)+TimeParser.getRangeSuffix(this,startTime,endTime)+" "+
                        TimeParser.getTimeZoneText(timeZoneId));
            }else {
                customText.setText((startTime + "—" + endTime + " "
                        + TimeParser.getRangeSuffix(this, startTime, endTime) + " "
                        + TimeParser.getTimeZoneText(timeZoneId)));
            }
        }

        periodType = cityName;
    }

    @Override
    public String getCityName() {
        // Returns the time zone ID field.
        return timeZoneId;
    }

    @Override
    public void showStartTimeError(String error) {
        // Stores the value as timeZoneId, which later custom text uses.
        timeZoneId = error;
    }

    @Override
    public void showEndTimeError(String error) {
        // Writes the value into the city label, which the save check reads.
        cityNameText.setText(error);
    }

    @Override
    public void setPlace(PlaceFacadeBean place) {
        // Only the city name is shown; the label is what the save check treats as a chosen
        // location.
        cityNameText.setText(place.getCity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and only the first result is checked; a denial does
        // nothing.
        if (requestCode != 1){
            return;
        }
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            PermissionResultHelper.from(this).onPermissionGranted();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to the AppMethodBeat tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

}
