package com.calverex.smart.device.list.api.data;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The device data service's read side: the UI data, a device by id, the readiness of the home's
 * data, and updates of one item's state.
 */
public interface IDeviceDataApi {

    IDeviceUIDataContainer getUIDataContainer();

    DeviceBean getDeviceBean(String devId);

    /** The device (DeviceBean) or group (GroupBean) that a list item's id names, or null. */
    Object getDataById(String itemId);

    /** The current home's devices as last loaded. */
    List<DeviceBean> getDeviceList();

    boolean isReady();

    boolean hasHomeData();

    void refresh();

    /** Tells the data's listeners that the UI data changed, without loading it again. */
    void notifyDataChanged();

    /** Hands the data gathered meanwhile (the minor repositories' fills) to the data's listeners. */
    void processAsyncData();

    <T> void updateItemState(Class<T> key, HomeItemUIBean item, Object value);

    /**
     * The current home's rooms, devices and groups for the callback: first as held (when useCache), then as the
     * cloud gives them (unless isOnlyCache). Nothing by default.
     */
    default void requestDeviceList(IDeviceRequestCallback callback, boolean useCache, boolean isOnlyCache) {
    }
}
