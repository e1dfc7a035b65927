/*
 * Shows near-unlock status messages as one heads-up notification on a high-importance channel. The
 * notification manager and channel are set up on the first call to either notify method.
 * notifyByType shows a fixed message per NotifyType and drops repeats of the same type within one
 * minute. notifyMessage shows free text without that limit. Every message uses the same
 * notification id, so a new one replaces the one on screen. Tapping or dismissing it sends
 * CANCEL_NOTIFY to BleUnLockIBeaconScanReceiver.
 */
package com.calverex.smart.nearunlock.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.calverex.smart.nearunlock.R;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ChannelSetupHelper;
import unnamed.NotificationChannelFactory;

public class FindNotifyInstance {

    /**
     * Each constant carries the string resource shown for that status. getValue returns that
     * resource id, not display text.
     */
    public enum NotifyType {
        //进入围栏
        ENTER_GEOFENCE(R.string.notify_enter_geofence),
        //连接锁超时
        CONNECT_TIMEOUT(R.string.notify_connect_timeout),
        //连接锁成功
        CONNECT_SUCCESS(R.string.notify_connect_success),
        //查询信号超时rssi信号
        QUERY_RSSI_TIMEOUT(R.string.notify_query_rssi_timeout),
        //查询信号成功
        QUERY_RSSI_SUCCESS(R.string.notify_query_rssi_success),
        //发布开锁指令失败
        PUBLISH_UNLOCK_DP_FAIL(R.string.notify_publish_unlock_dp_fail),
        //远程修改锁dp成功
        UNLOCK_SUCCESS(R.string.notify_unlock_success),
        //近场解锁指令下发成功
        UNLOCK_JUST_PUBLISH_SUCCESS(R.string.notify_unlock_just_publish_success),
        //蓝牙未打开
        BLUETOOTH_CLOSE(R.string.notify_bluetooth_close),
        //没有定位权限
        LACK_OF_LOCATION_PERMISSION(R.string.notify_lack_of_location_permission);
        @StringRes
        private final int stringResId;
        NotifyType(@StringRes int stringResId) {
            this.stringResId = stringResId;
        }

        public int getValue() {
            return stringResId;
        }

    }

    private static final FindNotifyInstance instance = new FindNotifyInstance();

    /**
     * Null until the first notify call, which is why cancelNotification checks it.
     */
    private NotificationManager notificationManager;

    /**
     * Written by buildNotification and read right after by sendNotification. It always holds the
     * most recently built notification.
     */
    private Notification notification;

    /**
     * Time in milliseconds of the last shown notification for each type, used for the one-minute
     * limit.
     */
    private final Map<NotifyType, Long> lastNotifyTimes = new ConcurrentHashMap<>();

    /**
     * Channels only exist from Android O. Before that, this method just fetches the manager.
     */
    private void createNotifyChannel() {
        notificationManager = (NotificationManager) ThingSdk.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSetupHelper.setup();
            // Must match the channel id passed to NotificationCompat.Builder in buildNotification,
            // or the notification is not posted on this channel.
            String channelId = "thing_common";
            String channelName = ThingSdk.getApplication().getString(R.string.notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = NotificationChannelFactory.create(channelId, channelName, importance);
            channel.enableLights(true); //设置提示灯
            channel.setLightColor(Color.WHITE); //设置提示灯颜色
            channel.enableVibration(true); //设置震动
            notificationManager.createNotificationChannel(channel);
        }
    }

    private FindNotifyInstance() {
    }

    public static FindNotifyInstance getInstance() {
        return instance;
    }

    /**
     * This uses request code 1, like the scan PendingIntent in BeaconCapacityManagement. The
     * CANCEL_NOTIFY action makes the two intents differ, so they stay separate PendingIntents and
     * neither replaces the other.
     */
    private void buildNotification(Context context, String content) {
        Intent buttonIntent = new Intent(context, BleUnLockIBeaconScanReceiver.class);
        buttonIntent.setAction("CANCEL_NOTIFY");
        buttonIntent.setPackage(context.getPackageName());
        PendingIntent buttonPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            buttonPendingIntent = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            buttonPendingIntent = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notification = new NotificationCompat.Builder(context, "thing_common")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_small) //设置通知小icon
                .setContentIntent(buttonPendingIntent) //设置通知点击PendingIntent
                .setDeleteIntent(buttonPendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)//设置通知优先级
                .setCategory(Notification.CATEGORY_CALL) //设置类别为来电，可优先显示
                .setContentText(content) //设置通知正文
                .setWhen(System.currentTimeMillis())
                .build();
    }

    private void sendNotification() {
        // Fixed id 12001, shared with cancelNotification, so every message replaces the previous
        // one instead of stacking.
        notificationManager.notify(12001, notification);
    }

    /**
     * Does nothing if no notification has been requested yet.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(12001);
        }
    }

    /**
     * Example: ENTER_GEOFENCE at 0 s is shown, at 30 s it is dropped, and at 61 s it is shown
     * again. The time is stored only when a notification is shown, so dropped calls do not extend
     * the window. Each type is timed on its own. A null type is ignored.
     */
    public void notifyByType(NotifyType notifyType) {
        if (notifyType == null) {
            return;
        }
        if (notificationManager == null) {
            createNotifyChannel();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        Long lastTime = lastNotifyTimes.get(notifyType);
        long currentTime = System.currentTimeMillis();
        if (lastTime != null) {
            if (currentTime - lastTime < 1000 * 60) {
                return;
            }
        }
        lastNotifyTimes.put(notifyType, currentTime);
        buildNotification(context, context.getString(notifyType.getValue()));
        sendNotification();
    }


    /**
     * Has no one-minute limit and updates no timestamps, so every call replaces the current
     * notification.
     */
    public void notifyMessage(String content) {
        if (notificationManager == null) {
            createNotifyChannel();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        buildNotification(context, content);
        sendNotification();
    }
}
