package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/**
 * The camera push service's notices: showPushNotification puts a camera's push up as a notification (the intent's
 * "title" and "content"), one per device, whose tap sends the intent that the camera made;
 * openDoorbellCall opens a device's doorbell call through the route camera_action_doorbell with its parameters.
 */
public final class PushRouter {

    private static final String CHANNEL_ID = "camera_push";

    private PushRouter() {
    }

    public static void showPushNotification(Intent intent, Context context, String devId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    ThingUtil.getApplicationName(context), NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent open = PendingIntent.getActivity(context, devId == null ? 0 : devId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(NotificationIconHelper.getSmallIcon())
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        manager.notify(devId, 0, notification);
    }

    public static void openDoorbellCall(String devId, Bundle params) {
        params.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "camera_action_doorbell").withExtras(params));
    }
}
