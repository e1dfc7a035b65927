/*
 * Opens the screen-camera call panel for a call delivered through ICallInterfaceProvider.
 * handleCall drops a call whose session id matches the last accepted one; otherwise it records the
 * id and calls launchCallPanel. launchCallPanel builds a bundle holding the call, its target id, a
 * title from resolveDeviceName and a content string. It then wakes the screen and either routes
 * straight to the panel or passes an incoming call made while the app is in the background to
 * ScreenCameraCallHandler.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallHandler;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;

public class ScreenCameraProvider implements ICallInterfaceProvider {

    /**
     * Starts as null, so the first call is always accepted, because equalsIgnoreCase(null) returns
     * false.
     */
    private String lastSessionId;

    /**
     * Looked up once when the provider is built; it may be null, which is why it is checked before
     * wakeUpScreen.
     */
    private final PushCenterService pushCenterService =
            (PushCenterService) MicroContext.getServiceManager().getService(PushCenterService.class.getName());

    /**
     * Checks each step of the home proxy chain before reading the device name, and falls back when
     * the device is unknown or its name is empty, so a bean named "" yields fallbackName.
     */
    private String resolveDeviceName(String targetId, String fallbackName) {
        String cameraName = null;
        if (ThingIPCSdk.getHomeProxy() != null
            && ThingIPCSdk.getHomeProxy().getDataInstance() != null
            && ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(targetId) != null) {
            cameraName = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(targetId).getName();
        }
        if (TextUtils.isEmpty(cameraName)) {
            cameraName = fallbackName;
        }
        return cameraName;
    }

    private void launchCallPanel(ThingCall call) {
        L.info("ScreenCameraProvider", "handleCall, outgoing " + call.getOutgoing());
        Bundle bundle = new Bundle();
        bundle.putParcelable("thing_call", call);
        bundle.putString("extra_camera_uuid", call.getTargetId());
        bundle.putString("title", resolveDeviceName(call.getTargetId(),
                AppUtils.getContext().getString(R.string.screen_camera_default_title)));
        bundle.putString("content", AppUtils.getContext().getString(R.string.screen_camera_call_content));

        if (pushCenterService != null) {
            pushCenterService.wakeUpScreen(AppUtils.getContext());
        }

        // Incoming calls while the app is in the background on Android 10+ go through the call handler
        boolean startFromBackground = false;
        // Build.VERSION_CODES.Q is API level 29, and an empty activity stack is taken to mean the
        // app has no visible UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isActivityStackEmpty()) {
            //android 10 app onBackground
            L.info("ScreenCameraProvider", "handleCall android 10 app onBackground");
            // Outgoing calls keep this false, so they always use the direct UrlRouter path even
            // from the background.
            startFromBackground = !call.getOutgoing();
        }
        if (startFromBackground) {
            Intent intent = new Intent();
            intent.setAction("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getPackageName2());
            // The target id travels both in the url query and in the bundle's extra_camera_uuid.
            intent.putExtra("url", UrlRouter.getScheme() + "://screen_camera_panel?extra_camera_uuid="
                    + call.getTargetId());
            intent.putExtra("params", bundle);
            ScreenCameraCallHandler.startCallService(intent);
        } else {
            UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "screen_camera_panel").putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    @Override
    public void handleCall(@NonNull ThingCall call) {
        // A repeated delivery of the same session is ignored, with case disregarded, so "ABC"
        // arriving after "abc" is dropped.
        if (call.getSessionId().equalsIgnoreCase(lastSessionId)) {
            L.warn("ScreenCameraProvider", "handleCall, sessionId is same, ignore, " + lastSessionId + ",thread name=" + Thread.currentThread().getName());
            return;
        }
        // The id is recorded before the launch, so a repeat is dropped even if launching the panel
        // throws.
        lastSessionId = call.getSessionId();
        launchCallPanel(call);
    }

}
