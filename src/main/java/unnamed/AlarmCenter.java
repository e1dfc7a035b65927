package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.calverex.android.eventbus.ThingLiveData;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.event.EventOfAlarm;

/** Tells the app of rung local alarms (its live data) and takes an alarm's notification down when it is opened. */
public final class AlarmCenter implements EventOfAlarm {

    private static final AlarmCenter INSTANCE = new AlarmCenter();

    private final ThingLiveData<AlarmBean> alarmLiveData = new ThingLiveData<>("local_alarm");

    private AlarmCenter() {
    }

    public static AlarmCenter getInstance() {
        return INSTANCE;
    }

    @Override
    public ThingLiveData<AlarmBean> getAlarmLiveData() {
        return alarmLiveData;
    }

    /** An alarm rang: its notification is asked for and the alarm is posted to the live data. */
    public void dispatchAlarm(AlarmBean alarmBean, Context context) {
        AlarmUtils.shown(alarmBean);
        alarmLiveData.postValue(alarmBean);
    }

    /** An alarm's notification was opened (null when its action held no alarm). */
    public void onAlarmOpened(AlarmBean alarmBean) {
        if (alarmBean == null) {
            return;
        }
        AlarmUtils.opened(alarmBean);
        NotificationManager manager = (NotificationManager) com.calverex.smart.sdk.ThingSdk.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(AlarmUtils.notificationId(alarmBean));
        }
    }
}
