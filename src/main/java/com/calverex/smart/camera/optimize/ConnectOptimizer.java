/*
 * Singleton that turns app and UI events into calls on two timing objects: an OptimizeTime built
 * over the shared OptimizeConfiguration and SktCameraManager, and a LowPowerOptimizeTime. The
 * foreground subscription is made once in the constructor, so unregister() does not remove it.
 * register() initialises P2P with the user's uid and subscribes the device-ready, panel and
 * mini-app listeners to whichever services MicroContext returns; unregister() removes them and
 * calls a() on both timers. Before d(devId) reaches the timers, the code checks the panel config
 * flag "ipc_stream_pre_connect_disable" and isPreConnectAllowed.
 */
package com.calverex.smart.camera.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.biz.impl.IPCEventBusListener;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.optimize.lowpower.LowPowerOptimizeTime;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 连接优化
 */
@ThingRequireApi
public class ConnectOptimizer {

    /**
     * The JVM initialises Holder the first time getInstance touches it, so one ConnectOptimizer is
     * built, lazily, without explicit locking.
     */
    private static class Holder {
        private static final ConnectOptimizer instance = new ConnectOptimizer();
    }

    public static ConnectOptimizer getInstance() {
        return Holder.instance;
    }

    /**
     * OptimizeTime receives these same configuration and cameraManager instances, so the public
     * queries below read the state the timer works with.
     */
    private IOptimizeConfiguration configuration;
    private ISktCameraManager cameraManager;
    private IOptimizeTimeCallback timeCallback;
    private LowPowerOptimizeTime lowPowerTime;
    /**
     * Kept in a field because the event bus receives only a WeakReference; this strong reference
     * from the singleton keeps the callback reachable.
     */
    private IPCEventCallback ipcEventCallback;

    private ConnectOptimizer() {
        this.configuration = new OptimizeConfiguration();
        this.cameraManager = new SktCameraManager();
        this.timeCallback = new OptimizeTime(configuration, cameraManager);
        this.lowPowerTime = new LowPowerOptimizeTime();
        this.ipcEventCallback = new IPCEventCallback() {
            @Override
            public void onResult(Object o) {
                // Events of any other type are ignored. Foreground sends e() to both timers and
                // background sends f(), with timeCallback called first in each case.
                if (o instanceof ForeGroundStatusModel) {
                    final ForeGroundStatusModel statusModel = (ForeGroundStatusModel) o;
                    boolean foreground = statusModel.isForeground();
                    L.b("CameraConnectOptimizer", "isForeground=" + foreground);
                    if (foreground) {
                        timeCallback.e();
                        lowPowerTime.e();
                    } else {
                        timeCallback.f();
                        lowPowerTime.f();
                    }
                }
            }
        };

        // Registered here rather than in register(), so foreground changes arrive from the first
        // getInstance call, whether or not register() has run.
        IPCEventBusListener.b().a(new WeakReference<IPCEventCallback>(ipcEventCallback));
    }

    /**
     * Call after login, because initP2P reads the current user's uid. Each service is optional: if
     * MicroContext returns null, that subscription is skipped silently. lowPowerTime.c() runs at
     * once here, while timeCallback.c() waits for onDevicesReady.
     */
    public void register() {
        initP2P();
        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) MicroContext.a(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            homepageTriggerService.p2(devicesListener);
            L.e("LowPowerOptimizeTime", "afterLogin");
            lowPowerTime.c();
        }

        AbsCameraPanelService panelService = (AbsCameraPanelService) MicroContext.a(AbsCameraPanelService.class.getName());
        if (panelService != null) {
            panelService.registerPanelOpenListener(panelOpenListener);
        }

        AbsMiniAppLifeCycleListenerService miniAppService = (AbsMiniAppLifeCycleListenerService) MicroContext.a(AbsMiniAppLifeCycleListenerService.class.getName());
        if (miniAppService != null) {
            miniAppService.n2(miniAppListener);
        }
    }

    /**
     * Mirrors register() using the same final listener instances, then calls a() on both timers.
     * P2P is not shut down, and the foreground callback stays registered.
     */
    public void unregister() {
        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) MicroContext.a(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            homepageTriggerService.s2(devicesListener);
        }

        AbsCameraPanelService panelService = (AbsCameraPanelService) MicroContext.a(AbsCameraPanelService.class.getName());
        if (panelService != null) {
            panelService.unregisterPanelOpenListener(panelOpenListener);
        }

        AbsMiniAppLifeCycleListenerService miniAppService = (AbsMiniAppLifeCycleListenerService) MicroContext.a(AbsMiniAppLifeCycleListenerService.class.getName());
        if (miniAppService != null) {
            miniAppService.o2(miniAppListener);
        }

        timeCallback.a();
        lowPowerTime.a();
    }

    /**
     * 连接优化状态
     *
     * @param devId 设备id
     * @return 连接优化状态
     */
    public int getOptimizeState(String devId) {
        return configuration.h(devId);
    }

    /**
     * 判断设备是否支持预连接
     *
     * @param devId 设备id
     * @return 是否支持预连接
     */
    public boolean isPreConnectSupported(String devId) {
        return configuration.c(devId);
    }

    /**
     * 判断devId是否在物接摄像的连接池中
     *
     * @param devId 设备id
     * @return 是否在物接摄像的连接池中
     */
    public boolean isInCameraPool(String devId) {
        return cameraManager.contains(devId);
    }

    /**
     * 设置设备是否开启优化
     *
     * @param devId      设备id
     * @param optimizeOn 是否开启连接优化
     */
    public void setOptimizeFlag(String devId, boolean optimizeOn) {
        configuration.e(devId, optimizeOn);
    }

    /**
     * Any exception, such as a null user in the call chain, is logged and swallowed, so register()
     * still goes on to subscribe its listeners.
     */
    private void initP2P() {
        try {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            String appName = AppUtils.a();
            String version = AppUtils.f();

            IThingP2P p2P = ThingIPCSdk.getP2P();
            p2P.init(uid, appName, version);
            p2P.initLogModule();
        } catch (Exception e) {
            L.c("CameraConnectOptimizer", e.toString());
        }
    }

    private boolean isBkActiveSupported(String devId) {
        return DpStaticHelper.isDPSupport(devId, "ipc_bk_active");
    }

    /**
     * Returns true only when all of these hold: the device is known and online, its category is
     * "sp" with category code "wf_sp", configuration.f(devId) is true, the SDK provider is 2 and
     * the "ipc_bk_active" DP is not supported. Example: an online wf_sp camera with provider 2
     * that supports ipc_bk_active returns false.
     */
    private boolean isPreConnectAllowed(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }

        boolean isOnline = deviceBean.getIsOnline();
        // Both strings must match, so a device with category "sp" and any other category code is
        // rejected.
        boolean isIPC = "sp".equals(deviceBean.getProductBean().getCategory()) && "wf_sp".equals(deviceBean.getProductBean().getCategoryCode());
        int sdkProvider = CameraConstant.getSdkProvider(deviceBean);
        boolean optimizeFlag = configuration.f(devId);


        boolean bkActiveSupported = isBkActiveSupported(devId);

        if (isIPC && isOnline && optimizeFlag && sdkProvider == 2 && !bkActiveSupported) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 监听设备变化
     */
    private final DevicesListener devicesListener = new DevicesListener() {
        // Sends c() to both timers; together with register(), lowPowerTime.c() can therefore run
        // twice.
        @Override
        public void onDevicesReady(@NotNull Activity activity) {
            L.e("CameraConnectOptimizer", "onDevicesReady");
            timeCallback.c();
            lowPowerTime.c();
        }
    };

    /**
     * 相机面板开关回调
     */
    private final OnCameraPanelOpenListener panelOpenListener = new OnCameraPanelOpenListener() {
        @Override
        public void onEnterPanel(String panelName, Bundle extras) {
            // Only these two panel names lead on to pre-connect. The id comes from
            // "extra_camera_uuid", or from "devId" when that value is missing or empty.
            if (panelName.equals("rn_camera_panel") || panelName.equals("camera_panel_2")) {
                String devId = extras.getString("extra_camera_uuid");
                if (TextUtils.isEmpty(devId)) {
                    devId = extras.getString("devId");
                }
                if (!TextUtils.isEmpty(devId)) {
                    DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                    if (deviceBean == null) {
                        L.c("CameraConnectOptimizer", "get DeviceBean fail" + devId);
                        return;
                    }

                    try {
                        // The flag counts only when it is stored as a real Boolean. A missing
                        // "fun", a missing key or a string value all leave it false, so
                        // pre-connect goes ahead. A "fun" that is not a JSONObject throws, and the
                        // catch below logs it and skips d().
                        JSONObject fun = (JSONObject) deviceBean.getPanelConfig().get("fun");
                        boolean ipcStreamPreConnectDisable = false;
                        if (fun != null) {
                            Object ipcStreamPreConnectDisableObj = fun.get("ipc_stream_pre_connect_disable");
                            if (ipcStreamPreConnectDisableObj instanceof Boolean) {
                                ipcStreamPreConnectDisable = (boolean) ipcStreamPreConnectDisableObj;
                            }
                        }
                        L.e("CameraConnectOptimizer", "rn, ipcStreamPreConnectDisable " + ipcStreamPreConnectDisable);
                        // Both timers receive d(devId) only when the panel config does not disable
                        // pre-connect and isPreConnectAllowed passes.
                        if (!ipcStreamPreConnectDisable && isPreConnectAllowed(devId)) {
                            L.b("CameraConnectOptimizer", "onOpenPanel " + devId);
                            timeCallback.d(devId);
                            lowPowerTime.d(devId);
                        }
                    } catch (Exception e) {
                        L.b("CameraConnectOptimizer", "PreRealConnect error: " + e);
                    }
                }
            }
        }

        // Forwarded for every panel name, unlike onEnterPanel, together with the finish flag.
        @Override
        public void onLeavePanel(String panelName, boolean isFinish) {
            L.b("CameraConnectOptimizer", "onLeavePanel " + panelName);
            timeCallback.b(panelName, isFinish);
            lowPowerTime.b(panelName, isFinish);
        }
    };

    private final AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener miniAppListener = new AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener() {
        @Override
        public void a(String appId, Bundle bundle) {
            // Reads the id from the "deviceId" key and continues only for devType 3. The rest
            // mirrors onEnterPanel: the same panel-config flag and isPreConnectAllowed gate the
            // d(devId) calls on both timers.
            String devId = bundle.getString("deviceId");
            int devType = bundle.getInt("devType");
            L.e("CameraConnectOptimizer", "willOpenMiniApp " + devId + " devType:" + devType);
            if (devType != 3) {
                return;
            }
            if (!TextUtils.isEmpty(devId)) {
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) {
                    return;
                }

                try {
                    JSONObject fun = (JSONObject) deviceBean.getPanelConfig().get("fun");
                    boolean ipcStreamPreConnectDisable = false;
                    if (fun != null) {
                        Object ipcStreamPreConnectDisableObj = fun.get("ipc_stream_pre_connect_disable");
                        if (ipcStreamPreConnectDisableObj instanceof Boolean) {
                            ipcStreamPreConnectDisable = (boolean) ipcStreamPreConnectDisableObj;
                        }
                    }
                    L.e("CameraConnectOptimizer", "ipcStreamPreConnectDisable " + ipcStreamPreConnectDisable);
                    if (!ipcStreamPreConnectDisable && isPreConnectAllowed(devId)) {
                        L.e("CameraConnectOptimizer", "OpenMiniApp " + devId);
                        timeCallback.d(devId);
                        lowPowerTime.d(devId);
                    }
                } catch (Exception e) {
                    L.e("CameraConnectOptimizer", "PreRealConnect error willOpenMiniApp: " + e);
                }
            }
        }

        // Empty; only a() and e() react to mini-app events.
        @Override
        public void b(String appId, Bundle bundle) {

        }

        @Override
        public void c(String appId, Bundle bundle) {

        }

        @Override
        public void d(String appId, Bundle bundle) {

        }

        @Override
        public void e(String appId, Bundle bundle, String errorType, String msg) {
            // Reads the id from "devId", whereas a() reads "deviceId". When an id is present, both
            // timers receive onDeviceRemoved, and any exception is logged instead of reaching the
            // mini-app service.
            String devId = bundle.getString("devId");
            if (!TextUtils.isEmpty(devId)) {
                try {
                    timeCallback.onDeviceRemoved(devId);
                    lowPowerTime.onDeviceRemoved(devId);
                } catch (Exception e) {
                    L.e("CameraConnectOptimizer", "PreRealConnect error didOpenMiniAppFail: " + e);
                }
            }
        }

        @Override
        public void f(String appId, Bundle bundle) {

        }
    };
}
