/*
 * A broadcast receiver that routes an opened alarm, where the intent action itself encodes the
 * alarm. After parsing, the alarm center is told the alarm was opened, and a logged-in user is
 * required to go on. If the panel activity already shows the alarm's device, the app is just
 * brought to the foreground. Otherwise the device is queried and navigateToDevicePanel opens its
 * panel through the panel caller service, using the home activity as the starting point.
 */
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.utils.ActivityStackUtil;
import unnamed.AlarmCenter;
import unnamed.AlarmUtils;
import unnamed.PanelForegroundHelper;
import com.calverex.smart.api.service.MicroServiceManager;

public class OpenPanelReceiver extends BroadcastReceiver {

    /**
     * Delegates to navigateToDevicePanel.
     */
    public static void openPanelForDevice(Context context, DeviceBean deviceBean) {
        navigateToDevicePanel(context, deviceBean);
    }


    /**
     * Does nothing unless a non-finishing home activity and the panel caller service are both
     * available; the home activity is the context the panel is launched from.
     */
    public static void navigateToDevicePanel(Context context, DeviceBean deviceBean) {
        AbsPanelCallerService mPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        Activity homeActivity = ActivityStackUtil.getActivityByClassName("com.tuya.smart.hometab.activity.FamilyHomeActivity");
        if (homeActivity != null && !homeActivity.isFinishing() && mPanelCallerService != null) {
            mPanelCallerService.goPanelWithCheckAndTip(homeActivity, deviceBean.getDevId());
        }
    }

    /**
     * 查询当前正在显示的面板是否就是传进来的设备,如是返回true，否则false
     */
    public final boolean isPanelShowingDevice(String deviceId) {
        // Looks up the panel activity by class name, not by stack position, and compares the
        // "devId" extra of its intent; two nulls compare equal.
        boolean bRet = false;
        //已经在面板页面
        Activity topActivity = ActivityStackUtil.getActivityByClassName("com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity");
        if (topActivity != null && !topActivity.isFinishing()) {
            Intent intent = topActivity.getIntent();
            if (intent != null) {
                String devIdCurrent = intent.getStringExtra("devId");
                if (TextUtils.equals(devIdCurrent, deviceId)) bRet = true;
            }
        }
        return bRet;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        final AlarmBean alarmBean = AlarmUtils.parseAlarm(action);
        AlarmCenter.getInstance().onAlarmOpened(alarmBean);
        if (alarmBean == null) {
            return;
        }

        // Unlike the alarm delivery receiver, a missing login here just stops, without clearing
        // alarms.
        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            return;
        }
        final String deviceId = alarmBean.getBizId();


        // Avoids stacking a second panel for the same device; a backgrounded app is moved forward
        // instead.
        if (isPanelShowingDevice(deviceId)) {
            if (!PanelForegroundHelper.isAppForeground(context)) {
                PanelForegroundHelper.moveAppToForeground(context);
            }
            return;
        }

        //获取dp点
        ThingHomeSdk.getDataInstance().queryDev(deviceId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // The query result is needed for its device id; a null bean or an error leaves the
                // panel closed.
                if (deviceBean == null) {
                    return;
                }

                openPanelForDevice(context, deviceBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }
}
