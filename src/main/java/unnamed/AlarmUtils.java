package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A local alarm travels as its intents' action: the alarm as JSON, which is also its identity.
 * Keeps the identities whose notifications are shown, so that signing out clears them.
 */
public final class AlarmUtils {

    private static final Set<String> SHOWN = new CopyOnWriteArraySet<>();

    private AlarmUtils() {
    }

    /** The alarm that an action carries, or null when the action is no alarm. */
    public static AlarmBean parseAlarm(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        try {
            AlarmBean bean = JSON.parseObject(action, AlarmBean.class);
            if (bean != null && TextUtils.isEmpty(bean.getIdentify())) {
                bean.setIdentify(action);
            }
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The notification id of an alarm. */
    public static int notificationId(AlarmBean bean) {
        return bean.getIdentify().hashCode();
    }

    static void shown(AlarmBean bean) {
        SHOWN.add(bean.getIdentify());
    }

    static void opened(AlarmBean bean) {
        SHOWN.remove(bean.getIdentify());
    }

    /** Takes down every alarm notification shown. */
    public static void clearAlarms() {
        NotificationManager manager = (NotificationManager) ThingSdk.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (String identify : SHOWN) {
            if (manager != null) {
                manager.cancel(identify.hashCode());
            }
        }
        SHOWN.clear();
    }
}
