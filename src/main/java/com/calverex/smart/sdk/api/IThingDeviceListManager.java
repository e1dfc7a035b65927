package com.calverex.smart.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * The device list of the SDK: cached devices and products, device MQTT and LAN messages, and LAN
 * discovery.
 */
public interface IThingDeviceListManager {

    DeviceBean getDev(String devId);

    /**
     * Gives the device the icon at this address (stored under the name of who chose it); the listener hears the
     * address.
     */
    void uploadDeviceIcon(String devId, String iconUrl, String uploaderName,
                          com.calverex.smart.android.network.Business.ResultListener<String> listener);

    /** Reads the device from the cloud and refreshes the cache. */
    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);

    ProductBean getProductBean(String productId);

    ProductBean getProductBeanByVer(String productId, String productVer);

    /** The cached devices' product references by product id. */
    HashMap<String, ProductRefBean> getProductRefList();

    /** The panel info held locally, or null when it has not been fetched yet. */
    ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId);

    void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback);

    /** The panel info held for the product at that version (any version when productVer is empty), or null. */
    ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer);

    /** The panel info made from the product held locally at that version, without asking the cloud; null when none is held. */
    ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer);

    void clearAllDeviceProductPanelInfo();

    void getLocalAllProductIds(IThingResultCallback<List<String>> callback);

    <T> void registerDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener);

    <T> void unRegisterDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener);

    /** Sends a command to the device over the LAN, in a frame of the given type. */
    void lanControl(String devId, JSONObject command, int frameType, IResultCallback callback);

    void registerDeviceHardwareResponseListener(int frameType, IDeviceHardwareResponseListener listener);

    void discoveredLanDevice(IThingSearchDeviceListener listener);

    void unRegisterDiscoveredLanDeviceListener(IThingSearchDeviceListener listener);

    /** Stops the LAN hardware service only; the device list and its listeners stay. */
    void justStopHardwareService();

    /** After a sign-in: connects the cloud's MQTT server that carries the devices' messages. */
    void startServerService();

    /** After a sign-in, once the server service is started: starts the LAN hardware service. */
    void startHardwareService();

    void onDestroy();
}
