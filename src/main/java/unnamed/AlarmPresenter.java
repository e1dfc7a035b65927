package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.timer.sdk.AbsTimerService;
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.presenter.IAlarmPresenter;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.panel.alarm.view.IAlarmListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The timer list of a device (or, in its subclasses, a group): lists its timers through the app's timer service (the cloud keeps
 * them), switches one on or off, deletes one after a confirm, and opens the timer setting page
 * (route addAlarm) to add one or change the tapped one.
 * On the setting page (its second constructor) it edits one timer: name, push, repeat days and data
 * points, and saves it to the cloud (a new one is added, a given one changed).
 */
public class AlarmPresenter implements IAlarmPresenter, AlarmListAdapter.OnModifyTimerListener {
    public static final int REQUEST_SETTING = 1;
    public static final int REQUEST_REPEAT = 2;

    protected final Activity activity;
    protected final IAlarmListView view;
    protected final String devId;
    protected final String taskName;
    protected final List<AlarmDpBean> dpBeans;
    protected final String ownerId;
    protected final TimerDeviceTypeEnum timerType;
    private final AbsTimerService timerService;
    private boolean destroyed;
    /** The setting page and its timer (null on the list). */
    protected IAddAlarmView addView;
    protected AlarmTimerWrapperBean timer;

    public AlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, String taskName,
                          List<AlarmDpBean> dpBeans) {
        this(activity, view, gwId, devId, taskName, dpBeans, devId, TimerDeviceTypeEnum.DEVICE);
    }

    /** The timers of the given owner: a device (its id) or a group (its id as text). */
    protected AlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, String taskName,
                             List<AlarmDpBean> dpBeans, String ownerId, TimerDeviceTypeEnum timerType) {
        this.activity = activity;
        this.view = view;
        this.devId = devId;
        this.taskName = taskName;
        this.dpBeans = dpBeans;
        this.ownerId = ownerId;
        this.timerType = timerType;
        this.timerService = MicroContext.getService(AbsTimerService.class.getName());
        loadTimers();
    }

    /** The setting page of one timer; the data points come as the list had them (extra_dp). */
    public AlarmPresenter(Activity activity, IAddAlarmView addView, AlarmTimerWrapperBean timer, String taskName) {
        this.activity = activity;
        this.view = null;
        this.addView = addView;
        this.timer = timer;
        this.devId = timer.getDevId();
        this.taskName = taskName;
        String dps = activity.getIntent().getStringExtra("extra_dp");
        List<AlarmDpBean> list = TextUtils.isEmpty(dps) ? null : JSON.parseArray(dps, AlarmDpBean.class);
        this.dpBeans = list == null ? new ArrayList<>() : list;
        this.ownerId = timer.getGroupId() > 0 ? String.valueOf(timer.getGroupId()) : timer.getDevId();
        this.timerType = timer.getGroupId() > 0 ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
        this.timerService = MicroContext.getService(AbsTimerService.class.getName());
        if (TextUtils.isEmpty(timer.getAlarmTimerBean().getTime())) {
            timer.getAlarmTimerBean().setTime(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        }
    }

    /** Lists the timers anew; a failed list shows none. */
    public void loadTimers() {
        if (timerService == null) {
            view.showTimers(new ArrayList<>());
            return;
        }
        timerService.queryAlarmTimers(null, ownerId, timerType, new IFenriRaResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> result) {
                if (!destroyed) {
                    view.showTimers(result == null ? new ArrayList<>() : new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(String code, String error) {
                if (!destroyed) {
                    view.showTimers(new ArrayList<>());
                }
            }
        });
    }

    /**
     * The setting page's extras that it reads: the timer (GWTIMER: a new one of this device or group,
     * or the tapped one), the timers' task, the data points and the toolbar colour.
     */
    protected Bundle settingExtras(AlarmTimerBean timerBean) {
        AlarmTimerWrapperBean wrapper = new AlarmTimerWrapperBean();
        wrapper.setDevId(devId);
        if (timerType == TimerDeviceTypeEnum.GROUP) {
            wrapper.setGroupId(Long.parseLong(ownerId));
        }
        if (timerBean != null) {
            wrapper.setMode(1);
            wrapper.setAlarmTimerBean(timerBean);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("GWTIMER", wrapper);
        bundle.putString("extro_task_name", taskName);
        bundle.putString("extra_dp", JSON.toJSONString(dpBeans));
        bundle.putInt("extra_title_background_color", view.getTitleBackgroundColor());
        return bundle;
    }

    @Override
    public void onAddClick() {
        openSetting(settingExtras(null));
    }

    @Override
    public void onItemClick(AlarmTimerBean timerBean) {
        openSetting(settingExtras(timerBean));
    }

    /** Opens the setting page (route addAlarm); the group and data-point lists open their own page. */
    protected void openSetting(Bundle extras) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "addAlarm", extras, REQUEST_SETTING));
    }

    /** Opens the given setting page with the extras, for its result. */
    protected void openSetting(Class<? extends Activity> page, Bundle extras) {
        Intent intent = new Intent(activity, page);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_SETTING);
    }

    public String getRemark() {
        String name = timer.getAlarmTimerBean().getAliasName();
        return name == null ? "" : name;
    }

    public boolean isAppPush() {
        return timer.getAlarmTimerBean().isIsAppPush();
    }

    /** Shows the device's data points (an edited timer's values chosen) and the time in the phone's clock mode. */
    public void loadDevice(String devId) {
        JSONObject values = null;
        if (timer.getMode() != 0 && !TextUtils.isEmpty(timer.getAlarmTimerBean().getValue())) {
            values = JSON.parseObject(timer.getAlarmTimerBean().getValue());
        }
        for (AlarmDpBean dp : dpBeans) {
            if (values != null && values.containsKey(dp.getDpId()) && dp.getRangeKeys() != null) {
                for (int i = 0; i < dp.getRangeKeys().size(); i++) {
                    if (String.valueOf(dp.getRangeKeys().get(i)).equals(String.valueOf(values.get(dp.getDpId())))) {
                        dp.setRealSelected(i);
                    }
                }
            }
        }
        addView.update(dpBeans);
        addView.setTimerSwitchVisible(true);
        addView.setTimeMode(DateFormat.is24HourFormat(activity) ? IAddAlarmView.TimeMode.MODE_24 : IAddAlarmView.TimeMode.MODE_12);
    }

    public void editRemark(final AdaptiveItemView remarkView) {
        final EditText input = new EditText(activity);
        input.setText(getRemark());
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    timer.getAlarmTimerBean().setAliasName(input.getText().toString());
                    remarkView.setSubtitle(getRemark());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void setAppPush(boolean appPush) {
        timer.getAlarmTimerBean().setIsAppPush(appPush);
    }

    /** Chooses the week days (Sunday first) that the timer repeats on, on the option page; none runs it once. */
    public void selectRepeat(String loops) {
        Intent intent = new Intent(activity, AlarmOptionActivity.class);
        intent.putExtra("mode", "mode_choose_day");
        intent.putExtra("extra_choose_day_mode", loops);
        intent.putExtra("extra_title_background_color",
                activity.getIntent().getIntExtra("extra_title_background_color", 0));
        activity.startActivityForResult(intent, REQUEST_REPEAT);
    }

    /** Saves the timer (the chosen time and data point values); saved, the page closes with RESULT_OK. */
    public void save() {
        AlarmTimerBean bean = timer.getAlarmTimerBean();
        String time = String.format(Locale.US, "%02d:%02d", addView.getHour24(), addView.getMinute());
        JSONObject dps = new JSONObject(true);
        for (AlarmDpBean dp : dpBeans) {
            int index = dp.getRealSelected();
            if (dp.getRangeKeys() != null && index >= 0 && index < dp.getRangeKeys().size()) {
                dps.put(dp.getDpId(), dp.getRangeKeys().get(index));
            }
        }
        JSONObject action = new JSONObject(true);
        action.put("time", time);
        action.put("dps", dps);
        JSONArray actions = new JSONArray();
        actions.add(action);
        TuyaTimerBuilder.Builder builder = new TuyaTimerBuilder.Builder()
                .devId(ownerId)
                .deviceType(timerType)
                .taskName(taskName)
                .loops(bean.getLoops() == null ? "0000000" : bean.getLoops())
                .aliasName(getRemark())
                .appPush(bean.isIsAppPush())
                .status(timer.getMode() == 0 ? TuyaTimerBuilder.STATUS_OPEN : bean.getStatus())
                .actions(actions.toJSONString());
        IFenriRaResultCallback<Boolean> callback = new IFenriRaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!destroyed) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(String code, String error) {
                if (!destroyed) {
                    ToastUtil.showToast(activity, error);
                }
            }
        };
        if (timerService == null) {
            callback.onFailure(null, "no timer service");
        } else if (timer.getMode() == 0) {
            timerService.addTimer(builder.build(), callback);
        } else {
            timerService.updateTimer(builder.timerId(Long.parseLong(bean.getGroupId())).build(), callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_REPEAT && resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra("extra_choose_day_mode") != null) {
            String loops = data.getStringExtra("extra_choose_day_mode");
            timer.getAlarmTimerBean().setLoops(loops);
            addView.showRepeatLoops(loops);
        }
    }

    /** Asks to delete the timer; confirmed, the cloud drops it and the list loses it. */
    @Override
    public void onItemLongClick(final AlarmTimerBean timerBean) {
        DialogUtil.simpleConfirmDialog(activity, activity.getString(StringRes.ty_delete), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                delete(timerBean);
            }
        });
    }

    public void delete(final AlarmTimerBean timerBean) {
        update(timerBean, TimerUpdateEnum.DELETE, new IFenriRaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!destroyed) {
                    view.removeTimer(timerBean);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                if (!destroyed) {
                    ToastUtil.showToast(activity, error);
                }
            }
        });
    }

    /** Switches the timer on or off; a failure shows it as it was. */
    @Override
    public void onModifyTimer(final AlarmTimerBean timerBean, final boolean open) {
        update(timerBean, open ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, new IFenriRaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                timerBean.setStatus(open ? 1 : 0);
                if (!destroyed) {
                    view.updateTimer(timerBean);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                if (!destroyed) {
                    view.updateTimer(timerBean);
                }
            }
        });
    }

    private void update(AlarmTimerBean timerBean, TimerUpdateEnum how, IFenriRaResultCallback<Boolean> callback) {
        if (timerService == null) {
            callback.onFailure(null, "no timer service");
            return;
        }
        timerService.updateTimer(ownerId, timerType, Collections.singletonList(timerBean.getGroupId()), how, callback);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
