/*
 * Supplies devices to the shared widget build: home and shared devices are merged, kept only if
 * isDeviceEligible passes, shown unless the filter marks them outdoor, keyed by devId and ordered
 * by home display order.
 */
package com.calverex.smart.luncherwidget.manager;

import com.calverex.smart.luncherwidget.Proxy4J;
import com.calverex.smart.luncherwidget.operater.AbsStatusOperator;
import com.calverex.smart.luncherwidget.operater.WifiDeviceStatusOperator;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class WifiDeviceDataManager extends AbsDataManager<DeviceBean> {

    public WifiDeviceDataManager(OnUpdateListener listener) {
        super(listener);
    }

    @Override
    List<DeviceBean> filterItems(List<DeviceBean> raw) {
        List<DeviceBean> filtered = new ArrayList<>();
        for (DeviceBean bean : raw) {
            if (isDeviceEligible(bean)) {
                filtered.add(bean);
            }
        }
        return filtered;
    }

    @Override
    List<DeviceBean> getSourceItems() {
        // Either list may be null and is then skipped; duplicates across the two lists are not
        // removed, and beans with the same devId share one cached operator.
        List<DeviceBean> homeDevices = Proxy4J.getHomeDeviceList();
        List<DeviceBean> shareDevices = Proxy4J.getShareDeviceList();

        List<DeviceBean> result = new ArrayList<>();
        if (null != homeDevices) result.addAll(homeDevices);
        if (null != shareDevices) result.addAll(shareDevices);
        return result;
    }

    @Override
    String getItemId(DeviceBean bean) {
        return bean.getDevId();
    }

    @Override
    AbsStatusOperator<DeviceBean> createOperator(DeviceBean bean) {
        // Each new device gets a WifiDeviceStatusOperator bound to this manager's listener.
        return new WifiDeviceStatusOperator(bean, listener);
    }

    @Override
    int getDisplayOrder(DeviceBean deviceBean) {
        return deviceBean.getHomeDisplayOrder();
    }

    @Override
    boolean isItemVisible(DeviceBean deviceBean) {
        return !filter.isOutdoorDevice(deviceBean);
    }
}
