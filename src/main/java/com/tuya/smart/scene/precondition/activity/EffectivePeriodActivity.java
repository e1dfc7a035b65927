/*
 * Lets the user choose when a scene is effective: all day, daytime, night or a custom time range,
 * plus a repeat pattern and a location. The activity holds the on-screen state (period type, start
 * and end times, time zone) and exposes it through the IEffectivePeriodView getters and setters.
 * EffectivePeriodPresenter receives the location, repeat, activity-result, permission and save
 * events. The period cells behave as a radio group through selectPeriodOption. The custom cell
 * also opens a time-picker dialog, and confirming that dialog rebuilds the cell's caption.
 */
package com.tuya.smart.scene.precondition.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.precondition.view.IEffectivePeriodView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.TimeZone;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.EffectivePeriodPresenter;
import androidx.core.content.ContextCompat;
import unnamed.SceneDateUtils;
import unnamed.TimeFormatUtils;

public class EffectivePeriodActivity extends BaseActivity implements View.OnClickListener, IEffectivePeriodView {
    /**
     * Null until the presenter, the time picker or a non-custom period choice sets it.
     * selectPeriodOption resets it to 23:59.
     */
    private String endTime;
    /**
     * Holds the last string passed to setPeriodType or chosen by a cell click. The save check
     * compares it with daytime and night.
     */
    private String periodType;
    private EffectivePeriodPresenter presenter;

    private ThingCommonCell allDayCell;
    private CheckBoxWithAnim allDayCheckBox;

    private ThingCommonCell customCell;
    private CheckBoxWithAnim customCheckBox;

    private ThingCommonCell dayCell;
    private CheckBoxWithAnim dayCheckBox;

    private ThingCommonCell locationCell;
    private ThingCommonCell nightCell;
    private CheckBoxWithAnim nightCheckBox;

    private ThingCommonCell repeatCell;
    /**
     * Ordered to match the selectPeriodOption indices: 0 all day, 1 day, 2 night, 3 custom.
     */
    private CheckBoxWithAnim[] checkBoxes;
    /**
     * Set to the device default when a custom range is confirmed, or by the presenter through
     * setTimeZoneId.
     */
    private String timeZoneId;
    private String startTime = "00:00";
    private String placeholderText = "";
    private String placeholderTextExtra = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the location permission request. The location is refreshed only when
        // the first permission was granted.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.presenter.refreshLocation();
        }
    }

    @Override
    public String getPageName() {
        return EffectivePeriodActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.scene_activity_effective_period);
        applyThemeColor(R.color.ty_theme_color_b1);
        initToolbar();
        hideTitleBarLine();
        setupTitleBar();
        initCells();
        // Created after the cells are bound, so they already exist whenever the presenter calls
        // back into this view.
        initPresenter();
    }

    private void initPresenter() {
        this.presenter = new EffectivePeriodPresenter(this, this);
    }

    private void initCells() {
        setTitle(R.string.scene_valid_time);
        this.allDayCheckBox = new CheckBoxWithAnim(this);
        // The check boxes only display state. Taps land on the enclosing cells, whose clicks drive
        // selectPeriodOption.
        this.allDayCheckBox.setClickable(false);
        this.dayCheckBox = new CheckBoxWithAnim(this);
        this.dayCheckBox.setClickable(false);
        this.nightCheckBox = new CheckBoxWithAnim(this);
        this.nightCheckBox.setClickable(false);
        this.customCheckBox = new CheckBoxWithAnim(this);
        this.customCheckBox.setClickable(false);
        this.locationCell = (ThingCommonCell) findViewById(R.id.ty_cell_location);
        this.locationCell.setCornerRadius(12.0f);
        this.repeatCell = (ThingCommonCell) findViewById(R.id.ty_cell_period_repeat);
        this.repeatCell.setCornerRadius(12.0f);
        this.allDayCell = (ThingCommonCell) findViewById(R.id.ty_cell_all_day);
        // All day and custom get complementary corner radii while day and night get none, which
        // rounds only the ends of the period group.
        this.allDayCell.setCornerRadii(new float[]{12.0f, 12.0f, 0.0f, 0.0f});
        this.allDayCell.setInfoFunctionButton(this.allDayCheckBox);
        this.dayCell = (ThingCommonCell) findViewById(R.id.ty_cell_day);
        this.dayCell.setInfoFunctionButton(this.dayCheckBox);
        this.nightCell = (ThingCommonCell) findViewById(R.id.ty_cell_night);
        this.nightCell.setInfoFunctionButton(this.nightCheckBox);
        this.customCell = (ThingCommonCell) findViewById(R.id.ty_cell_custom);
        this.customCell.setCornerRadii(new float[]{0.0f, 0.0f, 12.0f, 12.0f});
        this.customCell.setInfoFunctionButton(this.customCheckBox);
        this.checkBoxes = new CheckBoxWithAnim[]{this.allDayCheckBox, this.dayCheckBox, this.nightCheckBox, this.customCheckBox};
        // All six cells share this activity as their click listener, and onClick dispatches on the
        // view id.
        findViewById(R.id.ty_cell_location).setOnClickListener(this);
        findViewById(R.id.ty_cell_all_day).setOnClickListener(this);
        findViewById(R.id.ty_cell_day).setOnClickListener(this);
        findViewById(R.id.ty_cell_night).setOnClickListener(this);
        findViewById(R.id.ty_cell_custom).setOnClickListener(this);
        findViewById(R.id.ty_cell_period_repeat).setOnClickListener(this);
    }

    private void setupTitleBar() {
        TextView displayLeftTitle = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewTrackerAgent.onClick(view);
                // Cancel finishes without calling presenter.onSave.
                ActivityUtils.finishActivity(EffectivePeriodActivity.this, 4);
            }
        });
        displayLeftTitle.setContentDescription(getResources().getString(R.string.auto_test_scene_cancel));
        displayLeftTitle.setText(getResources().getString(R.string.cancel));
        displayLeftTitle.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));
        // Removes any icons from the left title so only the text shows.
        displayLeftTitle.setCompoundDrawables(null, null, null, null);
        TextView displayRightRedSave = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Daytime and night periods need a location to be saved
                if ((TextUtils.equals(EffectivePeriodActivity.this.periodType, "daytime") || TextUtils.equals(EffectivePeriodActivity.this.periodType, "night")) && TextUtils.isEmpty(EffectivePeriodActivity.this.locationCell.getInfoText()) && TextUtils.isEmpty(EffectivePeriodActivity.this.presenter.getLocationText())) {
                    // Reached only for daytime or night when both the cell text and the
                    // presenter's location text are empty. The screen stays open. All day and
                    // custom save without a location.
                    EffectivePeriodActivity.this.showToast(R.string.scene_effective_period_err);
                    return;
                }
                // onSave runs before finish, while the fields still hold the user's choices.
                EffectivePeriodActivity.this.presenter.onSave();
                EffectivePeriodActivity.this.finish();
            }
        });
        displayRightRedSave.setText(getString(R.string.scene_edit_confirm));
        displayRightRedSave.setContentDescription(getString(R.string.auto_test_toolbar_menu));
        this.mToolBar.setBackgroundColor(Color.TRANSPARENT);
        ((ViewGroup) this.mToolBar.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    private void applyThemeColor(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        SceneDateUtils.setStatusBarColor(this, color, false, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        ViewTrackerAgent.onClick(view);
        if (id == R.id.ty_cell_location) {
            this.presenter.onLocationClick();
        } else if (id == R.id.ty_cell_all_day) {
            // Each period cell updates the check boxes first and then records periodType.
            selectPeriodOption(0);
            this.periodType = "allDay";
        } else if (id == R.id.ty_cell_day) {
            selectPeriodOption(1);
            this.periodType = "daytime";
        } else if (id == R.id.ty_cell_night) {
            selectPeriodOption(2);
            this.periodType = "night";
        } else if (id == R.id.ty_cell_custom) {
            selectPeriodOption(3);
            // Option 3 does not reset the times, so the picker opens on the previous custom range.
            showTimePickerDialog(view);
            this.periodType = "custom";
        } else if (id == R.id.ty_cell_period_repeat) {
            this.presenter.onRepeatClick();
        }
    }

    /**
     * The picker starts from startTime and endTime and writes every change straight back to those
     * fields. Closing the dialog without confirming therefore still keeps the new times, and only
     * the caption waits for the confirm button.
     */
    private void showTimePickerDialog(View view) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.scene_dialog_effective_period, null);
        SETimerPicker sETimerPicker = (SETimerPicker) inflate.findViewById(R.id.timePicker);
        sETimerPicker.initTime(SceneDateUtils.is24Hour(this), this.startTime, this.endTime);
        sETimerPicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String start, String end) {
                EffectivePeriodActivity.this.startTime = start;
                EffectivePeriodActivity.this.endTime = end;
            }
        });
        Dialog dialog = FamilyDialogUtils.showCustomViewDialog(this, "", "", inflate, new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                EffectivePeriodActivity.this.updateCaption();
            }
        });
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }
    }

    /**
     * Records the device's current time zone, then sets the custom caption to "start-end duration
     * zone". When SceneDateUtils.is24Hour is true, both endpoints go through
     * TimeFormatUtils.toAmPm first. The duration always uses the stored strings.
     */
    private void updateCaption() {
        this.timeZoneId = TimeZone.getDefault().getID();
        boolean is24Hour = SceneDateUtils.is24Hour(this);
        String start = this.startTime;
        if (is24Hour) {
            start = TimeFormatUtils.toAmPm(start);
        }
        String end = this.endTime;
        if (is24Hour) {
            end = TimeFormatUtils.toAmPm(end);
        }
        this.customCell.setCaption(start + "-" + end + " " + TimeFormatUtils.getDurationText(this, this.startTime, this.endTime) + " " + TimeFormatUtils.getTimeZoneText(this.timeZoneId));
    }

    /**
     * Checks only the box at option, with animation, and unchecks the rest. Any option other than
     * 3 resets the range to 00:00–23:59 and restores the custom cell's default subtitle, so
     * leaving custom discards its times. For example, option 1 checks the day box, clears the
     * other three and sets endTime to 23:59.
     */
    private void selectPeriodOption(int option) {
        for (int index = 0; index < this.checkBoxes.length; index++) {
            if (index == option) {
                this.checkBoxes[index].setCheckedAnimated(true, true);
            } else {
                this.checkBoxes[index].setChecked(false);
            }
        }
        if (option != 3) {
            this.startTime = "00:00";
            this.endTime = "23:59";
            this.customCell.setCaption(getResources().getString(R.string.scene_custom_sub));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter with its request and result codes unchanged.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showRepeatText(String str) {
        // Expects a seven-character string of 0s and 1s. Four exact patterns map to fixed labels:
        // all ones is every day, 0111110 is weekday, 1000001 is weekend and all zeros is once. Any
        // other string, such as 0101010, is rendered by SceneDateUtils.getRepeatText.
        if (TextUtils.equals(str, "1111111")) {
            this.repeatCell.setInfoText(getResources().getString(R.string.everyday));
        } else if (TextUtils.equals(str, "0111110")) {
            this.repeatCell.setInfoText(getResources().getString(R.string.weekday));
        } else if (TextUtils.equals(str, "1000001")) {
            this.repeatCell.setInfoText(getResources().getString(R.string.weekend));
        } else if (TextUtils.equals(str, "0000000")) {
            this.repeatCell.setInfoText(getResources().getString(R.string.clock_timer_once));
        } else {
            this.repeatCell.setInfoText(SceneDateUtils.getRepeatText(this, str));
        }
    }

    @Override
    public String getStartTime() {
        return this.startTime;
    }

    @Override
    public String getEndTime() {
        return this.endTime;
    }

    @Override
    public void setStartTime(String str) {
        this.startTime = str;
    }

    @Override
    public void setEndTime(String str) {
        this.endTime = str;
    }

    @Override
    public String getPeriodType() {
        return this.periodType;
    }

    /**
     * Updates the check boxes to match and stores str even when it matches none of the four names,
     * in which case no box changes. For custom, the caption is built from the current startTime,
     * endTime and timeZoneId. Those setters must therefore run first for the caption to show their
     * values.
     */
    @Override
    public void setPeriodType(String str) {
        if (TextUtils.equals(str, "allDay")) {
            selectPeriodOption(0);
        } else if (TextUtils.equals(str, "daytime")) {
            selectPeriodOption(1);
        } else if (TextUtils.equals(str, "night")) {
            selectPeriodOption(2);
        } else if (TextUtils.equals(str, "custom")) {
            selectPeriodOption(3);
            // Uses the same is24Hour branching as updateCaption, but timeZoneId is not refreshed
            // here and is passed on as it stands.
            if (SceneDateUtils.is24Hour(getApplicationContext())) {
                this.customCell.setCaption(TimeFormatUtils.toAmPm(this.startTime) + "-" + TimeFormatUtils.toAmPm(this.endTime) + " " + TimeFormatUtils.getDurationText(this, this.startTime, this.endTime) + " " + TimeFormatUtils.getTimeZoneText(this.timeZoneId));
            } else {
                this.customCell.setCaption(this.startTime + "-" + this.endTime + " " + TimeFormatUtils.getDurationText(this, this.startTime, this.endTime) + " " + TimeFormatUtils.getTimeZoneText(this.timeZoneId));
            }
        }
        this.periodType = str;
    }

    @Override
    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    @Override
    public void setTimeZoneId(String str) {
        this.timeZoneId = str;
    }

    @Override
    public void showLocationText(String str) {
        this.locationCell.setInfoText(str);
    }

    @Override
    public void showLocation(PlaceFacadeBean placeFacadeBean) {
        // Only the city is shown. This text then satisfies the location check on save.
        this.locationCell.setInfoText(placeFacadeBean.getCity());
    }

    @Override
    public void showHomeLocationMissing() {
        // Confirm asks the presenter to set a home location, and cancel asks it to refresh the
        // location again. setCancelable(false) keeps back presses and outside taps from closing
        // the dialog without either choice.
        FamilyDialogUtils.showConfirmDialog(this, getString(R.string.ty_scene_no_home_location), getString(R.string.ty_scene_goto_set_home_location), getString(R.string.ty_scene_home_location_set), getString(R.string.cancel), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object obj) {
                EffectivePeriodActivity.this.presenter.onSetHomeLocation();
                return true;
            }

            @Override
            public boolean onCancel(Object obj) {
                EffectivePeriodActivity.this.presenter.refreshLocation();
                return true;
            }
        }).setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EffectivePeriodPresenter effectivePeriodPresenter = this.presenter;
        // The presenter is only passed onDestroy if it was created.
        if (effectivePeriodPresenter != null) {
            effectivePeriodPresenter.onDestroy();
        }
    }
}
