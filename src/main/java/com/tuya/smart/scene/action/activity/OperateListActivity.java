/*
 * Lets the user pick an operate value for a scene action, either from a list of named options or
 * from number pickers whose range and display depend on the presenter's type checks. onCreate
 * builds the views before it creates OperateListPresenter, which calls back through
 * IOperateListView. showOperates fills the list, showTimeRange sets up the pickers and stores
 * startValue, endValue and stepSize, and showSelectedIndex moves the pickers to a saved value.
 * scaleValue, showSelectedIndex and getSelectedState all read those three fields, so showTimeRange
 * must run before them. Pressing back runs confirmSelection unless a subclass's
 * shouldConfirmOnBack returns true.
 */
package com.tuya.smart.scene.action.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.action.adapter.OperateAdapter;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.biz.api.R;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.OperateListPresenter;
import androidx.core.content.ContextCompat;
import unnamed.SceneChangeNotifier;
import unnamed.TextViewDrawableHelper;
import unnamed.TimeParser;
import unnamed.ValueConverter;

public class OperateListActivity extends BaseActivity implements IOperateListView {

    /**
     * Single picker for the percent and plain numeric types; the time type hides it and shows the
     * three time pickers instead.
     */
    private NumberPicker integerPicker;
    /**
     * 时间显示layout
     */
    private LinearLayout timeLayout;
    /**
     * Hour, minute and second pickers inside timeLayout, shown only for the time type.
     */
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;

    /**
     * Created in initPresenter, after initViews, so its callbacks find the views and the adapter
     * ready.
     */
    public OperateListPresenter presenter;
    private TextView humidityTip;
    protected RecyclerView recyclerView;
    /**
     * Container of all pickers; showTimeRange shows it and hides the list, and showOperates does
     * the reverse.
     */
    private View numberPickerLayout;
    protected OperateAdapter adapter;
    /**
     * 滚动条起始值
     */
    protected int startValue = 0;
    /**
     * 滚动条结束值
     */
    protected int endValue = 0;
    /**
     * 滚动步进
     */
    protected int stepSize = 0;
    /**
     * 滚动条最大值
     */
    private int maxValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_operate_list);
        initToolbar();
        setupHomeButton();
        // initViews must run before initPresenter because presenter callbacks such as showOperates
        // and showTimeRange touch the adapter, the list and the pickers.
        initViews();
        initPresenter();
    }

    protected void setupHomeButton() {
        setDisplayHomeAsUpEnabled();
    }

    protected void initPresenter() {
        presenter = new OperateListPresenter(this, this);
        // Data is loaded only when the presenter reports that it is not ready yet, so a presenter
        // that already holds data is not loaded twice.
        if (!presenter.isDataReady()) {
            presenter.loadData();
        }
    }

    protected void initViews() {
        numberPickerLayout = findViewById(R.id.rl_number_picker);
        recyclerView = (RecyclerView) findViewById(R.id.rv_func_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list; showOperates replaces its data later.
        List<OperateBean> items = new ArrayList<>();
        adapter = new OperateAdapter(this, items);
        recyclerView.setAdapter(adapter);

        integerPicker = (NumberPicker) findViewById(R.id.np_integer_choose);
        integerPicker.applyStyle();
        timeLayout = (LinearLayout) findViewById(R.id.ll_nps_time);
        hourPicker = (NumberPicker) findViewById(R.id.np_hour);
        hourPicker.applyStyle();
        minutePicker = (NumberPicker) findViewById(R.id.np_minute);
        minutePicker.applyStyle();
        secondPicker = (NumberPicker) findViewById(R.id.np_second);
        secondPicker.applyStyle();

        // A tap on a list row goes straight to the presenter, which decides what the chosen bean
        // means.
        adapter.setOnItemClickListener(new OperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OperateBean bean) {
                presenter.onOperateClick(bean);
            }
        });
        humidityTip = (TextView) findViewById(R.id.tv_humidity_tip);
        TextView subTitle = (TextView) findViewById(R.id.sub_title);

        //设置右箭头
        TextViewDrawableHelper.setDrawables(subTitle, new Drawable[]{null,
                null, ContextCompat.getDrawable(OperateListActivity.this, R.drawable.arrow_more), null}, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    /**
     * Turns a picker index into the shown value: the index times stepSize, plus startValue,
     * divided by scale, then capped at endValue. Example: startValue 10, stepSize 5, key 3 and
     * scale 10 give (10 + 15) / 10 = 2.5.
     */
    public double scaleValue(double key, double scale) {
        double value = (startValue + key * stepSize) / scale;
        return value > endValue ? endValue : value;
    }

    @Override
    public void showTimeRange(final int endValue, final int startValue, int stepSize, final int precisionTime) {
        // Switches the screen from list mode to picker mode and stores the range, so later index
        // and value conversions use the same bounds.
        numberPickerLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        this.startValue = startValue;
        this.endValue = endValue;
        this.stepSize = stepSize;
        // Percent type: indices 0 to 100 are shown directly with a percent sign, and
        // ValueConverter maps them to and from the stored range.
        if (presenter.isPercentType()) {
            maxValue = 100;
            final NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
            integerPicker.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            integerPicker.setFormatter(formatter);
            integerPicker.setMinValue(0);
            integerPicker.setMaxValue(maxValue);
        } else if (presenter.isPercentFromOneType()) {
            maxValue = 100;
            final NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
            integerPicker.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            integerPicker.setFormatter(formatter);
            integerPicker.setMinValue(1);
            integerPicker.setMaxValue(maxValue);
        } else if (presenter.isTimeType()) {
            maxValue = (endValue - this.startValue) / this.stepSize;
            // Fallback limits for a picker whose higher part is not on the start or end boundary.
            final int[] max = {24, 59, 59};
            final int[] min = {0, 0, 0};
            // TimeParser splits each bound into three parts. Index 0, 1 and 2 feed the hour,
            // minute and second pickers, and hours are limited to the start and end hours.
            final int[] endTime = TimeParser.toTimeParts(endValue);
            final int[] startTime = TimeParser.toTimeParts(this.startValue);
            final NumberPicker.Formatter hourFormatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "";
                }
            };
            final NumberPicker.Formatter minuteFormatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "";
                }
            };
            final NumberPicker.Formatter secondFormatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "";
                }
            };
            integerPicker.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            hourPicker.setFormatter(hourFormatter);
            hourPicker.setMinValue(startTime[0]);
            hourPicker.setMaxValue(endTime[0]);
            minutePicker.setFormatter(minuteFormatter);
            // The minute and second limits start at the full 0..59 range unless the start and end
            // times share the hour (and the minute). In that case the start and end parts bound
            // the lower pickers.
            if (endTime[0] == startTime[0]) {
                minutePicker.setMaxValue(endTime[1]);
                minutePicker.setMinValue(startTime[1]);
            } else {
                minutePicker.setMinValue(min[1]);
                minutePicker.setMaxValue(max[1]);
            }

            secondPicker.setFormatter(secondFormatter);
            if (endTime[0] == startTime[0] && endTime[1] == startTime[1]) {
                secondPicker.setMaxValue(endTime[2]);
                secondPicker.setMinValue(startTime[2]);
            } else {
                secondPicker.setMinValue(min[2]);
                secondPicker.setMaxValue(max[2]);
            }

            // When the hour changes, the minute range narrows to the end minute at the end hour
            // and to the start minute at the start hour, and otherwise widens to 0..59. Example:
            // with start 1:30:00 and end 3:15:00, choosing hour 3 gives minutes 0..15.
            hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (newVal == endTime[0]) {
                        minutePicker.setMaxValue(endTime[1]);
                    } else {
                        minutePicker.setMaxValue(max[1]);
                    }

                    if (newVal == startTime[0]) {
                        minutePicker.setMinValue(startTime[1]);
                    } else {
                        minutePicker.setMinValue(min[1]);
                    }
                }
            });
            // Same rule one level down: the second range narrows only when both the hour and the
            // minute sit on the end boundary or the start boundary.
            minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (hourPicker.getValue() == endTime[0] && newVal == endTime[1]) {
                        secondPicker.setMaxValue(endTime[2]);
                    } else {
                        secondPicker.setMaxValue(max[2]);
                    }
                    if (hourPicker.getValue() == startTime[0] && newVal == startTime[1]) {
                        secondPicker.setMinValue(startTime[2]);
                    } else {
                        secondPicker.setMinValue(min[1]);
                    }

                }
            });
        } else {
            // Plain numeric type: each index is one step. Example: startValue 10, endValue 100 and
            // stepSize 5 give indices 0..18. Integer division drops a partial last step, and a
            // stepSize of 0 throws ArithmeticException.
            maxValue = (this.endValue - this.startValue) / this.stepSize;
            // precisionTime is the number of decimals and scale is 10 to that power, so 2 gives a
            // scale of 100 and values with two decimals.
            final double scale = Math.pow(10, precisionTime);
            NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // With no decimals, the scaled value is cast to int, so 25.0 shows as 25
                    // followed by the unit.
                    if (scale == 1) {
                        return String.valueOf((int) scaleValue(value, scale)) + presenter.getUnit();
                    } else {
                        return String.format("%." + precisionTime + "f", scaleValue(value, scale)) + presenter.getUnit();
                    }
                }
            };
            integerPicker.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            integerPicker.setFormatter(formatter);
            integerPicker.setMinValue(0);
            integerPicker.setMaxValue(maxValue);
        }
    }


    @Override
    public void showSelectedIndex(int confidence) {
        // A value below startValue leaves all pickers as they are.
        if (confidence >= this.startValue) {
            if (presenter.isPercentType()) {
                int progress = ValueConverter.valueToPercent(confidence, this.startValue, this.endValue);
                integerPicker.setValue(progress);
            } else if (presenter.isPercentFromOneType()) {
                int progress = ValueConverter.valueToPercentFromOne(confidence, this.startValue, this.endValue);
                integerPicker.setValue(progress);
            } else if (presenter.isTimeType()) {
                // The value is divided by stepSize before it is split into parts, the reverse of
                // getSelectedState's multiplication by stepSize.
                int progress = confidence / this.stepSize;
                int[] time = TimeParser.toTimeParts(progress);
                hourPicker.setValue(time[0]);
                minutePicker.setValue(time[1]);
                secondPicker.setValue(time[2]);
            } else {
                // Reverse of the numeric formula in getSelectedState: value 25 with startValue 10
                // and stepSize 5 selects index 3, and a value between steps rounds down.
                int progress = (confidence - startValue) / stepSize;
                integerPicker.setValue(progress);
            }
        }
    }

    /**
     * Returns the key of the adapter's selected row, or null when no row is selected.
     */
    protected Object getSelectedKey() {
        OperateBean operate = adapter.getSelected();
        if (operate == null) {
            return null;
        }
        return operate.getKey();
    }

    public boolean hasSelectedItem() {
        return adapter.hasSelected();
    }

    @Override
    public void showOperates(List<OperateBean> operates) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(operates);
        numberPickerLayout.setVisibility(View.GONE);
    }

    @Override
    public String getOperateName() {
        return null;
    }

    @Override
    public void showOperateName(String name) {
        setTitle(name);
    }

    @Override
    public void showSubTitle(String subTitle) {
    }

    @Override
    public Object getSelectedState(boolean numberChanged) {
        // With numberChanged, the result comes from the pickers, turned back into a stored value;
        // otherwise it is the selected row's key, which may be null.
        if (numberChanged) {
            if (presenter.isPercentType()) {
                return ValueConverter.percentToValue(integerPicker.getValue(), startValue, endValue);
            } else if (presenter.isPercentFromOneType()) {
                return ValueConverter.percentFromOneToValue(integerPicker.getValue(), this.startValue, this.endValue);
            } else if (presenter.isTimeType()) {
                return TimeParser.toSeconds(new int[]{hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue()}) * stepSize;
            }
            // Numeric fallback: startValue plus the index times stepSize, without scaling, so
            // index 3 with start 10 and step 5 returns 25.
            return startValue + integerPicker.getValue() * stepSize;

        } else {
            return getSelectedKey();
        }
    }

    @Override
    public void showOperateCount(int count) {

    }

    @Override
    public void showOperateNames(List<String> names) {

    }

    @Override
    public int getOperateCount() {
        return 0;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Hiding the loading state also clears every item from the toolbar menu.
        getToolBar().getMenu().clear();
    }

    @Override
    public void showEmpty() {
        // With nothing to show, the user can only confirm the dialog, which then leaves through
        // onBackPressed.
        FamilyDialogUtils.showConfirmDialog(this, getString(R.string.scene_dp_not_exist), "", new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // Leaving this way also runs handleBack, so confirmSelection is tried even from
                // the empty state.
                onBackPressed();
            }
        });
    }

    @Override
    public void hideEmpty() {
        humidityTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddButton() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideAddButton() {

    }

    @Override
    public void showSaveButton() {
    }

    @Override
    public void hideSaveButton() {
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and handleBack may then save the selection.
        super.onBackPressed();
        handleBack();
    }

    public void handleBack() {
        if (!shouldConfirmOnBack()) {
            confirmSelection();
        }
    }

    /**
     * Returns false here, so handleBack always confirms; a subclass can return true to skip that
     * step.
     */
    protected boolean shouldConfirmOnBack() {
        return false;
    }

    public void confirmSelection() {
        // Numeric types read the pickers and other types read the list selection. A null result,
        // such as when no row is selected, skips both the save and the change notice.
        Object state = getSelectedState(presenter.isNumberType());
        if (state == null) {
            return;
        } else {
            presenter.saveOperate();
            // SceneChangeNotifier is told only after saveOperate has been called.
            SceneChangeNotifier.notifyChanged();
        }
    }

    @Override
    public void finishActivity() {
        ActivityUtils.finishActivity(this, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "OperateListActivity";
    }

    @Override
    public void showPlace(PlaceFacadeBean placeFacadeBean) {
    }
}
