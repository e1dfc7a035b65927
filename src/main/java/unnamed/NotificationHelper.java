package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.constant.ServiceNotification;
import com.calverex.stencil.app.ThingResConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The keep-alive services' foreground notice: the app's "service" channel (the one the start-up's
 * service notification is posted on) and that notification, or a plain one with the app's name.
 * For the BLE RN module: whether the app may notify, its notification settings page, and which of
 * the message apps whose notices a device can relay are on the phone.
 */
public final class NotificationHelper {

    private static final String CHANNEL_ID = "service";

    /** The message apps by the numbers the module answers: 0 WeChat, 1 QQ. */
    private static final String[] MESSAGE_APPS = {"com.tencent.mm", "com.tencent.mobileqq"};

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

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(MicroContext.getApplication()).areNotificationsEnabled();
    }

    public static void openNotificationSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Integer> getLocalSupportAppList(Activity activity) {
        List<Integer> installed = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        for (int i = 0; i < MESSAGE_APPS.length; i++) {
            try {
                packageManager.getPackageInfo(MESSAGE_APPS[i], 0);
                installed.add(i);
            } catch (PackageManager.NameNotFoundException e) {
                // not on the phone
            }
        }
        return installed;
    }
}
