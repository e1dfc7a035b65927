/*
 * Runs location tracking for a sport session as a service. It reads a JSON SportRequest from the
 * start intent, shows a notification and enters the foreground, then hands the request to
 * SportLocationManager. It registers with the SDK event bus in onCreate and unregisters in
 * onDestroy. Between those calls, SportStatusEvent pause and continue events change the foreground
 * state and are passed on to the location manager. Only onStartCommand sets deviceId and request,
 * so onDestroy and notification rebuilds use whatever the last valid start command delivered.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.utils.NotificationUtils;
import com.calverex.smart.messagepush.utils.PermissionsUtils;

public class SportService extends Service {
    private static final String LOG_TAG = "MessagePush_TAG";

    private String deviceId;
    private SportRequest request;

    /**
     * Builds the notification from the current request's exercise and location strings, passing
     * nulls if no request has been parsed yet. It posts the notification under NOTIFICATION_ID and
     * then calls startForeground with the same id, so one notification serves both purposes.
     */
    private void showForegroundNotification() {
        String exerciseString = null;
        String locationString = null;
        if (request != null) {
            exerciseString = request.exerciseString;
            locationString = request.locationString;
        }
        // 核心逻辑就是使用一个Service持有一个通知，然后startForeground
        Notification notification = NotificationUtils.buildNotification(this, exerciseString, locationString, "watch_sports_notification");
        NotificationUtils.getNotificationManager(this).notify(NotificationUtils.NOTIFICATION_ID, notification);
        // 启动前台服务，安卓14+要求使用前要声明权限
        startForeground(NotificationUtils.NOTIFICATION_ID, notification);
    }

    /**
     * The location manager is paused even when permissions are missing. Only the foreground
     * removal depends on both permissions, so without them the service keeps its current
     * foreground state.
     */
    private void pauseLocationTracking(String devId) {
        SportLocationManager.getInstance().pauseLocation(devId);
        // 具备前台服务权限时，停止前台服务
        if (PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE) && PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
            stopForeground(true);  // true 表示移除通知
        }
    }

    /**
     * Location resumes unconditionally, and the notification is re-posted only when both
     * foreground permissions are held. An IllegalStateException from startForeground is logged as
     * a warning, so it never propagates out of the event handler.
     */
    private void resumeLocationTracking(String devId) {
        SportLocationManager.getInstance().resumeLocation(devId);
        // 具备前台服务权限时，重新显示通知并进入前台
        if (PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE) && PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
            try {
                showForegroundNotification();
            } catch (IllegalStateException e) {
                L.w(LOG_TAG, "startForeground not allowed: " + e.getMessage());
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        L.i(LOG_TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(LOG_TAG, "SportService onCreate");
        // This registration is what lets onEvent receive SportStatusEvent. The unregister in
        // onDestroy balances it.
        FenriRaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(LOG_TAG, "SportService onDestroy");
        // 停止前台服务，安卓14+需具备前台服务权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE)
                        && PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
                    stopForeground(Service.STOP_FOREGROUND_REMOVE);
                }
            } else {
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
            }
        }
        // deviceId is still null here if no start command ever carried a non-empty request.
        SportLocationManager.getInstance().stopLocation(deviceId);
        FenriRaSdk.getEventBus().unregister(this);
    }

    /**
     * @param event 运动状态变化事件，暂停或继续定位
     */
    public void onEvent(SportStatusEvent event) {
        switch (event.statusEnum) {
            case PAUSE: {
                pauseLocationTracking(event.devId);
                break;
            }
            case CONTINUE:
                resumeLocationTracking(event.devId);
                break;
            // Any other status value is ignored.
            default:
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(LOG_TAG, "SportService onStartCommand");
        if (intent == null) {
            L.e(LOG_TAG, "SportService onStartCommand intent is null");
        } else {
            Bundle bundle = intent.getExtras();
            // getExtras returns null when the intent has no extras; requestString is then null.
            String requestString = bundle != null ? bundle.getString("sportRequest") : null;
            // Both null and the empty string take this branch, so nothing is parsed and location
            // tracking is not started.
            if (TextUtils.isEmpty(requestString)) {
                L.w(LOG_TAG, "request is null");
            } else {
                L.i(LOG_TAG, "startRunning: " + requestString);
                // A malformed JSON string makes parseObject throw, and the exception leaves
                // onStartCommand uncaught.
                request = JSON.parseObject(requestString, SportRequest.class);
                deviceId = request.devId;
                // 安卓8+显示通知，安卓14+需具备前台服务权限
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE)
                                && PermissionsUtils.hasPermission(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
                            NotificationUtils.createNotificationChannel(this, "watch_sports_notification");
                            showForegroundNotification();
                        }
                    } else {
                        NotificationUtils.createNotificationChannel(this, "watch_sports_notification");
                        showForegroundNotification();
                    }
                }
                SportLocationManager.getInstance().startLocation(request);
            }
        }
        // The start mode returned is the base Service default.
        return super.onStartCommand(intent, flags, startId);
    }
}
