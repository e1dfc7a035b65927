/*
 * Routes a tapped local alarm to its device panel. route parses the alarm from the "action" extra
 * and reports it to the alarm center. It stops unless the bean parsed and a user is logged in. If
 * the panel activity already shows that device, the app is only brought to the front; otherwise
 * the device is queried and goToDevicePanel asks the panel caller service to open it from the home
 * activity.
 */
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.api.module.ModuleApp;
import unnamed.AlarmCenter;
import unnamed.AlarmUtils;
import unnamed.PanelForegroundHelper;
import com.calverex.smart.api.service.MicroServiceManager;

public class LocalAlarmApp extends ModuleApp {

    /**
     * Thin entry point that delegates to goToDevicePanel.
     */
    public static void openDevicePanel(Context context, DeviceBean deviceBean) {
        goToDevicePanel(context, deviceBean);
    }


    /**
     * Needs both a live, non-finishing home activity on the stack and a registered panel caller
     * service; if either is missing, the call does nothing.
     */
    public static void goToDevicePanel(Context context, DeviceBean deviceBean) {
        AbsPanelCallerService mPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        Activity homeActivity = ActivityStackUtil.getActivityByClassName("com.tuya.smart.hometab.activity.FamilyHomeActivity");
        if (homeActivity != null && !homeActivity.isFinishing() && mPanelCallerService != null) {
            mPanelCallerService.goPanelWithCheckAndTip(homeActivity, deviceBean.getDevId());
        }
    }

    /**
     * Returns true only when the panel activity found by class name is alive and its launching
     * intent carries a "devId" extra equal to deviceId; TextUtils.equals also treats two nulls as
     * equal.
     */
    public final boolean isPanelShowingDevice(String deviceId) {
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
    public void route(Context context, String action, Bundle extras, int flags) {
        // The alarm identity travels in the "action" extra rather than in the action argument; a
        // missing or empty value means there is nothing to route.
        String actionKey = extras.getString("action");

        if (TextUtils.isEmpty(actionKey)) {
            return;
        }

        AlarmBean alarmBean = AlarmUtils.parseAlarm(actionKey);
        AlarmCenter.getInstance().onAlarmOpened(alarmBean);

        if (alarmBean == null) {
            return;
        }

        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            return;
        }
        final String deviceId = alarmBean.getBizId();

        // Keeps the panel that is already on screen instead of opening it again; it only needs to
        // be brought forward if the app is in the background.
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
                // A null result or a query error leaves the alarm unrouted.
                if (deviceBean == null) {
                    return;
                }

                openDevicePanel(context, deviceBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }
}
