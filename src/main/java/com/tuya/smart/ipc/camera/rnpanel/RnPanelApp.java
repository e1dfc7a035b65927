/*
 * Module entry point for the camera panel. route opens the panel activity for the rn_camera_panel
 * schema, choosing the HD activity on large screens. invokeEvent reacts to a login user event by
 * registering a push jump interceptor with the push center service.
 */
package com.tuya.smart.ipc.camera.rnpanel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.api.IPushJumpInterceptionCallBack;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.tuya.smart.ipc.camera.rnpanel.activity.TYRCTSmartCameraHDPanelActivity;
import com.tuya.smart.ipc.camera.rnpanel.activity.TYRCTSmartCameraPanelActivity;

import unnamed.ActivityRouterUtils;
import unnamed.AnimRes2;
import com.calverex.smart.api.module.ModuleApp;
import androidx.appcompat.app.AppCompatActivity;
import com.calverex.stencil.utils.PadUtil;
import com.calverex.smart.api.service.MicroServiceManager;

public class RnPanelApp extends ModuleApp {
    private static final String TAG = "RnPanelApp";

    /**
     * Created on the first login event that finds the push service. Once it is non-null, later
     * logins do not add a second interceptor.
     */
    private IPushJumpInterceptionCallBack pushJumpInterceptor;

    @Override
    public void route(Context context, String schema, Bundle data, int resultCode) {
        // Any other schema is ignored.
        if (TextUtils.equals(schema, "rn_camera_panel")) {
            boolean isHalfLargeScreen = PadUtil.isLargeScreen();
            // On large screens the HD activity opens with a bottom-to-top slide. This path casts
            // context, so context must be an Activity here.
            if (isHalfLargeScreen) {
                ActivityRouterUtils.jump(context, data, resultCode, TYRCTSmartCameraHDPanelActivity.class);
                ((Activity) context).overridePendingTransition(AnimRes2.slide_bottom_to_top, AnimRes2.slide_none_medium_time);
            } else {
                ActivityRouterUtils.jump(context, data, resultCode, TYRCTSmartCameraPanelActivity.class);
            }
        }
    }

    @Override
    public void invokeEvent(String action, Bundle data) {
        // Only a global user event with login set to true continues; data must be non-null at this
        // point.
        if (!TextUtils.equals(action, "global_user_event")) return;

        if (!data.getBoolean("login", false)) {
            return;
        }

        // 登录
        PushCenterService service = (PushCenterService) MicroServiceManager.getInstance().getService(PushCenterService.class.getName());
        // Skips when the service is unavailable or an interceptor is already registered.
        if (null == service || pushJumpInterceptor != null) return;
        pushJumpInterceptor = new IPushJumpInterceptionCallBack() {
            @Override
            public boolean intercept(PushBean pushBean) {
                // Returns false for every push bean.
                return false;
            }
        };
        service.addPushJumpInterceptor(pushJumpInterceptor);
    }

    /**
     * Finishes the top activity and handles the push only once it reports ON_DESTROY, removing the
     * observer so it runs a single time; the activity must be a AppCompatActivity.
     */
    private void handlePushAfterActivityFinish(PushBean pushBean, Activity topActivity, PushCenterService pushCenterService) {
        ((AppCompatActivity) topActivity).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                    pushCenterService.handlePushBean(pushBean);
                    ((AppCompatActivity) topActivity).getLifecycle().removeObserver(this);
                }
            }
        });
        // The observer is added before finish so that the ON_DESTROY event it waits for cannot be
        // missed.
        topActivity.finish();
    }
}
