/*
 * Opens a mini app after fetching its info, when the app is not in online mode or the bundle holds
 * fromDebugTool; otherwise it shows a toast. The device for deviceId is looked up first. An
 * unknown id stops the flow with an error dialog. requestMiniAppInfo runs asynchronously: success
 * calls openAddPage, which adds device fields to the same bundle before openMiniApp. A failure
 * shows the response's error message. Errors reach the user through showDialogDelayed, which posts
 * to the main thread and then shows a dialog on the current top activity.
 */
package com.tuya.smart.gzlminiapp.miniapp.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import java.util.ArrayList;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.ActivityTracker;
import unnamed.DeviceHelper;
import unnamed.ExternalConfig;
import unnamed.MiniAppLauncher;
import unnamed.MiniAppStrings;

public class GZLAddMiniAppRouter extends ModuleApp {

    @Override
    public void route(final Context context, final String url, final Bundle bundle, int requestCode) {
        // Needs a non-null bundle, which is dereferenced here.
        if (!ExternalConfig.isOnlineMode()
                || bundle.containsKey("fromDebugTool")) {
            final DeviceBean deviceBean;

            String devId = bundle.getString("deviceId");
            deviceBean = DeviceHelper.getDeviceBean(devId);

            // A null devId goes on with a null device; only an id that matches no device stops
            // here.
            if (devId != null && deviceBean == null) {
                showDialogDelayed(context.getResources().getString(MiniAppStrings.gzl_alert_error_device_id));
                return;
            }
            String miniAppId = bundle.getString("miniAppId");
            String token = bundle.getString("token");
            String path = bundle.getString("path");
            String param = bundle.getString("param");

            MiniAppLauncher.INSTANCE.requestMiniAppInfo(
                    miniAppId,
                    devId,
                    token,
                    new Business.ResultListener<MiniAppInfo>() {

                        @Override
                        public void onFailure(BusinessResponse businessResponse, MiniAppInfo miniAppInfo, String s) {
                            showDialogDelayed(businessResponse.errorMsg);
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, final MiniAppInfo miniAppInfo, String s) {
                            // The bundle captured from route is the one openAddPage mutates.
                            openAddPage(context, bundle, deviceBean, miniAppInfo);
                        }
                    }
            );
        } else {
            Toast.makeText(context, "在线模式只能从调试入口进入小程序", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showDialogDelayed(final String errorMsg) {
        // The main-looper handler runs the dialog on the UI thread whatever thread the callback
        // came from. The top activity is looked up when the 600 ms delay ends, not when posting.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialog(ActivityTracker.getTopActivity(), errorMsg);
            }
        }, 600);
    }

    public final void openAddPage(Context context, Bundle bundle, DeviceBean deviceBean, MiniAppInfo miniAppInfo) {
        if (deviceBean != null) {
            // Adds the product id, i18nTime as timestamp, devId as extraId, and a one-element
            // devIds list.
            bundle.putString("productId", deviceBean.productId);
            bundle.putLong("timestamp", deviceBean.i18nTime);
            bundle.putString("extraId", deviceBean.devId);
            ArrayList<String> devIds = new ArrayList<>(2);
            devIds.add(deviceBean.devId);

            bundle.putStringArrayList("devIds", devIds);
        }

        MiniAppLauncher.INSTANCE.openMiniApp(context, bundle, deviceBean, miniAppInfo);
    }

    public final void showDialog(Activity activity, String errorMsg) {
        // With no usable activity the message is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ThingCommonDialog.a(activity)
                .N(errorMsg)
                .y(false)
                .A(false)
                .x(0)
                .z(1)
                .K(activity.getString(MiniAppStrings.cancel_tip), new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(IThingCommonDialog dialog, int which) {
                        // Dismissing is the whole click action.
                        dialog.dismiss();
                    }
                }).O();
    }
}
