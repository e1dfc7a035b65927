/*
 * Keeps short-lived pre-connections open to the low-power cameras of the current home. Lifecycle
 * callbacks drive it. Foreground or a home change rebuilds optimizeDevices by filtering the home's
 * device list and connects each device. Background and logout close them all, and device-ready
 * updates add newcomers. Each connect that reports code 0 arms a main-thread timeout that closes
 * the link after connectDurationMs, unless the device is previewing or in playback.
 * optimizeDevices, pendingConnectTasks and homeId are shared state; app-state callbacks, timeout
 * scheduling and timeout runs are funneled onto the main looper.
 */
package com.calverex.smart.camera.optimize.lowpower;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.SktCameraManager;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LowPowerOptimizeTime implements IOptimizeTimeCallback {

    private static final String TAG = "LowPowerOptimizeTime";

    private ISktCameraManager sktCameraManager;




    /**
     * Devices picked for the current home; closeAll empties it, onForeground and a home change
     * replace it, and onHomeDevicesReady appends to it.
     */
    private List<DeviceBean> optimizeDevices = new ArrayList<>();
    /**
     * Read from ThingConfigUtils in the constructor; when false, connectAll and onHomeDevicesReady
     * connect nothing.
     */
    private boolean isOptimizeEnabled = false;
    //时间片长度
    private long connectDurationMs = 10000L;
    //时间片内，最大预连接数量，0表示不限制数量
    private int connectMaxCount = 0;
    //设备允许最小P2P多路会话数，小于此值，不做预连接处理
    private int minP2pSessionCount = 3;

    private LowPowerOptimizeAction lowPowerOptimizeAction;


    /**
     * Main-looper handler; background and foreground handling, timeout scheduling and timeout runs
     * all go through it, so they execute on the main thread in posting order.
     */
    private Handler mainHandler;

    /**
     * Maps devId to the timeout Runnable made for its latest connect. The Runnable's identity is
     * the token that decides whether a late connect callback may still arm its timeout, and
     * closeAll uses these entries to cancel timeouts not yet run.
     */
    private Map<String, Runnable> pendingConnectTasks = new HashMap<>();

    public LowPowerOptimizeTime() {
        sktCameraManager = new SktCameraManager();
        //加载Ng配置文件
        mainHandler = new Handler(Looper.getMainLooper());
        isOptimizeEnabled = ThingConfigUtils.isLowPowerPreconnectEnabled();
        String lowPowerPreConnectConfigByNG = ThingConfigUtils.getLowPowerPreconnectConfig();
        // If parsing throws, or a getter call on the parsed result throws, the catch keeps the
        // field defaults of 10000 ms, no limit and 3 sessions, plus any assignment made before the
        // failure.
        try {
            LowPowerPreConnectConfig lowPowerPreConnectConfig
                    = JSON.parseObject(lowPowerPreConnectConfigByNG, LowPowerPreConnectConfig.class);
            // connectDuration is in seconds, e.g. 15 becomes 15000 ms; a key absent from the JSON
            // leaves its int at 0, so a missing connectMaxCount means no limit and a missing
            // connectDuration gives a zero-delay timeout.
            connectDurationMs = lowPowerPreConnectConfig.getConnectDuration() * 1000L;
            //时间片内最大预连接数量
            connectMaxCount = lowPowerPreConnectConfig.getConnectMaxCount();
            //设备预连接，要求的最小P2P多路会话数，小于此值，不做预连接处理
            minP2pSessionCount = lowPowerPreConnectConfig.getSessionMinCount();
        } catch (Exception e) {
            L.error(TAG, "lowPowerPreConnectConfigByNG parse error" + e.getMessage());
        }
        L.e(TAG, "lowPower config=" + lowPowerPreConnectConfigByNG
                + ", isTurnOnOptimize=" + isOptimizeEnabled
                + ", connectDurationMs=" + connectDurationMs
                + ", connectDeviceMaxCount=" + connectMaxCount
                + ", minP2PSession=" + minP2pSessionCount);
        // Built on the same manager instance that onConnectTimeout queries for preview status.
        lowPowerOptimizeAction = new LowPowerOptimizeAction(sktCameraManager);
    }

    /**
     * Pending timeouts are cancelled before any connection is closed, so no queued timeout runs
     * later for a device already dropped from the list.
     */
    private void closeAll() {
        L.e(TAG, Thread.currentThread().getId() + ",closeAll");
        if (!pendingConnectTasks.isEmpty()) {
            Iterator<Map.Entry<String, Runnable>> iterator = pendingConnectTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Runnable> next = iterator.next();
                mainHandler.removeCallbacks(next.getValue());
                iterator.remove();
            }
        }
        if (!optimizeDevices.isEmpty()) {
            for (DeviceBean deviceBean : optimizeDevices) {
                if (deviceBean == null) {
                    // continue, not break: a null entry or a device playing in the float window
                    // is skipped, and later devices in the list are still closed.
                    continue;
                }
                AbsCameraFloatWindowService cameraFloatWindowService =
                        (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                                .findServiceByInterface(AbsCameraFloatWindowService.class.getName());
                if (cameraFloatWindowService != null && cameraFloatWindowService.isPlayInFloatWindow(deviceBean.getDevId())) {
                    L.e(TAG, "closeAll, isPlayInFloatWindow devId=" + deviceBean.getDevId());
                    continue;
                }
                lowPowerOptimizeAction.closeConnect(deviceBean.getDevId());
            }
        }
        // The list is cleared even for devices skipped above, so a float-window device keeps its
        // connection but is no longer tracked.
        optimizeDevices.clear();
        L.e(TAG, "closeAll leave");
    }

    /**
     * Connects only when the feature is on and the count fits the limit, and it is all or nothing:
     * connectMaxCount 2 with three devices connects none, while connectMaxCount 0 connects all of
     * them.
     */
    private void connectAll() {
        if (!isOptimizeTurnedOn()) {
            L.e(TAG, Thread.currentThread().getId() + ",connectAll leave," + " not support optimize");
            return;
        }
        int size = optimizeDevices.size();
        L.e(TAG, Thread.currentThread().getId() + ",connectAll enter"
                + ", getDeviceNumOfHome, size=" + size
                + ", isTurnOnOptimize=" + isOptimizeEnabled);
        if (!isOptimizeTurnedOn() || optimizeDevices.isEmpty() || (connectMaxCount != 0 && size > connectMaxCount)) {
            L.e(TAG, Thread.currentThread().getId() + ",connectAll leave," + " not support optimize");
        } else {
            for (final DeviceBean deviceBean : optimizeDevices) {
                connectDevice(deviceBean);
            }
            L.e(TAG, "connectAll leave");
        }
    }

    /**
     * Registers a fresh timeout token before connecting, replacing any earlier one for the same
     * devId. The timeout is armed only after a connect reports code 0, so the connectDurationMs
     * window starts at connection, not at the request; on any other code no timeout is scheduled
     * and the entry stays until closeAll.
     */
    private void connectDevice(DeviceBean deviceBean) {
        Runnable timeoutTask = () -> onConnectTimeout(deviceBean);
        pendingConnectTasks.put(deviceBean.getDevId(), timeoutTask);
        Map<String, Object> map = new HashMap<>();
        //预唤醒标识
        map.put("isPreWake", true);
        // 预连接标识
        map.put("isPreConnect", true);
        lowPowerOptimizeAction.connect(deviceBean.getDevId(), map, new ThingCameraTaskCallback() {

            @Override
            public void onFinish(int i, @Nullable Object o) {
                L.e(TAG, Thread.currentThread().getId() + ",connectTask,"
                        + " " + deviceBean.getName() + ",devId=" + deviceBean.getDevId() + ",onFinish,code=" + i);
                if (i == 0) {
                    // The map check and postDelayed run on the main looper; if closeAll cleared
                    // the entry or a newer connectDevice replaced it, the identity test fails and
                    // this stale timeout is never armed.
                    mainHandler.post(() -> {
                        if (pendingConnectTasks.get(deviceBean.getDevId()) == timeoutTask) {
                            mainHandler.postDelayed(timeoutTask, connectDurationMs);
                        }
                    });
                }
            }
        });
    }

    /**
     * An infrared sub-device hidden from the list is rejected outright; every other device,
     * infrared or not, is rejected when its devId differs from its communication id.
     */
    private static boolean isUnsupportedSubDevice(DeviceBean deviceBean) {
        if (deviceBean.isInfraredSubDev() && !isInfraredSubDevShownInList(deviceBean)) {
            return true;
        }
        return !deviceBean.getDevId().equals(deviceBean.getCommunicationId());
    }

    /**
     * Returns a new list in home-list order, empty when the data manager, home or device list is
     * missing.
     */
    private List<DeviceBean> getHomeOptimizableDevices(long homeId) {
        List<DeviceBean> devices = new ArrayList<>();
        IThingHomeDataManager dataFactory = HomeDataManagerUtil.getDataInstance();
        if (dataFactory != null) {
            HomeBean homeBean = dataFactory.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
                if (deviceBeanList != null) {
                    for (DeviceBean deviceBean : deviceBeanList) {
                        if (isOptimizableDevice(deviceBean)) {
                            devices.add(deviceBean);
                        }
                    }
                }
            }
        }
        return devices;
    }

    /**
     * 获取设备支持的最大P2P多路会话数
     *
     * @param devBean 设备
     * @return 最大P2P会话数；无配置缓存或解析失败时为3，无法获取配置时为0
     */
    private int getMaxP2pSessions(DeviceBean devBean) {
        // The result feeds the minP2pSessionCount check: with the default minimum of 3, the
        // fallback 3 passes and 0 fails, while a skill JSON with max_p2p_sessions of 2 excludes
        // the device.
        final IThingIPCCore ipcSdk = ThingIPCSdk.getCameraInstance();
        if (ipcSdk != null) {
            ICameraConfigInfo cameraConfigInfo = ipcSdk.getCameraConfig(devBean.devId);
            if (cameraConfigInfo != null) {
                String cameraOriginConfig = cameraConfigInfo.getRawDataJsonStr();
                if (!TextUtils.isEmpty(cameraOriginConfig)) {
                    try {
                        CameraInfoBean info = JSON.parseObject(cameraOriginConfig, CameraInfoBean.class);
                        String skillStr = info.getSkill();
                        // A skill string that is not a JSON object, or one without
                        // max_p2p_sessions, throws into the catch, which returns 3 rather than 0.
                        JSONObject skillJson = new JSONObject(skillStr);
                        int max_p2p_sessions = skillJson.getInt("max_p2p_sessions");
                        L.e(TAG, devBean.getName() + ",devId=" + devBean.devId + ",max_p2p_sessions=" + max_p2p_sessions);
                        return max_p2p_sessions;
                    } catch (Exception e) {
                        L.error(TAG, "processCameraInfoBean error,"
                                + devBean.getName() + ",devId=" + devBean.devId + ",err msg=" + e.toString());
                        return 3;
                    }
                } else {
                    //查询设备的config配置，只查不处理
                    cameraConfigInfo.queryCameraConfig(devBean.devId, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int i, int i1, String s) {
                        }

                        @Override
                        public void onFailure(int i, int i1, int i2) {
                        }
                    });
                    L.e(TAG, devBean.getName() + ",devId=" + devBean.devId + ",has not config cache");
                    return 3;
                }
            }
        }
        return 0;
    }

    /**
     * Either the device's own low-power wake-up flag or a remote_wakeup key in the product's
     * config metas is enough; a missing product ref counts as no metas.
     */
    private boolean hasLowPowerAbility(DeviceBean deviceBean) {
        boolean isSupportLowPowerWakeUp = deviceBean.isSupportLowPowerWakeUp();
        Map<String, Object> configMetas = null;
        if (null != deviceBean.getProductRefBean()) {
            configMetas = deviceBean.getProductRefBean().getConfigMetas();
        }
        boolean isSupportRemoteWakeup = (null != configMetas && configMetas.containsKey("remote_wakeup"));

        L.e(TAG, "hasLowPowerAbility,isSupportLowPowerWakeUp=" + isSupportLowPowerWakeUp
                + ",isSupportRemoteWakeup=" + isSupportRemoteWakeup);
        return isSupportLowPowerWakeUp || isSupportRemoteWakeup;
    }

    private boolean isOptimizeTurnedOn() {
        return isOptimizeEnabled;
    }

    /**
     * subDev holds the device looked up by the parent id. The answer is that device's product
     * display-in-list flag, and false when the device is not a sub-device or the parent or its
     * product is missing.
     */
    private static boolean isInfraredSubDevShownInList(DeviceBean dev) {
        if (CameraConstant.isSubDevice(dev)) {
            DeviceBean subDev = PluginManager.service(IThingDevicePlugin.class)
                    .getDataInstance().getDeviceBean(dev.getParentDevId());
            if (subDev != null) {
                ProductBean product = subDev.getProductBean();
                if (product != null) {
                    return product.isInfraredSubDevDisplayInList();
                }
            }
        }
        return false;
    }

    /**
     * The checks run in order and the first failure returns false; getMaxP2pSessions is last, so
     * its config parse or query happens only for devices that passed every other check.
     */
    private boolean isOptimizableDevice(DeviceBean deviceBean) {
        //判断是否是非支持的子设备
        if (isUnsupportedSubDevice(deviceBean)) {
            return false;
        }
        if (!deviceBean.getIsOnline()) {
            return false;
        }
        if (!ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.devId)) {
            return false;
        }
        //虚拟设备，不加入列表
        if (deviceBean.isVirtual()) {
            return false;
        }
        //如果设备没有低功耗唤醒能力，就不加入
        if (!hasLowPowerAbility(deviceBean)) {
            L.e(TAG, "OptimizeForLowPowerDevice,has no LowPowerAbility"
                    + "," + deviceBean.getName() + "," + deviceBean.getDevId());
            return false;
        }
        //设备sleep值为true，被设备端关闭了，不加入
        if (Boolean.TRUE.equals(DpStaticHelper.getCurrentValue(deviceBean.getDevId(), "basic_private", Boolean.class))) {
            L.e(TAG, "OptimizeForLowPowerDevice,device sleep"
                    + "," + deviceBean.getName() + "," + deviceBean.getDevId());
            return false;
        }
        //产品关闭了低功耗优化，不加入
        if (isLowPowerClosedByProduct(deviceBean)) {
            L.e(TAG, "OptimizeForLowPowerDevice, device, product close LowPowerOptimize" + "," + deviceBean.getName());
            return false;
        }
        //要求最小P2P多路会话数
        if (getMaxP2pSessions(deviceBean) < minP2pSessionCount) {
            L.e(TAG, "OptimizeForLowPowerDevice, max p2p session < minP2PSession" + "," + deviceBean.getName());
            return false;
        }
        L.e(TAG, "OptimizeForLowPowerDevice,support" + "," + deviceBean.getName() + "," + deviceBean.getDevId());
        return true;
    }

    /**
     * When the device is previewing or in playback it returns without rescheduling and keeps its
     * pendingConnectTasks entry, so the link stays open until closeAll or onDeviceRemoved;
     * otherwise the connection is closed and the entry dropped.
     */
    private void onConnectTimeout(DeviceBean deviceBean) {
        Object mode = sktCameraManager.get(deviceBean.getDevId())
                .getStatus(ThingCameraStatus.PREVIEW);
        boolean isInPlayback = MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class)
                .isInPlayback(deviceBean.getDevId()).getResult();
        //预览状态为1或2，或正在回放时，不关闭连接
        if ((mode != null && (mode.equals(1) || mode.equals(2)))
                || isInPlayback) {
            L.e(TAG, Thread.currentThread().getId() + ",connectTask,"
                    + deviceBean.getName() + ",devId=" + deviceBean.getDevId()
                    + ",preview status:" + (mode == null ? "null" : mode.toString())
                    + " isInPlayback=" + isInPlayback + ",not close");
            return;
        } else {
            L.e(TAG, Thread.currentThread().getId() + ",connectTask,"
                    + " " + deviceBean.getName() + ",devId=" + deviceBean.getDevId() + ",timeout close connect");
            //超时，关闭预连接
            lowPowerOptimizeAction.closeConnect(deviceBean.getDevId());
            pendingConnectTasks.remove(deviceBean.getDevId());
        }
    }

    /**
     * Home whose devices are tracked; set to 0 on background or logout, so the next onForeground
     * rebuilds even without a home switch, unless the current home id is itself 0.
     */
    private long homeId;

    private void onBackground() {
        L.e(TAG, Thread.currentThread().getId() + ",onBackground" + ", homeId=" + homeId);
        closeAll();
        homeId = 0;
    }

    /**
     * Rebuilds only on a home change: close everything, refilter the new home's devices, then
     * connect them. Repeated foreground events for the same home do nothing.
     */
    private void onForeground() {
        long newHomeId = FamilyManagerUtils.getCurrentHomeId();
        if (homeId != newHomeId) {
            L.e(TAG, Thread.currentThread().getId() + ",onForeground"
                    + ", old=" + homeId + ",new=" + newHomeId);
            homeId = newHomeId;
            closeAll();
            optimizeDevices = getHomeOptimizableDevices(homeId);
            connectAll();
        }
    }

    @Override
    public void onAppBackground() {
        // Posted, so this runs on the main thread in order with foreground handling and the
        // timeouts.
        mainHandler.post(() -> {
            onBackground();
        });
    }

    @Override
    public void onAppForeground() {
        mainHandler.post(() -> {
            onForeground();
        });
    }

    @Override
    public void onHomeStateChanged(String homeId, boolean isCurrentHome) {

    }

    @Override
    public void onDeviceRemoved(String devId) {
        // Closes the link directly; the device stays in optimizeDevices and any pending timeout
        // for it is not cancelled here.
        lowPowerOptimizeAction.closeConnect(devId);
    }


    @Override
    public void onHomeUpdated(String homeId) {
    }

    @Override
    public void onLogout() {
        //登出时，清理
        L.e(TAG, Thread.currentThread().getId() + ",onLogout");
        // Unlike onBackground this runs on the calling thread, and closeAll is skipped when the
        // feature is off; homeId is reset either way, so the next foreground rebuilds.
        if (isOptimizeEnabled) {
            closeAll();
        }
        homeId = 0;
    }

    public boolean isLowPowerClosedByProduct(DeviceBean deviceBean) {
        long attribute = deviceBean.getAttribute();

        // Tests bit 47 of the attribute: a value with only 1L << 47 set returns true, and any
        // value with that bit clear returns false.
        return (attribute & (1L << 47)) != 0;
    }

    /**
     * Runs on the calling thread. For the same home it appends and connects only devices whose
     * devId is not already listed; devices that left the home are not removed. A different home
     * triggers the same full rebuild as onForeground.
     */
    @Override
    public void onHomeDevicesReady() {
        //监听设备/灯组信息变化
        long newHomeId = FamilyManagerUtils.getCurrentHomeId();
        L.e(TAG, Thread.currentThread().getName() + Thread.currentThread().getId()
                + ",onHomeDevicesReadyBefore, old=" + homeId + ",new=" + newHomeId);
        if (homeId == newHomeId) {
            List<DeviceBean> devices = getHomeOptimizableDevices(homeId);
            //防止调用多次，多次执行close connect all
            L.e(TAG, Thread.currentThread().getId() + ",onHomeDevicesReady, update devices");
            for (final DeviceBean deviceBean : devices) {
                boolean exist = false;
                for (DeviceBean oldDeviceBean : optimizeDevices) {
                    if (TextUtils.equals(deviceBean.devId, oldDeviceBean.devId)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    int size = optimizeDevices.size();
                    // The return ends the whole update, not just this device. With connectMaxCount
                    // 2, one listed device and two new ones, the first is added (size becomes 2)
                    // and the second meets 2 >= 2 and stops.
                    if (!isOptimizeTurnedOn()
                            || (connectMaxCount != 0 && size >= connectMaxCount)) {
                        L.e(TAG, Thread.currentThread().getId()
                                + ",onHomeDevicesReady, not support optimize");
                        return;
                    }
                    L.e(TAG, Thread.currentThread().getId()
                            + ",onHomeDevicesReady, add device" + "," + deviceBean.getName() + "," + deviceBean.devId);
                    optimizeDevices.add(deviceBean);
                    connectDevice(deviceBean);
                }
            }
        } else {
            L.e(TAG, Thread.currentThread().getName()
                    + ",onHomeDevicesReady, old=" + homeId + ",new=" + newHomeId);
            homeId = newHomeId;
            closeAll();
            optimizeDevices = getHomeOptimizableDevices(homeId);
            connectAll();
        }
    }
}
