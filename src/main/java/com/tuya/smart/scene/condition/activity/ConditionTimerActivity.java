/*
 * Picks a time of day and a repeat pattern for a timer condition. onCreate builds the layout,
 * toolbar, save button, views and meridiem picker before it creates ConditionTimerPresenter, so
 * every picker exists when the presenter is built. The presenter calls showTimeMode to set 12- or
 * 24-hour ranges and the start time, and formatTime to label the repeat days. When saving, it
 * reads the hour through getTimeFormatIndex, already converted to 24-hour form, and the minute
 * through getSelectedValue. The timeMode field links how applyTime splits the hour with how
 * getTimeFormatIndex rebuilds it.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.condition.view.IConditionTimerView;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Locale;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ConditionTimerPresenter;
import androidx.core.content.ContextCompat;
import unnamed.SceneDateUtils;
import unnamed.TextViewDrawableHelper;

public class ConditionTimerActivity extends BaseActivity implements View.OnClickListener, IConditionTimerView {

    private ConditionTimerPresenter presenter;

    private RelativeLayout repeatLayout;
    private TextView repeatSettingView;
    private NumberPicker meridiemPicker, hourPicker, minutePicker;

    /**
     * Set by showTimeMode. Until then it is null, which applyTime and getTimeFormatIndex treat
     * like 24-hour mode.
     */
    private TimeFormat timeMode;

    @Override
    public String getPageName() {
        return ConditionTimerActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initToolbar and the findViewById calls in initViews.
        setContentView(R.f.scene_activity_condition_timer);

        initToolbar();

        setupSaveButton();
        setDisplayHomeAsUpEnabled();

        initViews();

        setupPickers();

        initPresenter();
    }

    private void setupSaveButton() {
        TextView saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The presenter saves before finish so the result is handed over while the screen
                // still exists.
                presenter.save();
                finish();
            }
        });
        saveButton.setText(getString(R.h.next));
        saveButton.setContentDescription(getString(R.h.auto_test_toolbar_menu));
    }

    private void initViews() {
        setTitle(R.h.timer);
        repeatLayout = (RelativeLayout) findViewById(R.e.rl_add_alarm_repeat);
        repeatSettingView = (TextView) findViewById(R.e.tv_add_alarm_repeat_setting);
        meridiemPicker = (NumberPicker) findViewById(R.e.np_meridiem);
        hourPicker = (NumberPicker) findViewById(R.e.np_hour);
        minutePicker = (NumberPicker) findViewById(R.e.np_minute);
        // Only index 2 is filled, so the arrow is the one compound drawable, tinted with the
        // theme's n6 colour.
        Drawable[] compoundDrawables = new Drawable[4];
        compoundDrawables[2] = ContextCompat.getDrawable(this, R.drawable.arrow_more);
        TextViewDrawableHelper.setCompoundDrawablesWithTint(repeatSettingView, compoundDrawables, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    private void initPresenter() {
        presenter = new ConditionTimerPresenter(this, this);
    }

    private void setupPickers() {
        // Index 0 is AM and index 1 is PM, matching the displayed strings; applyTime and
        // getTimeFormatIndex rely on this.
        meridiemPicker.setMaxValue(1);
        meridiemPicker.setMinValue(0);
        meridiemPicker.setValue(0);
        meridiemPicker.initStyle();
        meridiemPicker.setDisplayedValues(new String[]{getString(R.h.timer_am), getString(R.h.timer_pm)});
        repeatLayout.setOnClickListener(this);
    }

    @Override
    public void showTimeMode(TimeFormat timeMode, boolean isInit, String startTime) {
        this.timeMode = timeMode;
        // 24-hour mode shows 00 to 23 zero-padded. 12-hour mode uses 1 to 12 and sets no formatter
        // here.
        if (timeMode == TimeFormat.MODE_24) {
            hourPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.format(Locale.US, "%02d", value);
                }
            });
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
        } else {
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);
        }

        // Defaults to 8:00 until applyTime below replaces it with the start time.
        hourPicker.setValue(8);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(0);
        // Runs after the ranges are set, so the parsed hour and minute fall inside them.
        applyTime(startTime);
    }


    @Override
    public String formatTime(String weeks) {
        // weeks is a seven-character 0/1 string. Four fixed patterns get named labels and any
        // other goes to SceneDateUtils. The label that ends up on screen is returned to the
        // caller.
        if (TextUtils.equals(weeks, "0111110")) {
            repeatSettingView.setText(R.h.weekday);
        } else if (TextUtils.equals(weeks, "1000001")) {
            repeatSettingView.setText(R.h.weekend);
        } else if (TextUtils.equals(weeks, "1111111")) {
            repeatSettingView.setText(R.h.everyday);
        } else if (TextUtils.equals(weeks, "0000000")) {
            repeatSettingView.setText(R.h.clock_timer_once);
        } else {
            repeatSettingView.setText(SceneDateUtils.formatWeeks(this, weeks));
        }
        return repeatSettingView.getText().toString();
    }


    private void applyTime(String time) {
        String hourString;
        // time must contain a ":" with a numeric minute after it; otherwise split[1] or parseInt
        // throws.
        String[] split = time.split(":");
        int hour;
        minutePicker.setValue(Integer.parseInt(split[1]));
        hourString = split[0];
        // only the last two digits of the hour part are used
        if (hourString.length() > 2) {
            // Example: "2008" keeps "08", giving hour 8.
            hour = Integer.parseInt(hourString.substring(hourString.length() - 2, hourString.length()));
        } else {
            hour = Integer.parseInt(hourString);
        }
        if (timeMode == TimeFormat.MODE_12) {
            meridiemPicker.setVisibility(View.VISIBLE);
            // Example: 13 shows 1 PM and 12 stays 12 PM. Below, 0 becomes 12 AM and 9 stays 9 AM.
            if (hour >= 12) {
                if (hour != 12) {
                    hour = hour - 12;
                }
                meridiemPicker.setValue(1);
            } else {
                if (hour == 0) {
                    hour = 12;
                }
                meridiemPicker.setValue(0);
            }
        } else {
            // In 24-hour mode the AM/PM column is hidden, and the hour is used as parsed.
            meridiemPicker.setVisibility(View.GONE);
        }

        hourPicker.setValue(hour);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the repeat row is registered with this listener, in setupPickers.
        if (v.getId() == R.e.rl_add_alarm_repeat) {
            presenter.openRepeatOption();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getTimeFormatIndex() {
        // Reverses applyTime's 12-hour split: 12 PM gives 12, 1 PM gives 13, 12 AM gives 0, and AM
        // hours from 1 to 11 pass through unchanged.
        int hourFormatIndex = hourPicker.getValue();

        // convert the 12-hour picker value back to a 24-hour value
        if (timeMode == TimeFormat.MODE_12) {
            if (meridiemPicker.getValue() == 1) {
                if (hourFormatIndex == 12) {
                    hourFormatIndex = 12;
                } else {
                    hourFormatIndex = hourFormatIndex + 12;
                }
            } else {
                if (hourFormatIndex == 12) {
                    hourFormatIndex = 0;
                }
            }
        }

        return hourFormatIndex;
    }

    @Override
    public int getSelectedValue() {
        // The minute picker's range of 0 to 59 is the minute itself, with no conversion.
        return minutePicker.getValue();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created at the end of onCreate, so the null check covers an onCreate
        // that never got that far.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
