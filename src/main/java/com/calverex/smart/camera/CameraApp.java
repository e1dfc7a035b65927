/*
 * Connects the camera module to login state, doorbell calls and incoming routes. On a login event
 * it registers this instance's doorbell observer with the SDK's doorbell manager, releases the
 * camera business service and pushes the current home id into CameraManager. On a logout event it
 * drops all doorbell observers, re-adds the home-data listener, clears CameraManager and
 * de-initializes the camera core on a background executor. Incoming doorbell calls split by type
 * into two display paths; on Android 10+ with the app in background each hands an intent to the
 * camera push service, and otherwise each opens a route directly. route() dispatches three route
 * names to handlers, then clears pending push notifications whichever branch ran.
 */
package com.calverex.smart.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.FenriRaDoorBellObserver;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.tuya.smart.ipc.panel.api.AbsCameraDoorbellService;
import com.tuya.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.ActivityInitHelper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import unnamed.CameraManager;
import unnamed.TaskExecutor;
import unnamed.HomeDataListener;
import unnamed.IpcStringRes;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.event.EventSender;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;

public class CameraApp extends ModuleApp {

    /**
     * Static, so it is shared by every CameraApp instance; afterLogin removes each listed observer
     * from the doorbell manager before registering its own, and afterLogout empties it.
     */
    public static List<FenriRaDoorBellObserver> doorbellObservers = new ArrayList<>();
    /**
     * Resolved once when the instance is built and may be null, so every use below checks it
     * first.
     */
    public final PushCenterService pushCenterService = (PushCenterService) MicroServiceManager.getInstance().getService(PushCenterService.class.getName());

    //实现远程门铃
    public final FenriRaDoorBellObserver doorBellObserver = new FenriRaDoorBellObserver() {

        // A null model is ignored. Types "ac_doorbell" and "doorlock" go to showDoorBellCall;
        // every other type, including a null type, goes to showOtherDoorBellCall.
        @Override
        public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel tyDoorBellCallModel, DeviceBean deviceBean) {
            L.debug("CameraApp","onMqtt_43_Result on callback");
            if (tyDoorBellCallModel == null) {
                return;
            }
            String type = tyDoorBellCallModel.getType();

            if (!("ac_doorbell".equals(type) || "doorlock".equals(type))) {
                showOtherDoorBellCall(tyDoorBellCallModel);
            }else {
                showDoorBellCall(tyDoorBellCallModel);
            }
        }
    };

    /**
     * Copies the current home id into CameraManager. afterLogin calls it directly with a null
     * activity, so the activity argument must stay unused here.
     */
    public HomeDataListener devicesReadyListener = new HomeDataListener() {
        @Override
        public void onDevicesReady(@NotNull Activity activity) {
            long homeId = FamilyManagerUtils.getCurrentHomeId();
            L.debug("CameraApp","onDevicesReady " + homeId);
            CameraManager.getInstance().setHomeId(homeId);
        }
    };

    /**
     * Looks the service up on every call and returns null, after logging an error, when no
     * implementation is registered; callers null-check it and then call this again to use it.
     */
    public static AbsCameraPushService getCameraPushService() {
        AbsCameraPushService absCameraPushService = (AbsCameraPushService) MicroServiceManager.getInstance().getService(AbsCameraPushService.class.getName());
        if (absCameraPushService == null) {
            L.error("CameraApp","impl of AbsCameraPushService not found");
        }
        return absCameraPushService;
    }

    /**
     * Swaps the doorbell observer first so calls after login reach this instance, then runs
     * ActivityInitHelper init and releases the camera business service. Last, it sets the home id
     * right away instead of waiting for the listener.
     */
    public final void afterLogin() {
        L.debug("CameraApp","afterLogin: " + hashCode());
        // When the SDK has no doorbell component, observer setup is skipped entirely.
        if (ThingIPCSdk.getDoorbell() != null) {
            if (!doorbellObservers.isEmpty()){
                for (FenriRaDoorBellObserver observer : doorbellObservers){
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeObserver(observer);
                }
            }
            // Recorded after registering so that afterLogout and the next afterLogin can find it.
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(doorBellObserver);
            doorbellObservers.add(doorBellObserver);
        }
        ActivityInitHelper.init();
        AbsCameraBizService absCameraBizService = (AbsCameraBizService) MicroContext.getService(AbsCameraBizService.class.getName());
        if (null != absCameraBizService){
            absCameraBizService.release();
        }

        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService)MicroContext.getService(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            // Undoes the registration made in afterLogout before the direct call below.
            homepageTriggerService.removeHomeDataListener(devicesReadyListener);
            devicesReadyListener.onDevicesReady(null);
        }
    }

    /**
     * Mirrors afterLogin. removeAllObservers drops every doorbell observer, not only this one, and
     * the static list is cleared with it. The home-data listener is re-added so the home id gets
     * set once devices are ready after the next login, and CameraManager state is cleared last.
     */
    public final void afterLogout() {
        L.debug("CameraApp","afterLogout: " + hashCode());
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeAllObservers();
            doorbellObservers.clear();
        }

        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService)MicroContext.getService(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            homepageTriggerService.addHomeDataListener(devicesReadyListener);
        }
        CameraManager.getInstance().clear();
    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        // Only "global_user_event" is handled. A missing "login" key reads as false, so it is
        // treated as a logout.
        if (TextUtils.equals(eventName, "global_user_event")) {
            if (bundle.getBoolean("login")) {
                afterLogin();
            } else {
                afterLogout();

                //退出登录
                TaskExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the TaskExecutor thread, so the SDK de-init happens after
                        // afterLogout has already returned on the calling thread.
                        L.debug("CameraApp","ipc sdk deInit " + Thread.currentThread().getName());
                        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
                        if (null != ipcCore) {
                            ipcCore.deInit();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads type, devId and time from the query of the "link" URI. If parsing throws, for example
     * on a null link, the same keys are read as plain bundle extras instead.
     */
    public final void gotoMessageRouter(Context context, Bundle bundle) {
        String type = "";
        String devId = "";
        String time = "";
        try {
            String link = bundle.getString("link");
            Uri uri = Uri.parse(link);
            type =  uri.getQueryParameter("type");
            devId = uri.getQueryParameter("devId");
            time = uri.getQueryParameter("time");
        } catch (Exception e) {
            L.error("CameraApp","link parse error in CameraApp gotoMessageRouter");
            type = bundle.getString("type");
            devId = bundle.getString("devId");
            time = bundle.getString("time");
        }

        L.debug("CameraApp","gotoMessageRouter, type: " + type);
        if ("ipcroute".equals(type)) {
            int gotoTime = 0;
            // Only a 13-digit millisecond value is converted to seconds, e.g. "1700000000123" →
            // 1700000000. Any other length, or a value that fails to parse, leaves 0.
            if (!TextUtils.isEmpty(time) && time.length() == 13) {
                try {
                    gotoTime = (int)(Long.parseLong(time) / 1000);
                } catch (Exception e) {
                    // invalid time keeps 0
                }
            }
            L.debug("CameraApp","message router, time: " + time);
            // Reached only for type "ipcroute"; all other types return without routing.
            UrlRouterUtils.gotoCameraMessageRouter(context, devId, gotoTime, false);
        }
    }

    /**
     * Builds the extras the doorbell call screen reads and wakes the screen. The start time is
     * taken from the call model.
     */
    public final void showDoorBellCall(ThingDoorBellCallModel tyDoorBellCallModel){
        String devId = tyDoorBellCallModel.getDevId();
        L.debug("CameraApp","onMqtt_43_Result type " + tyDoorBellCallModel.getType());
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", tyDoorBellCallModel.getType());
        bundle.putString("msgid", tyDoorBellCallModel.getMessageId());
        bundle.putString("title", MicroContext.getApplication().getString(IpcStringRes.ipc_video_call_doorbell_ringing));
        bundle.putString("content", MicroContext.getApplication().getString(IpcStringRes.ipc_doorbell_call_txt));
        bundle.putLong("doorbell_start_time", tyDoorBellCallModel.getTime());

        // Door lock calls carry an extra int flag set to 1, so the call screen can tell them
        // apart.
        if ("doorlock".equals(tyDoorBellCallModel.getType())){
            bundle.putInt("doorlock", 1);
        }
        bundle.putString("msgid", tyDoorBellCallModel.getMessageId());
        if(null != pushCenterService){
            pushCenterService.wakeUpScreen(MicroContext.getApplication());
        }

        // Android 10 (Q) and later restrict starting activities from the background, so in that
        // case the call goes through the push service's notification-click handling. Otherwise it
        // routes straight to "camera_action_doorbell".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && MicroContext.isAppInBackground()){
            L.debug("CameraApp","onMqtt_43_Result ac_doorbell android 10 app onBackground, devId " + devId);
            if (getCameraPushService() != null) {
                Intent intent = new Intent();
                intent.setAction("com.tuya.smart.action.router");
                // The URL carries the device id and start time, and the full bundle travels as
                // "params".
                intent.putExtra("url",
                        "syteNo://camera_action_doorbell?extra_camera_uuid=" + devId +
                                "&doorbell_start_time=" + tyDoorBellCallModel.getTime());
                intent.putExtra("params", bundle);
                getCameraPushService().handleNotificationClick(intent);
            }
        }else{
            UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "camera_action_doorbell").withExtras(bundle));
        }
    }

    /**
     * Branches on whether the camera module or camera panel is active. If neither is active and
     * there is no foreground activity, it posts a push intent for the device panel; if there is a
     * foreground activity, it shows a pop window with the doorbell-active text. If one is active,
     * it builds call extras and opens "camera_door_bell", via notification-click handling when
     * backgrounded on Android 10+.
     */
    public final void showOtherDoorBellCall(ThingDoorBellCallModel tyDoorBellCallModel){
        L.debug("CameraApp","onMqtt_43_Result type other");
        String devId = tyDoorBellCallModel.getDevId();
        String msgId = tyDoorBellCallModel.getMessageId();

        // True only when neither the camera module nor the camera panel is active.
        if(!ActivityInitHelper.isInCameraModule() && !ActivityInitHelper.isInCameraPanel()){
            if (ActivityStackUtil.getForegroundActivity() == null) {
                L.debug("CameraApp","onMqtt_43_Result other app is background in camera module, devId " + devId);
                if (getCameraPushService() != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.tuya.smart.action.router");
                    intent.putExtra("url", "syteNo://panel?devId=" + devId);
                    intent.putExtra("msgid", msgId);
                    intent.putExtra("content", MicroContext.getApplication().getString(IpcStringRes.ipc_doorbell_active));
                    intent.putExtra("title", MicroContext.getApplication().getString(IpcStringRes.ipc_doorbell_active));
                    // Limits the intent to this app's own package.
                    intent.setPackage(MicroContext.getApplication().getPackageName());
                    getCameraPushService().handlePushIntent(intent,MicroContext.getApplication().getApplicationContext(), devId);
                }
            }else{
                L.debug("CameraApp","onMqtt_43_Result show dialog");
                if (null != pushCenterService) {
                    pushCenterService.showPopWindow(MicroContext.getApplication().getString(IpcStringRes.ipc_doorbell_active), MicroContext.getApplication().getString(IpcStringRes.ipc_doorbell_active));
                }
            }
        }else{
            L.debug("CameraApp","onMqtt_43_Result other not in camera module");
            // Unlike showDoorBellCall, these extras have no camera uuid or start time; the call
            // type travels as "extra_camera_type".
            Bundle bundle = new Bundle();
            bundle.putString("devId", devId);
            bundle.putString("extra_camera_type", tyDoorBellCallModel.getType());
            bundle.putString("msgid", msgId);
            bundle.putString("title", MicroContext.getApplication().getString(IpcStringRes.ipc_video_call_doorbell_ringing));
            bundle.putString("content", MicroContext.getApplication().getString(IpcStringRes.ipc_doorbell_call_txt));
            if(null != pushCenterService){
                pushCenterService.wakeUpScreen(MicroContext.getApplication());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MicroContext.isAppInBackground()){
                L.debug("CameraApp","onMqtt_43_Result other android 10 app onBackground");
                if (getCameraPushService() != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.tuya.smart.action.router");
                    // The URL repeats devId, msgid and the type as query parameters alongside the
                    // bundle.
                    intent.putExtra("url",
                            "syteNo://camera_door_bell?devId=" + devId +
                                    "&msgid=" + msgId + "&extra_camera_type=" + tyDoorBellCallModel.getType());
                    intent.putExtra("params", bundle);
                    getCameraPushService().handleNotificationClick(intent);
                }
            }else{
                L.debug("CameraApp","onMqtt_43_Result other open doorbell");
                UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "camera_door_bell").withExtras(bundle));
            }
        }
    }

    /**
     * Opens the call screen from a notification unless the call is already stale. It also rebuilds
     * the SDK call model on the main thread.
     */
    public final void openDoorBellFromNotification(Bundle bundle, String devId, String cameraType){
        if(null != pushCenterService){
            pushCenterService.wakeUpScreen(MicroContext.getApplication());
        }

        long currentTime = System.currentTimeMillis();
        String timestamp = bundle.getString("timestamp");
        // A 10-digit "timestamp" is seconds and is scaled to milliseconds, e.g. "1700000000" →
        // 1700000000000. Any other non-empty value is taken as milliseconds. An empty or missing
        // value keeps the current time.
        currentTime = !TextUtils.isEmpty(timestamp) ? timestamp.length() == 10 ? Long.parseLong(timestamp) * 1000L : Long.parseLong(timestamp) : currentTime;
        String msgId = bundle.getString("msgId");
        // If 25 s or more have passed since the start, e.g. a start 30000 ms ago, the call is
        // treated as over. It goes to the doorbell service's handleDoorbellCall, and no screen is
        // opened.
        if (System.currentTimeMillis() - currentTime >= 25 * 1000) {
            L.debug("CameraApp","calling time out");

            AbsCameraDoorbellService absCameraManagerService  =  (AbsCameraDoorbellService)MicroServiceManager.getInstance().getService(AbsCameraDoorbellService.class.getName());
            if (null != absCameraManagerService){
               absCameraManagerService.handleDoorbellCall(devId, cameraType);
            }
            return;
        }

        final long finalCurrentTime = currentTime;
        if(ThingIPCSdk.getDoorbell() != null) {
            // generateCallModel is posted to the main looper rather than run on the calling
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());

            String cid = "";
            try {
                String link = bundle.getString("link");
                Uri uri = Uri.parse(link);
                // cid stays "" when parsing throws. A link that parses but has no cid yields null.
                cid =  uri.getQueryParameter("cid");
            } catch (Exception e) {
                L.error("CameraApp","link parse error in CameraApp");
            }

            final String finalCid = cid;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().generateCallModel(devId, cameraType, msgId, finalCurrentTime, finalCid);
                }
            });
        }

        // Adds the same extras showDoorBellCall sets, using the derived start time, plus a flag
        // marking the notification origin.
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", cameraType);

        if ("doorlock".equals(cameraType)){
            bundle.putInt("doorlock", 1);
        }
        bundle.putString("msgid", msgId);
        bundle.putLong("doorbell_start_time", currentTime);
        bundle.putBoolean("extra_from_Notification_click", true);

        // Routes directly, with no background or Android 10 check.
        UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "camera_action_doorbell").withExtras(bundle));
    }

    /**
     * Fetches the device bean asynchronously, then re-reads the device from the SDK home data
     * cache. If the fetch fails or the device is missing, nothing happens.
     */
    public final void handleCameraAction(Context context, Bundle bundle){
        String devId = bundle.getString("devId");

        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean bean) {

                DeviceBean target = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                String messageType = bundle.getString("messageType");
                if (target != null) {
                    // A doorbell or door lock message whose link host is "videoCall" opens the
                    // call screen and stops. A parse error falls through to the panel logic below.
                    if ("ac_doorbell".equals(messageType) || "doorlock".equals(messageType)) {
                        try {
                            String link = bundle.getString("link");
                            L.debug("CameraApp",link);

                            Uri uri = Uri.parse(link);
                            if ("videoCall".equals(uri.getHost())) {
                                openDoorBellFromNotification(bundle, devId, messageType);
                                return;
                            }
                        } catch (Exception e) {
                            L.error("CameraApp","link parse error ");
                        }
                    }
                    // Devices with ui type "NA" open one of three panel routes, chosen by ui name,
                    // with the wake-up flag set. All other devices fire the panel-opened event
                    // instead.
                    if ("NA".equals(target.getUiType())) {
                        bundle.putBoolean("doorbell_wakeup", true);
                        bundle.putString("extra_camera_uuid", devId);
                        bundle.putString("extra_camera_type", messageType);

                        if ("TOSEECamera".equals(target.getUiName())) {
                            UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "toco_camera_panel").withExtras(bundle));
                        } else if ("commonCamera2".equals(target.getUiName())) {
                            UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "camera_panel_2").withExtras(bundle));
                        } else {
                            UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), "doorbell_camera_panel").withExtras(bundle));
                        }
                    } else {
                        EventSender.sendDevControlPanelOpenedEvent(devId);
                    }
                }
            }

            @Override
            public void failed(String code, String error) {
                // do nothing currently
            }
        });
    }

    /**
     * Same device lookup as handleCameraAction, but with no link check. Only "ac_doorbell" and
     * "doorlock" message types open the call; anything else is dropped.
     */
    public final void handleVideoCall(Context context, Bundle bundle){
        String devId = bundle.getString("devId");

        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean bean) {

                DeviceBean target = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                String messageType = bundle.getString("messageType");
                if (target != null) {
                    if ("ac_doorbell".equals(messageType) || "doorlock".equals(messageType)) {
                        openDoorBellFromNotification(bundle, devId, messageType);
                    }
                }
            }

            @Override
            public void failed(String code, String error) {
                // do nothing currently
            }
        });
    }

    /**
     * Route names other than the three below, or a null bundle, skip the handlers. Pending push
     * notifications are still cleared afterwards.
     */
    @Override
    public void route(Context context, String s, Bundle bundle, int requestCode) {
        L.debug("CameraApp","enter ipc route " + s);

        if ("camera_action".equals(s)) {
            if (bundle != null) {
                handleCameraAction(context, bundle);
            }
        }else if ("cameraPanel".equals(s)) {
            if (bundle != null) {
                gotoMessageRouter(context, bundle);
            }
        }else if ("videoCall".equals(s)) {
            if (bundle != null) {
                handleVideoCall(context, bundle);
            }
        }

        if (getCameraPushService() != null) {
            getCameraPushService().clearPushNotification();
        }
    }

}
