package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.constant.ServiceNotification;
import com.calverex.stencil.app.ThingResConfig;

/**
 * The keep-alive services' foreground notice: the app's "service" channel (the one the start-up's
 * service notification is posted on) and that notification, or a plain one with the app's name.
 */
public final class NotificationHelper {

    private static final String CHANNEL_ID = "service";

    private NotificationHelper() {
    }

    public static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = MicroContext.getApplication();
            int nameId = com.calverex.smart.android.common.utils.NotificationHelper.getStringId(context,
                    "notificationChannelName");
            String name = nameId == 0 ? "default_channel" : context.getString(nameId);
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static Notification buildNotification(Context context) {
        Notification notification = ServiceNotification.getInstance().getNotification();
        if (notification != null) {
            return notification;
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(ThingResConfig.getPushIconResId())
                .setContentTitle(ThingUtil.getApplicationName(context))
                .setOngoing(true)
                .build();
    }
}
