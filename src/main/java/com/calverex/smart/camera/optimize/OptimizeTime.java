/*
 * Decides when to pre-open and close camera connections for the current home, handing each
 * per-device step to an OptimizeAction built from the given configuration and camera manager.
 * listHomeCameras reduces the home's device list to candidate cameras; preConnectDevices opens
 * those and closeAllConnections closes them. onHomeChanged, onRefresh and onBackground run their
 * work on ThreadEnv's executor, while the other callbacks act on the caller's thread. logicSwitch
 * holds a remote switch (0 unknown, 1 on, 2 off) that gates pre-connecting and onCloseAll, and
 * pre-connecting also needs the filtered camera count to be at most maxDeviceNum. homeId is 0
 * until updateHomeDevices sets it from the current family.
 */
package com.calverex.smart.camera.optimize;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraSp;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OptimizeTime implements IOptimizeTimeCallback {
    /**
     * Upper bound on candidate cameras for pre-connecting; with 6 candidates and the switch on,
     * isOptimizeEnabled is false and nothing is pre-opened.
     */
    private static int maxDeviceNum = 5;
    private IOptimizeAction action;
    private IOptimizeConfiguration configuration;
    private long homeId;
    /**
     * Set from the latest filtered list just before isOptimizeEnabled reads it, so the current
     * home size decides each pre-connect round.
     */
    private int deviceCount;
    private int logicSwitch;

    public OptimizeTime(IOptimizeConfiguration configuration, ISktCameraManager sktCameraManager) {
        this.configuration = configuration;
        this.action = new OptimizeAction(configuration, sktCameraManager);
        initLogicSwitch();
    }

    /**
     * Walks filtered home cameras and closes each one, skipping devices playing in a float window;
     * stops entirely at the first null entry, leaving later devices open.
     */
    private void closeAllConnections() {
        List<DeviceBean> listHomeCameras = listHomeCameras(this.homeId);
        if (listHomeCameras.isEmpty()) {
            return;
        }
        Iterator<DeviceBean> it = listHomeCameras.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            DeviceBean next = it.next();
            if (next == null) {
                return;
            }
            // The float-window service is looked up per device; a device shown in a float window
            // keeps its connection.
            AbsCameraFloatWindowService absCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
            if (absCameraFloatWindowService != null && absCameraFloatWindowService.isPlayInFloatWindow(next.getDevId())) {
                L.info("CameraConnectOptimizer", "closeAll, isPlayInFloatWindow devId=" + next.getDevId());
                continue;
            } else {
                L.info("CameraConnectOptimizer", "closeAll, devId=" + next.getDevId());
                this.action.closeConnect(next.getDevId());
            }
        }
    }

    private void preConnectDevices() {
        List<DeviceBean> listHomeCameras = listHomeCameras(this.homeId);
        // Example: 3 candidate cameras with logicSwitch 1 gives 3 <= 5, so each of the 3 gets
        // preConnect; with logicSwitch 0 or 2 none do, though the count is still recorded.
        this.deviceCount = listHomeCameras.size();
        L.info("CameraConnectOptimizer", "getDeviceNumOfHome, size=" + this.deviceCount + ", isTurnOnOptimize=" + this.logicSwitch);
        if (isOptimizeEnabled() && !listHomeCameras.isEmpty()) {
            for (DeviceBean deviceBean : listHomeCameras) {
                this.action.preConnect(deviceBean.getDevId());
            }
        }
    }

    private static boolean isHiddenSubDevice(DeviceBean deviceBean) {
        // An infrared sub-device counts as hidden unless its parent's product says such devices
        // are displayed.
        if (deviceBean.isInfraredSubDev() && !isInfraredSubDevDisplayed(deviceBean)) {
            return true;
        }
        // Otherwise any device whose devId differs from its communication id is treated as a
        // hidden sub-device, including a displayed infrared one.
        return !deviceBean.getDevId().equals(deviceBean.getCommunicationId());
    }

    private List<DeviceBean> listHomeCameras(long homeId) {
        ArrayList arrayList = new ArrayList();
        IThingHomeDataManager dataInstance = HomeDataManagerUtil.getDataInstance();
        if (dataInstance != null) {
            HomeBean homeBean = dataInstance.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> deviceList = homeBean.getDeviceList();
                if (deviceList != null) {
                    for (DeviceBean deviceBean : deviceList) {
                        // A candidate must be visible, online, an IPC device, not virtual, not
                        // low-power, and have optimization enabled in the per-device
                        // configuration.
                        if (!isHiddenSubDevice(deviceBean) && deviceBean.getIsOnline() && ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.devId) && !deviceBean.isVirtual() && !ThingIPCSdk.getCameraInstance().isLowPowerDevice(deviceBean.getDevId()) && this.configuration.isOptimizeEnabled(deviceBean.getDevId())) {
                            arrayList.add(deviceBean);
                        } else if (!isHiddenSubDevice(deviceBean) && deviceBean.getProductBean() != null && TextUtils.equals(deviceBean.getProductBean().getCategory(), "sp") && deviceBean.getIsOnline()) {
                            L.debug("CameraConnectOptimizer", "filter device:" + deviceBean.getName() + ", dev.isVirtual()=" + deviceBean.isVirtual() + ", isSubDev=" + (!deviceBean.getDevId().equals(deviceBean.getCommunicationId())) + ", isLowPowerDevice=" + ThingIPCSdk.getCameraInstance().isLowPowerDevice(deviceBean.getDevId()));
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    private void initLogicSwitch() {
        // Runs the lookup only while the switch is still unknown (0).
        if (this.logicSwitch != 0) {
            return;
        }
        // instance only created for its constructor's side effects
        new SharedPreferencesUtil(null, "CameraConnectOptimizer");
        final ICameraSp cameraSp = SharedPreferencesUtil.getCameraSp();
        // The stored value applies until the asynchronous request answers; success maps true to 1
        // and false to 2 and saves it, so the next instance starts from that value, while failure
        // leaves the stored value in place.
        this.logicSwitch = cameraSp.getInt("LogicSwitch", 0);
        new ConnectOptimizeBusiness().requestPreLinkInfo(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bool, String str) {
                L.error("CameraConnectOptimizer", "getP2pPreConnectStatus onFailure");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bool, String str) {
                L.info("CameraConnectOptimizer", "getP2pPreConnectStatus onSuccess result=" + bool);
                OptimizeTime.this.logicSwitch = bool.booleanValue() ? 1 : 2;
                cameraSp.putInt("LogicSwitch", OptimizeTime.this.logicSwitch);
            }
        });
    }

    private boolean isOptimizeEnabled() {
        // Example: logicSwitch 1 and deviceCount 5 gives true; deviceCount 6 or logicSwitch 2
        // gives false.
        return this.logicSwitch == 1 && this.deviceCount <= maxDeviceNum;
    }

    private static boolean isInfraredSubDevDisplayed(DeviceBean deviceBean) {
        DeviceBean parentBean;
        // Looks up the parent through the device plugin; a non-sub-device, a missing parent or a
        // parent without a product all give false, which hides an infrared sub-device.
        if (CameraConstant.isSubDevice(deviceBean) && (parentBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(deviceBean.getParentDevId())) != null) {
            ProductBean productBean = parentBean.getProductBean();
            if (productBean != null) {
                return productBean.isInfraredSubDevDisplayInList();
            }
        }
        return false;
    }

    private void closeSessionsOnBackground() {
        // Candidate connections are closed first, regardless of logicSwitch and of the
        // float-window scan below.
        closeAllConnections();
        IThingP2P p2P = ThingIPCSdk.getP2P();
        if (p2P != null) {
            AbsCameraFloatWindowService absCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
            IThingHomeDataManager dataInstance = HomeDataManagerUtil.getDataInstance();
            if (dataInstance != null) {
                HomeBean homeBean = dataInstance.getHomeBean(this.homeId);
                if (homeBean != null) {
                    List deviceList = homeBean.getDeviceList();
                    List sharedDeviceList = homeBean.getSharedDeviceList();
                    if (deviceList != null) {
                        if (sharedDeviceList != null) {
                            // Shared devices are included so that a shared camera in a float
                            // window also prevents closing all sessions.
                            deviceList.addAll(sharedDeviceList);
                        }
                        Iterator it = deviceList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DeviceBean deviceBean = (DeviceBean) it.next();
                            if (absCameraFloatWindowService != null && deviceBean != null && absCameraFloatWindowService.isPlayInFloatWindow(deviceBean.getDevId())) {
                                L.info("CameraConnectOptimizer", "onBackground, isPlayInFloatWindow ");
                                // One device playing in a float window is enough to skip
                                // closeAllSessions for everything.
                                return;
                            }
                        }
                    }
                }
            }
            // Also reached when home data, the home or its device list is missing, so every
            // session is closed in those cases.
            p2P.closeAllSessions();
        }
    }

    private void refreshDevices() {
        preConnectDevices();
    }

    private void updateHomeDevices() {
        long currentHomeId = FamilyManagerUtils.getCurrentHomeId();
        // Connections of the previous home are closed before homeId changes, since
        // closeAllConnections reads this.homeId to find them.
        if (this.homeId != currentHomeId) {
            closeAllConnections();
            this.homeId = currentHomeId;
        }
        preConnectDevices();
    }

    @Override
    public void onCloseAll() {
        // Closing is skipped unless the remote switch is on (1).
        if (this.logicSwitch != 1) {
            return;
        }
        closeAllConnections();
    }

    @Override
    public void onCollectViewChanged(String devId, boolean collectView) {
        this.action.onCollectViewChanged(devId, collectView);
    }

    @Override
    public void onHomeChanged() {
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public final void run() {
                OptimizeTime.this.updateHomeDevices();
            }
        });
    }

    @Override
    public void onOpenPanel(String devId) {
        // When the device's "basic_private" data point is currently true the panel open is not
        // passed to the action; null or false passes it on.
        Boolean bool = (Boolean) DpStaticHelper.getCurrentValue(devId, "basic_private", Boolean.class);
        if (Boolean.TRUE.equals(bool)) {
            L.info("CameraConnectOptimizer", "onOpenPanel " + devId + " isSleep " + bool);
            return;
        }
        this.action.onOpenPanel(devId);
    }

    @Override
    public void onRefresh() {
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public final void run() {
                OptimizeTime.this.refreshDevices();
            }
        });
    }

    @Override
    public void onBackground() {
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public final void run() {
                OptimizeTime.this.closeSessionsOnBackground();
            }
        });
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // Closes the device's connection whatever the value of logicSwitch.
        this.action.closeConnect(devId);
    }
}
