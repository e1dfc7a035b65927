/*
 * Device and product lookups read the home SDK's data manager directly, while cloud calls through
 * one Business instance fetch a device or save an icon and then update the cached copy. A
 * product's panel info is derived from the cached product and memoized per product id in a map
 * guarded by this object's lock; it is rebuilt when a different version is asked for. Group
 * message listeners are kept per message class and hardware listeners per frame type, in
 * copy-on-write lists, so dispatch can iterate without holding the lock. onDestroy clears the home
 * data and every map and list under that lock.
 */
package com.calverex.sdk.device;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingSearchDeviceListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.GroupDpMessage;
import unnamed.GroupStatusMessage;

/**
 * The SDK's device list. Devices and products are those of the home SDK's cache (the homes it
 * loaded); {@link #queryDev} reads a device from the cloud and puts it there. A product's panel
 * info is made from the product held and kept in memory. It hears the cloud's message channel and
 * hands a group's reports (protocols 37 and 47, parsed) to their listeners. The device's LAN
 * channel is not part of this program: no LAN device is found and a LAN command fails.
 */
public class ThingDeviceListManager implements IThingDeviceListManager, IThingMqttRetainChannelListener {

    /**
     * queryDev calls this API with version 4.1, unlike the 1.0 used elsewhere.
     */
    public static final String API_DEVICE_GET = "thing.m.device.get";
    /** Chosen here: the code names no API for a device's icon. */
    public static final String API_DEVICE_ICON_UPDATE = "thing.m.device.icon.update";
    public static final String ERROR_NO_PRODUCT = "PRODUCT_NOT_FOUND";

    private final Business business = new Business();
    /**
     * Holds one entry per product id, for whichever version was built last; it is read and written
     * only under this object's lock.
     */
    private final Map<String, ProductPanelInfoBean> panelInfos = new HashMap<>();
    /**
     * Lookups use the message's exact class, so a listener registered for a superclass or an
     * interface is never handed a message.
     */
    private final Map<Class<?>, List<IDeviceMqttProtocolListener<?>>> mqttListeners = new HashMap<>();
    /**
     * Unlike the MQTT listeners, a hardware listener registered twice is kept twice.
     */
    private final Map<Integer, List<IDeviceHardwareResponseListener>> hardwareListeners = new HashMap<>();
    /**
     * Copy-on-write, so listeners are added and removed without taking this object's lock.
     */
    private final List<IThingSearchDeviceListener> lanListeners = new CopyOnWriteArrayList<>();

    /**
     * Each call fetches the data instance anew and casts it to the home SDK's data manager.
     */
    private static ThingHomeDataManager data() {
        return (ThingHomeDataManager) ThingHomeSdk.getDataInstance();
    }

    @Override
    public DeviceBean getDev(String devId) {
        return data().getDeviceBean(devId);
    }

    /** Keeps the icon in the cloud, then in the cached device. */
    @Override
    public void uploadDeviceIcon(final String devId, final String iconUrl, String uploaderName,
                                 final Business.ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_DEVICE_ICON_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("iconUrl", iconUrl);
        params.putPostData("uploaderName", uploaderName);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The cached device's icon changes only after the cloud accepts it, and the
                // listener gets the icon URL as its result rather than the cloud's Boolean.
                DeviceBean device = getDev(devId);
                if (device != null) {
                    device.setIconUrl(iconUrl);
                }
                listener.onSuccess(bizResponse, iconUrl, apiName);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                // On failure the listener's result is null.
                listener.onFailure(bizResponse, null, apiName);
            }
        });
    }

    @Override
    public void queryDev(final String devId, final IThingDataCallback<DeviceBean> callback) {
        ApiParams params = new ApiParams(API_DEVICE_GET, "4.1");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        business.asyncRequest(params, DeviceBean.class, new Business.ResultListener<DeviceBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceBean device, String apiName) {
                // When the response carries no id, the id asked for is set, so the device stored
                // and returned has that id.
                if (device.getDevId() == null) {
                    device.setDevId(devId);
                }
                // The device is put into the home cache before the callback runs, so the caller
                // can read it back with getDev at once.
                data().putDevice(device);
                if (callback != null) {
                    callback.onSuccess(device);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceBean device, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, ProductRefBean> getProductRefList() {
        return data().getProductRefList();
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return data().getProductBean(productId);
    }

    /** The product held, when it is of that version (any version when none is given). */
    @Override
    public ProductBean getProductBeanByVer(String productId, String productVer) {
        ProductBean product = data().getProductBean(productId);
        // Example: with version 1.0.2 held, asking for 1.0.2, for an empty version or for no
        // version returns the product, while asking for 1.1 returns null; an unknown product
        // returns null in every case.
        if (product == null || TextUtils.isEmpty(productVer) || TextUtils.equals(productVer, product.getProductVer())) {
            return product;
        }
        return null;
    }

    @Override
    public synchronized ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId) {
        return panelInfos.get(productId);
    }

    @Override
    public void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback) {
        ProductPanelInfoBean info;
        synchronized (this) {
            info = panelInfos.get(productId);
            // Rebuilt when nothing is held or when a named version differs from the held one.
            // Example: 1.0 held and 2.0 asked for. If the product held is 2.0, the new info
            // replaces the entry; if it is 1.0, the callback gets an error and the 1.0 entry
            // stays.
            if (info == null || !TextUtils.isEmpty(productVer) && !TextUtils.equals(productVer, info.getProductVer())) {
                ProductBean product = getProductBeanByVer(productId, productVer);
                info = product == null ? null : panelInfo(product);
                if (info != null) {
                    panelInfos.put(productId, info);
                }
            }
        }
        // The info is built and memoized even without a callback, so a null callback still fills
        // the cache.
        if (callback == null) {
            return;
        }
        if (info == null) {
            // The message names the product id and version, and shows "null" when no version was
            // given.
            callback.onError(ERROR_NO_PRODUCT, "no product " + productId + " " + productVer);
        } else {
            callback.onSuccess(info);
        }
    }

    @Override
    public synchronized ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer) {
        ProductPanelInfoBean info = panelInfos.get(productId);
        // Reads only the memo and never builds: the result is null when nothing is held or when a
        // named version differs from the held one.
        if (info != null && !TextUtils.isEmpty(productVer) && !TextUtils.equals(productVer, info.getProductVer())) {
            return null;
        }
        return info;
    }

    @Override
    public ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer) {
        // Builds fresh info on every call from the product held and does not memoize it.
        ProductBean product = getProductBeanByVer(productId, productVer);
        return product == null ? null : panelInfo(product);
    }

    /**
     * Only these five fields are carried over from the product; the info's other fields keep their
     * defaults.
     */
    private static ProductPanelInfoBean panelInfo(ProductBean product) {
        ProductPanelInfoBean info = new ProductPanelInfoBean();
        info.setId(product.getId());
        info.setProductVer(product.getProductVer());
        info.setI18nTime(product.getI18nTime());
        info.setPanelConfig(product.getPanelConfig());
        info.setUiInfo(product.getUiInfo());
        return info;
    }

    @Override
    public synchronized void clearAllDeviceProductPanelInfo() {
        panelInfos.clear();
    }

    @Override
    public void getLocalAllProductIds(IThingResultCallback<List<String>> callback) {
        if (callback != null) {
            // The ids come synchronously from the home cache, and there is no error path.
            callback.onSuccess(data().getProductIds());
        }
    }

    @Override
    public synchronized <T> void registerDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener) {
        List<IDeviceMqttProtocolListener<?>> list = mqttListeners.get(clazz);
        // A class's list is made on its first registration and stays in the map afterwards, even
        // once it is empty.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mqttListeners.put(clazz, list);
        }
        // Registering a listener that is already in the list has no effect.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public synchronized <T> void unRegisterDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener) {
        List<IDeviceMqttProtocolListener<?>> list = mqttListeners.get(clazz);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Parses the group messages of the channel and hands each to the listeners of its class. */
    @Override
    public void onMessageReceived(MqttMessageBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        // Protocol 47 carries group data point messages and protocol 37 group status messages;
        // every other protocol is ignored.
        if (bean.getProtocol() == 47) {
            dispatch(new GroupDpMessage(bean.getData()));
        } else if (bean.getProtocol() == 37) {
            dispatch(new GroupStatusMessage(bean.getData()));
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Object message) {
        List<IDeviceMqttProtocolListener<?>> list;
        synchronized (this) {
            // Only the lookup holds the lock. Iteration runs on the copy-on-write list's snapshot,
            // so a listener may register or unregister from inside onResult without blocking or
            // disturbing the loop.
            list = mqttListeners.get(message.getClass());
        }
        if (list != null) {
            for (IDeviceMqttProtocolListener<?> listener : list) {
                ((IDeviceMqttProtocolListener<Object>) listener).onResult(message);
            }
        }
    }

    /** No LAN channel: the command fails. */
    @Override
    public void lanControl(String devId, JSONObject command, int frameType, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ThingDevice.ERROR_NOT_SUPPORTED, "no LAN channel to " + devId);
        }
    }

    @Override
    public synchronized void registerDeviceHardwareResponseListener(int frameType, IDeviceHardwareResponseListener listener) {
        List<IDeviceHardwareResponseListener> list = hardwareListeners.get(frameType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            hardwareListeners.put(frameType, list);
        }
        // The frame type is boxed to an Integer key; there is no duplicate check.
        list.add(listener);
    }

    @Override
    public void discoveredLanDevice(IThingSearchDeviceListener listener) {
        // A null or already registered listener is ignored.
        if (listener != null && !lanListeners.contains(listener)) {
            lanListeners.add(listener);
        }
    }

    @Override
    public void unRegisterDiscoveredLanDeviceListener(IThingSearchDeviceListener listener) {
        lanListeners.remove(listener);
    }

    /** No LAN hardware service runs in this program: there is nothing to stop. */
    @Override
    public void justStopHardwareService() {
    }

    /** Connects the MQTT server of the MQTT plug-in, when that plug-in is there. */
    @Override
    public void startServerService() {
        IThingMqttPlugin mqtt = PluginManager.service(IThingMqttPlugin.class);
        // Nothing happens unless both the MQTT plug-in and its server instance are present.
        if (mqtt != null && mqtt.getMqttServerInstance() != null) {
            mqtt.getMqttServerInstance().connect();
        }
    }

    /** Starts the hardware plug-in's LAN service, when that plug-in is there. */
    @Override
    public void startHardwareService() {
        ITuyaHardwarePlugin hardware = PluginManager.service(ITuyaHardwarePlugin.class);
        if (hardware != null && hardware.getHardwareInstance() != null) {
            // The service is started with the application from ThingSdk.
            hardware.getHardwareInstance().startService(ThingSdk.getApplication());
        }
    }

    /** The user signed out: forgets the devices, products and panel info held, and the listeners. */
    @Override
    public synchronized void onDestroy() {
        // Every clear runs under this object's lock, so a panel info lookup or a listener
        // registration running at the same time waits, then sees the cleared state.
        data().clear();
        panelInfos.clear();
        mqttListeners.clear();
        hardwareListeners.clear();
        lanListeners.clear();
    }
}
