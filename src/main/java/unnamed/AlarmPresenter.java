package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.timer.sdk.AbsTimerService;
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.bean.AlarmDpBean;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.presenter.IAlarmPresenter;
import com.tuya.smart.panel.alarm.view.IAlarmListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The timer list of a device (or, in its subclasses, a group): lists its timers through the app's timer service (the cloud keeps
 * them), switches one on or off, deletes one after a confirm, and opens the timer setting page
 * (route addAlarm) to add one.
 */
public class AlarmPresenter implements IAlarmPresenter, AlarmListAdapter.OnModifyTimerListener {
    public static final int REQUEST_SETTING = 1;

    protected final Activity activity;
    protected final IAlarmListView view;
    protected final String taskName;
    protected final String ownerId;
    protected final TimerDeviceTypeEnum timerType;
    private final AbsTimerService timerService;
    private boolean destroyed;

    public AlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, String taskName,
                          List<AlarmDpBean> dpBeans) {
        this(activity, view, taskName, devId, TimerDeviceTypeEnum.DEVICE);
    }

    /** The timers of the given owner: a device (its id) or a group (its id as text). */
    protected AlarmPresenter(Activity activity, IAlarmListView view, String taskName, String ownerId,
                             TimerDeviceTypeEnum timerType) {
        this.activity = activity;
        this.view = view;
        this.taskName = taskName;
        this.ownerId = ownerId;
        this.timerType = timerType;
        this.timerService = MicroContext.getService(AbsTimerService.class.getName());
        loadTimers();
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

    /** The setting page's extras that it reads: the timers' task and the toolbar colour. */
    protected Bundle settingExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("extro_task_name", taskName);
        bundle.putInt("extra_title_background_color", view.getTitleBackgroundColor());
        return bundle;
    }

    @Override
    public void onAddClick() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "addAlarm", settingExtras(), REQUEST_SETTING));
    }

    @Override
    public void onItemClick(AlarmTimerBean timerBean) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "addAlarm", settingExtras(), REQUEST_SETTING));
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
