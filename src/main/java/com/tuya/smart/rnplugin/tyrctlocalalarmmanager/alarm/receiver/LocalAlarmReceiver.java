/*
 * Receives a scheduled local alarm broadcast whose action encodes the alarm, and decides whether
 * to surface it. The parsed alarm must be push-enabled, not paused, already due and at most 20
 * seconds late. A user must be logged in, and the alarm needs a non-empty device id. When all of
 * these hold, a broadcast to NotifyPanelReceiver carries the alarm identity and the alarm center
 * dispatches the alarm: directly when offline, otherwise after a successful device query.
 */
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import unnamed.AlarmCenter;
import unnamed.AlarmUtils;

public class LocalAlarmReceiver extends BroadcastReceiver {

    /**
     * Uses the application context for the system service; a missing connectivity manager or no
     * active network counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获得网络连接服务
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        final AlarmBean alarmBean = AlarmUtils.parseAlarm(action);
        if (alarmBean == null) {
            return;
        }

        if (alarmBean.getIsPush() == 0 || alarmBean.getIsPause() == 1) {
            return;
        }

        // Early deliveries are dropped; together with the 20-second check below, an alarm due 5000
        // ms ago passes, while one due 25000 ms ago does not.
        if (alarmBean.getNotifyTime() > System.currentTimeMillis()) {
            return;
        }

        // Ignore alarms that fired more than 20 seconds ago
        if ((double) (System.currentTimeMillis() - alarmBean.getNotifyTime()) > 20000) {
            return;
        }

        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            // Without a logged-in user, all stored alarms are cleared instead of shown.
            AlarmUtils.clearAlarms();
            return;
        }

        if (TextUtils.isEmpty(alarmBean.getBizId())) {
            return;
        }

        // When offline, the device query is skipped and the alarm is shown at once; setPackage
        // keeps the broadcast inside this app.
        if (!isNetworkAvailable(ThingSdk.getApplication())) {
            final Intent intentShow = new Intent(context, NotifyPanelReceiver.class);
            intentShow.setAction(alarmBean.getIdentify());
            intentShow.setPackage(context.getPackageName());
            context.sendBroadcast(intentShow);

            AlarmCenter.getInstance().dispatchAlarm(alarmBean, context);
            return;
        }

        //获取dp点
        ThingHomeSdk.getDataInstance().queryDev(alarmBean.getBizId(), new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                final Intent intentShow = new Intent(context, NotifyPanelReceiver.class);
                intentShow.setAction(alarmBean.getIdentify());
                intentShow.setPackage(context.getPackageName());
                context.sendBroadcast(intentShow);

                AlarmCenter.getInstance().dispatchAlarm(alarmBean, context);
            }

            // A failed device query ends handling with no notification broadcast and no dispatch.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }
}
