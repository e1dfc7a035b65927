/*
 * Builds camera beans for the multi-camera panel from one of two sources. collectCamerasFromHome
 * sorts the home's devices by display order, drops hidden infrared or IPC sub-devices, and wraps
 * each remaining device that the camera SDK reports as IPC. collectCamerasByIds looks up each id
 * and wraps every device it finds, with no IPC or visibility check. Both return a new list, which
 * may be empty and is never null.
 */
package com.calverex.smart.ipc.camera.multi.presenter.task;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiDataTask {

    public static List<MultiCameraBean> collectCamerasFromHome(HomeBean homeBean) {
        List<MultiCameraBean> list = new ArrayList<>();
        if (homeBean != null) {
            List<DeviceBean> deviceList = homeBean.getDeviceList();
            if (deviceList != null) {
                // Sorts the home's own list in place, highest display order first; for example,
                // orders 1, 5, 3 become 5, 3, 1.
                Collections.sort(deviceList, new Comparator<DeviceBean>() {
                    @Override
                    public int compare(DeviceBean o1, DeviceBean o2) {
                        return o2.getHomeDisplayOrder() - o1.getHomeDisplayOrder();
                    }
                });
                for (DeviceBean device : deviceList) {
                    if (shouldSkipDevice(device)) {
                        continue;
                    }
                    // Only devices the camera SDK reports as IPC are kept; when there is no camera
                    // instance, nothing is added.
                    if (ThingIPCSdk.getCameraInstance() != null && ThingIPCSdk.getCameraInstance().isIPCDevice(device.getDevId())) {
                        MultiCameraBean cameraBean = new MultiCameraBean();
                        cameraBean.setDeviceBean(device);
                        list.add(cameraBean);
                    }
                }
            }
        }
        return list;
    }

    public static List<MultiCameraBean> collectCamerasByIds(List<String> aliveCameraIdList) {
        List<MultiCameraBean> cameraItemBeanList = new ArrayList<>();
        IThingIPCHomeProxy homeProxy = ThingIPCSdk.getHomeProxy();
        if (homeProxy != null && aliveCameraIdList != null) {
            // The output follows the order of the id list. Ids with no device bean are skipped,
            // and a repeated id yields a repeated bean.
            for (String devId : aliveCameraIdList) {
                DeviceBean device = homeProxy.getDataInstance().getDeviceBean(devId);
                if (device == null) {
                    continue;
                }
                MultiCameraBean cameraItemBean = new MultiCameraBean();
                cameraItemBean.setDeviceBean(device);
                cameraItemBeanList.add(cameraItemBean);
            }
        }
        return cameraItemBeanList;
    }

    /**
     * 判断设备是否应被过滤（用于首页列表数据收集）
     */
    private static boolean shouldSkipDevice(DeviceBean device) {
        boolean shouldSkip;

        // A device is kept unless it is an infrared sub-device or an IPC sub-device whose parent's
        // product does not allow sub-devices in the list.
        if (device.isInfraredSubDev() && !isInfraredSubDevDisplayed(device)) {
            shouldSkip = true;
        } else if (isIpcSubDevice(device) && !isInfraredSubDevDisplayed(device)){
            shouldSkip = true;
        } else {
            shouldSkip = false;
        }
        return shouldSkip;
    }

    /**
     * 判断设备是否是 IPC 子设备
     */
    private static boolean isIpcSubDevice(DeviceBean deviceBean) {
        // An IPC sub-device is an IPC device with a non-empty parent id.
        return ThingIPCSdk.getCameraInstance() != null
                && ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.getDevId())
                && !TextUtils.isEmpty(deviceBean.getParentId());
    }

    /**
     * 判断是否展示红外子设备
     */
    private static boolean isInfraredSubDevDisplayed(DeviceBean deviceBean) {
        // Defaults to hidden: the result is true only when CameraConstant treats the device as a
        // sub-device and its parent device and that parent's product bean both exist and allow
        // display.
        boolean isSubDevDisplayed = false;
        if (CameraConstant.isSubDevice(deviceBean)) {
            DeviceBean geteway = PluginManager.service(IThingDevicePlugin.class)
                    .getDataInstance()
                    .getDeviceBean(deviceBean.getParentDevId());
            if (geteway != null) {
                ProductBean productBean = geteway.getProductBean();
                if (productBean != null) {
                    isSubDevDisplayed = productBean.isInfraredSubDevDisplayInList();
                }
            }
        }
        return isSubDevDisplayed;
    }
}
