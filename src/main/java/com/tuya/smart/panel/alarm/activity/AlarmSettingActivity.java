/*
 * Lets the user create or edit one alarm timer. Intent extras supply the timer wrapper, repeat
 * mode, task name and title colour, and the views are built from them; an AlarmPresenter then
 * takes over loading the device, editing the remark, choosing the repeat and saving. The activity
 * also serves as the presenter's view: it returns the picked time as a 24-hour hour plus minute,
 * shows the repeat text, switches the hour picker between 12- and 24-hour ranges and fills the
 * data-point list. Taps on the save item pass through a two-second throttle, and the subscription
 * is disposed in onDestroy.
 */
package com.tuya.smart.panel.alarm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.syteno.stencil.bean.AlarmDpBean;
import com.tuya.smart.panel.alarm.adapter.AlarmDpListAdapter;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AlarmPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.DeviceTimezoneUpdater;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoopsFormatter;
import unnamed.MenuRes;
import unnamed.StringRes;
import unnamed.TimeZoneUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.ViewUtils;

public class AlarmSettingActivity extends BaseActivity implements IAddAlarmView {

    public TextView repeatTextView;
    public AdaptiveItemView remarkView;
    /**
     * meridiemPicker value 0 means AM and 1 means PM, both in getHour24 and in setTimeValue.
     */
    public NumberPicker hourPicker, meridiemPicker;
    public TextView tipView;
    public SwitchButton timerSwitch;
    public RecyclerView listView;
    public AlarmPresenter presenter;
    public AlarmDpListAdapter adapter;
    public RelativeLayout remarkLayout;
    public RelativeLayout timerSwitchLayout;
    public Disposable saveDisposable;
    /**
     * Any nonzero value hides the repeat row in initView.
     */
    public int repeatMode = 0;
    public String taskName;
    /**
     * 0 means no colour was passed, so the toolbar keeps its default background.
     */
    public int titleBackgroundColor = 0;
    public NumberPicker minutePicker;
    public AlarmTimerWrapperBean timerBean;
    /**
     * Chooses both the hour picker's range and how getHour24 converts its value; the presenter
     * changes it through setTimeMode.
     */
    public TimeMode timeMode = TimeMode.MODE_24;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.panel_activity_add_alarm);
        // The order matters: initView dereferences timerBean, which initData fills, and
        // initPresenter writes to remarkView and timerSwitch, which initView finds.
        initData();
        initView();
        initPresenter();
    }

    public final void initData() {
        timerBean = getIntent().getParcelableExtra("GWTIMER");
        // With no wrapper under "GWTIMER" the screen is adding a timer, so a fresh bean is made
        // with mode 0; mode 0 picks the "add" title and allows the current-time default in
        // setTimeMode.
        if (timerBean == null) {
            timerBean = new AlarmTimerWrapperBean();
            timerBean.setMode(0);

        }
        // The subclasses' initPresenter overrides read this same key again.
        taskName = getIntent().getStringExtra("extro_task_name");
        repeatMode = getIntent().getIntExtra("extra_repeat_mode", 0);
        titleBackgroundColor = getIntent().getIntExtra("extra_title_background_color", 0);
    }

    public void initPresenter() {
        presenter = new AlarmPresenter(this, this, timerBean, taskName);
        // These presenter values overwrite the remark and push state that initView already took
        // from the bean.
        remarkView.setSubtitle(presenter.getRemark());
        timerSwitch.setChecked(presenter.isAppPush());
        // A group id of 0 marks a single-device timer, so only then is there a device to load.
        if (timerBean != null && timerBean.getGroupId() == 0) {
            presenter.loadDevice(timerBean.getDevId());
        }
    }

    @SuppressLint("HandlerCheck")
    public final void initView() {
        hideTitleBarLine();
        timerSwitch = (SwitchButton) findViewById(IdRes.timer_switch);
        remarkView = (AdaptiveItemView) findViewById(IdRes.tv_remark);
        remarkLayout = (RelativeLayout) findViewById(IdRes.rl_remark);
        timerSwitchLayout = (RelativeLayout) findViewById(IdRes.rl_timer_switch);
        // Group timers never show the push switch. For a device timer, the switch is hidden when
        // the device is virtual, and when the device is missing the screen toasts and closes.
        if (timerBean.getGroupId() > 0) {
            timerSwitchLayout.setVisibility(View.GONE);
        } else {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(timerBean.getDevId());
            if (deviceBean == null) {
                L.e("AddAlarmActivity", "devicebean == null");
                ToastUtil.showToast(this, StringRes.device_has_unbinded);
                // The finish is delayed 1.5 s so the toast can be seen; the rest of initView still
                // runs in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            } else if (deviceBean.isVirtual()) {
                timerSwitchLayout.setVisibility(View.GONE);
            }
        }

        // A null or empty alias is stored back as "", so later reads of the alias get a non-null
        // string.
        if (TextUtils.isEmpty(timerBean.getAlarmTimerBean().getAliasName())) {
            remarkView.setSubtitle("");
            timerBean.getAlarmTimerBean().setAliasName("");
        } else {
            remarkView.setSubtitle(timerBean.getAlarmTimerBean().getAliasName());

        }
        remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.editRemark(remarkView);
            }
        });
        // The initial state is set before the listener is attached, so it does not call
        // presenter.setAppPush.
        timerSwitch.setChecked(timerBean.getAlarmTimerBean().isIsAppPush());
        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ViewTrackerAgent.onCheckedChanged(compoundButton, b);
                presenter.setAppPush(b);
            }
        });
        repeatTextView = (TextView) findViewById(IdRes.tv_add_alarm_repeat_setting);
        // The click listener below is still registered, but the user cannot reach a hidden row.
        if (repeatMode != 0) {
            findViewById(IdRes.rl_add_alarm_repeat_layout).setVisibility(View.GONE);
        }

        listView = (RecyclerView) findViewById(IdRes.rv_add_alarm_list);
        // set repeat
        findViewById(IdRes.rl_add_alarm_repeat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The presenter gets the current loops string; results of activities are forwarded
                // to it in onActivityResult.
                presenter.selectRepeat(timerBean.getAlarmTimerBean().getLoops());
            }
        });

        tipView = (TextView) findViewById(IdRes.tv_gcm_tip);

        // setupToolbar ends in checkTimezone, which may show tipView, so tipView has to be looked
        // up first.
        initToolbar();
        setupToolbar();
        hourPicker = (NumberPicker) findViewById(IdRes.np_hour);
        minutePicker = (NumberPicker) findViewById(IdRes.np_minute);
        meridiemPicker = (NumberPicker) findViewById(IdRes.np_meridiem);
        meridiemPicker.setMaxValue(1);
        meridiemPicker.setMinValue(0);
        meridiemPicker.setValue(0);
        meridiemPicker.refresh();
        // Index 0 shows the AM label and index 1 the PM label, matching the values read in
        // getHour24.
        meridiemPicker.setDisplayedValues(new String[]{getString(StringRes.timer_am),
                getString(StringRes.timer_pm)});
        // repeatTextView is already bound at this point, so the bean's saved loops show straight
        // away.
        showRepeatLoops(timerBean.getAlarmTimerBean().getLoops());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        int listDividerColor = getResources().getColor(ColorRes.ty_theme_color_b6_n7);
        listView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(listDividerColor)
                .sizeResId(DimenRes.single_pix)
                .build());
        // The list starts empty; update() fills it when the presenter delivers data points.
        adapter = new AlarmDpListAdapter(this, LayoutRes.panel_list_item_setting, new ArrayList<AlarmDpBean>());

        listView.setAdapter(adapter);

    }

    public final void setupToolbar() {
        if (timerBean.getMode() == 0) {
            setTitle(getString(StringRes.add_alarm_timer));
        } else {
            setTitle(getString(StringRes.edit_timer));
        }
        // Save taps are pushed into this subject instead of calling save directly, so they can be
        // throttled below.
        final PublishSubject<String> subject = PublishSubject.create();
        setMenu(MenuRes.panel_toolbar_top_add_alarm, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == IdRes.action_menu_save) {
                    subject.onNext("click");
                }
                // Returning false does not report the click as handled.
                return false;
            }
        });
        // tint the save action title
        MenuItem menuItem = mToolBar.getMenu().findItem(IdRes.action_menu_save);
        SpannableString title = new SpannableString(menuItem.getTitle());
        // The colour span covers the whole title, from 0 to its length.
        title.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.primary_button_bg_color)), 0,
                title.length(), 0);
        menuItem.setTitle(title);
        // throttleFirst keeps only the first tap in each two-second window, so a double tap on
        // save calls presenter.save() once.
        saveDisposable = subject.throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        presenter.save();
                    }
                });
        setDisplayHomeAsUpEnabled();
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor);
        }
        // 检查时区
        checkTimezone();
    }

    public final void checkTimezone() {
        // Device timer: a tip appears when the device's timezone differs from the phone's; a
        // device with no timezone that is not shared has its timezone updated instead. Group
        // timer: the account timezone is compared, and an empty one is replaced with the phone's.
        if (timerBean.getGroupId() == 0) {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(timerBean.getDevId());
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getTimezoneId())) {
                String timezoneId = deviceBean.getTimezoneId();
                if (!TextUtils.equals(ThingCommonUtil.getTimeZoneId(), timezoneId)) {
                    showTimezoneTip(deviceBean.getTimezoneId());
                }
            } else if (deviceBean != null && !deviceBean.getIsShare()) {
                new DeviceTimezoneUpdater().updateTimezone(deviceBean.getDevId());
            }

        } else {
            String timezoneId = ThingHomeSdk.getUserInstance().getUser().getTimezoneId();
            // If the account timezone is empty, showTimezoneTip returns without showing anything,
            // and the next step uploads the phone's zone.
            if (!TextUtils.equals(timezoneId, ThingCommonUtil.getTimeZoneId())) {
                showTimezoneTip(timezoneId);
            }
            // 如果为空，则更新该数据
            if (TextUtils.isEmpty(timezoneId)) {
                ThingHomeSdk.getUserInstance()
                        .updateTimeZone(ThingCommonUtil.getTimeZoneId(), null);
            }
        }
    }

    public final void showTimezoneTip(String timezoneId) {
        // An empty id shows no tip, so tipView stays in its current state.
        if (TextUtils.isEmpty(timezoneId)) {
            return;
        }
        ViewUtils.setViewVisible(tipView);
        String zone = TimeZoneUtils.formatTimeZone(timezoneId);
        tipView.setText(String.format(getString(StringRes.ty_tp_timer_zone_remian), zone));
    }

    @Override
    public void update(List<AlarmDpBean> alarmDps) {
        if (adapter != null) {
            // The whole list is replaced and redrawn; nothing is merged.
            adapter.setData(alarmDps);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getHour24() {
        int hour = hourPicker.getValue();
        if (timeMode == TimeMode.MODE_12) {
            if (meridiemPicker.getValue() == 1) {
                if (hour == 12) {
                    return 12;
                }
                hour += 12;
                return hour;
            } else {
                if (hour == 12) {
                    return 0;
                }
                return hour;
            }
        }
        return hour;
    }

    @Override
    public int getMinute() {
        return minutePicker.getValue();
    }

    @Override
    public void showRepeatLoops(String loops) {
        if ("0111110".equals(loops)) {
            repeatTextView.setText(StringRes.weekday);
        } else if ("1000001".equals(loops)) {
            repeatTextView.setText(StringRes.weekend);
        } else if ("1111111".equals(loops)) {
            repeatTextView.setText(StringRes.everyday);
        } else if ("0000000".equals(loops)) {
            repeatTextView.setText(StringRes.clock_timer_once);
        } else {
            repeatTextView.setText(LoopsFormatter.formatLoops(this, loops));
        }
    }

    @Override
    public void setTimerSwitchVisible(boolean visible) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance()
                .getDeviceBean(timerBean.getDevId());
        // The switch shows only when the device exists, is not virtual and the presenter asks for
        // it; a group timer's device id lookup also decides here.
        if (deviceBean == null || deviceBean.isVirtual() || !visible) {
            timerSwitchLayout.setVisibility(View.GONE);
        } else {
            timerSwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTimeMode(TimeMode mode) {
        this.timeMode = mode;
        if (mode == TimeMode.MODE_24) {
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
        } else {
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);
        }
        // The placeholder 8 is overwritten by setTimeValue at the end of this method.
        hourPicker.setValue(8);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(0);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        if (timerBean.getMode() == 0 && tipView.getVisibility() == View.VISIBLE) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String time = sdf.format(new Date());
            setTimeValue(time);
        } else {
            setTimeValue(timerBean.getAlarmTimerBean().getTime());
        }
    }

    public final void setTimeValue(String time) {
        // time must be "H:mm" with numeric parts, otherwise split or parseInt throws. In 12-hour
        // mode, "00:30" becomes 12 AM, "12:10" becomes 12 PM and "13:05" becomes 1 PM; the
        // meridiem picker is shown only in that mode.
        String[] timeStrs = time.split(":");
        minutePicker.setValue(Integer.parseInt(timeStrs[1]));
        int hour = Integer.parseInt(timeStrs[0]);
        if (timeMode == TimeMode.MODE_12) {
            meridiemPicker.setVisibility(View.VISIBLE);
            if (hour >= 12) {
                hour = hour == 12 ? hour : hour - 12;
                meridiemPicker.setValue(1);
            } else {
                hour = hour == 0 ? 12 : hour;
                meridiemPicker.setValue(0);
            }
        } else {
            meridiemPicker.setVisibility(View.GONE);
        }
        // The hour is set last, after setTimeMode has already set the picker's range to fit it.
        hourPicker.setValue(hour);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Disposing stops any queued save tap from reaching the presenter after the screen is
        // destroyed.
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
            saveDisposable = null;
        }
    }

    @Override
    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    @Override
    public String getPageName() {
        // Subclasses that don't override this, such as GroupAddAlarmActivity, report this same
        // name.
        return "AddAlarmActivity";
    }
}
