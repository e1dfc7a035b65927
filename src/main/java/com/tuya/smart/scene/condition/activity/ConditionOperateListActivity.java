/*
 * Lets the user set a scene condition's value, its comparison operator and, when the presenter
 * needs one, a city. ConditionOperatePresenter drives the screen through the view callbacks.
 * showTimeRange switches from the list to the number pickers and fills startValue, endValue and
 * stepSize. showSelectedIndex and getSelectedState then use those fields to turn a device value
 * into a picker index and back, so showTimeRange must run before either. The save button checks
 * the city and the selection before it confirms and closes. Location-permission and activity
 * results are passed to the presenter so it can start locating.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.action.activity.OperateListActivity;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.List;

import unnamed.ConditionOperatePresenter;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import unnamed.HomeIdHolder;
import unnamed.SceneStatusHelper;
import com.calverex.smart.utils.ToastUtil;
import unnamed.ValueConverter;

public class ConditionOperateListActivity extends OperateListActivity implements IOperateListView {

    /**
     * integerPicker2 holds the condition value as a picker index, not the raw value;
     * operatorPicker holds the index of the chosen operator name.
     */
    private NumberPicker integerPicker2, operatorPicker;
    private AdaptiveItemView locationItem;
    private View durationView, numberPickerContainer;
    private TextView saveButton;
    /**
     * Upper bound of integerPicker2, set by showTimeRange: 100 in both percent modes, otherwise
     * the number of whole steps between start and end.
     */
    private int maxValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        presenter = new ConditionOperatePresenter(this, this);
        // Loads only on first setup, so data the presenter already holds is not fetched again.
        if (!presenter.isDataLoaded()) {
            presenter.loadData();
        }
    }

    @Override
    public void setupHomeButton() {
        super.setupHomeButton();
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ConditionOperatePresenter mPresenter = (ConditionOperatePresenter) presenter;
                // The city check comes first: an empty location subtitle blocks saving only when
                // the presenter says this condition needs a city.
                if (TextUtils.isEmpty(locationItem.getSubtitle())
                        && mPresenter.needsCity()) {
                    ToastUtil.showToast(ConditionOperateListActivity.this, R.h.ty_smart_scene_nocity);
                } else {
                    // For value-type conditions getSelectedState reads the picker; for others it
                    // returns the selected key. A null result or no selected item shows the prompt
                    // and keeps the screen open.
                    if ((getSelectedState(presenter.isValueType()) == null) || !hasSelectedItem()) {
                        ThingToast.showToastIcon(ConditionOperateListActivity.this, getString(R.h.scene_please_choose_condition), ToastIcon.ATTENTION);
                    } else {
                        // The selection is confirmed before handleBack and finish close the
                        // screen, and listeners are notified only after that.
                        confirmSelection();
                        handleBack();
                        finish();
                        SceneStatusHelper.notifyConditionSaved();
                    }
                }
            }
        });
        saveButton.setText(getString(R.h.next));
        saveButton.setContentDescription(getString(R.h.auto_test_toolbar_menu));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // saveButton is assigned only in setupHomeButton, so the guard avoids a null dereference
        // if hideLoading runs first.
        if (saveButton != null) {
            saveButton.setVisibility(View.GONE);
        }
    }

    public boolean isSubtitleEmpty() {
        // Same empty-subtitle test that the save handler applies before its city check.
        return TextUtils.isEmpty(locationItem.getSubtitle());
    }

    @Override
    public void initViews() {
        super.initViews();
        numberPickerContainer = findViewById(R.e.rl_condition_number_picker);
        integerPicker2 = (NumberPicker) findViewById(R.e.np_condition_integer_choose);
        operatorPicker = (NumberPicker) findViewById(R.e.np_condition_operater_choose);
        // Both pickers get their style here, before showTimeRange or showOperateNames sets ranges
        // and formatters on them.
        operatorPicker.initStyle();
        integerPicker2.initStyle();
        locationItem = (AdaptiveItemView) findViewById(R.e.aiv_location);
        locationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A tap on the location row is handled entirely by the presenter; the row's
                // subtitle is updated later through showPlace or showOperateTip.
                presenter.onLocationClick();
            }
        });
        durationView = findViewById(R.e.rl_duration);
    }

    @Override
    public void showTimeRange(int end, int start, int step, final int decimalPlaces) {
        startValue = start;
        endValue = end;
        stepSize = step;
        final double divisor = Math.pow(10, decimalPlaces);
        int minValue = 0;
        NumberPicker.Formatter numberPickerFormatter;
        // Percent mode shows 0 to 100; percent-from-one shows 1 to 100. Both display the index
        // with a "%" sign, and ValueConverter maps to and from the device range.
        if (presenter.isPercent()) {
            maxValue = 100;
            numberPickerFormatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        } else if (presenter.isPercentFromOne()) {
            minValue = 1;
            maxValue = 100;
            numberPickerFormatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        } else {
            // picker index counts steps from the start value
            maxValue = (endValue - startValue) / stepSize;
            numberPickerFormatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // With zero decimal places the divisor is 1 and the scaled value is shown as
                    // an integer. Otherwise it is printed with exactly decimalPlaces digits, for
                    // example "%.1f" for one place, followed by the presenter's unit.
                    if (divisor == 1) {
                        return String.valueOf((int) scaleValue(value, divisor)) + presenter.getUnit();
                    } else {
                        return String
                                .format("%." + decimalPlaces + "f", scaleValue(value, divisor))
                                + presenter.getUnit();
                    }
                }
            };
        }
        // Switches the screen from list mode to picker mode.
        setViewGone(recyclerView);
        setViewVisible(numberPickerContainer);

        integerPicker2.setFormatter(numberPickerFormatter);
        integerPicker2.setMinValue(minValue);
        integerPicker2.setMaxValue(maxValue);
    }

    @Override
    public void showSelectedIndex(int selectedValue) {
        int selectedIndex;
        // Values below the start clamp to index 0. Example: start 10, step 5, value 27 gives (27 -
        // 10) / 5 = 3, so the picker shows 25.
        if (selectedValue < startValue) {
            selectedIndex = 0;
        } else if (presenter.isPercent()) {
            selectedIndex = ValueConverter.valueToPercent(selectedValue, startValue, endValue);
        } else if (presenter.isPercentFromOne()) {
            selectedIndex = ValueConverter.valueToPercentFromOne(selectedValue, startValue, endValue);
        } else {
            selectedIndex = (selectedValue - startValue) / stepSize;
        }
        integerPicker2.setValue(selectedIndex);
    }

    @Override
    public Object getSelectedState(boolean isOpen) {
        // isOpen selects numeric mode. The inverse of showSelectedIndex: start 10, index 3 and
        // step 5 return 25. Percent modes convert through ValueConverter.
        if (isOpen) {
            if (presenter.isPercent()) {
                return ValueConverter.percentToValue(integerPicker2.getValue(), startValue, endValue);
            } else if (presenter.isPercentFromOne()) {
                return ValueConverter.percentFromOneToValue(integerPicker2.getValue(), startValue, endValue);
            } else {
                return (startValue + integerPicker2.getValue() * stepSize);
            }
        }
        return getSelectedKey();
    }

    @Override
    public void showOperateNames(List<String> data) {
        super.showOperateNames(data);
        // An empty list stops after the base call, so the operator picker is never given a max of
        // -1.
        if (data.isEmpty()) return;
        operatorPicker.setMinValue(0);
        operatorPicker.setMaxValue(data.size() - 1);
        // The picker shows these strings in list order, so index i in the picker is operator i in
        // data.
        String[] values = HomeIdHolder.toArray(data);
        operatorPicker.setDisplayedValues(values);
    }

    @Override
    public void showOperateCount(int operatorIndex) {
        // showOperateCount and getOperateCount set and read the same operator index that
        // showOperateNames laid out.
        operatorPicker.setValue(operatorIndex);
    }

    @Override
    public int getOperateCount() {
        return operatorPicker.getValue();
    }

    @Override
    public void showLoading() {
        // Only makes the location row visible; nothing here shows a progress indicator.
        setViewVisible(locationItem);
    }

    @Override
    public void showPlace(PlaceFacadeBean performerBean) {
        super.showPlace(performerBean);
        // The city becomes the subtitle, which the save handler's city check and getOperateName
        // both read.
        locationItem.setSubtitle(performerBean.getCity());
    }

    @Override
    public void showOperateTip(String tip) {
        locationItem.setSubtitle(tip);
    }

    @Override
    public void showSaveButton() {
        // Shows a dialog about the missing home location that cannot be cancelled. Confirm sends
        // the user to set the home location; cancel falls back to locating the device.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.h.ty_scene_no_home_location),
                getString(R.h.ty_scene_goto_set_home_location),
                getString(R.h.ty_scene_home_location_set),
                getString(R.h.cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        presenter.goToSetHomeLocation();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        onLocationSetCancelled();
                        return true;
                    }
                }).setCancelable(false);
    }

    @Override
    public void hideSaveButton() {
        // Only retitles the location row; no view is hidden here.
        locationItem.setTitle(R.h.ty_smart_positioning_city);
    }

    @Override
    public String getOperateName() {
        return locationItem.getSubtitle();
    }

    @Override
    public void showAddButton() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideAddButton() {
        adapter.reset();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with its first permission granted starts locating; a denial or any
        // other request does nothing here.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (presenter instanceof ConditionOperatePresenter) {
                ((ConditionOperatePresenter) presenter).startLocating();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the presenter gets the same data.
        if (presenter instanceof ConditionOperatePresenter) {
            ((ConditionOperatePresenter) presenter).onActivityResult(requestCode, resultCode, data);
        }
    }


    private void onLocationSetCancelled() {
        // Declining to set a home location still tries to get a city by locating the device.
        if (presenter != null && presenter instanceof ConditionOperatePresenter) {
            ((ConditionOperatePresenter) presenter).startLocating();
        }
    }

    @Override
    public String getPageName() {
        return "ConditionOperateListActivity";
    }

    @Override
    public boolean shouldConfirmOnBack() {
        // Tells the base class to ask for confirmation before leaving with back.
        return true;
    }

}
