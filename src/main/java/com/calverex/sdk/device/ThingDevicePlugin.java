package com.calverex.sdk.device;

import android.app.Application;
import android.content.Context;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.android.device.bridge.api.IDeviceBridgeManager;
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.ThingMqttChannelStandIn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingServer;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.IThingDeviceOperate;
import com.calverex.smart.sdk.api.IBatchExecutionManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceDataManager;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.BatchExecutionDps;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.device.filetrans.FileTransferStandIn;
import com.calverex.smart.sdk.device.filetrans.IFileTransfer;
import com.tuya.sdk.ble.core.TuyaBleDevice;
import com.tuya.sdk.ble.core.TuyaWiFiBleDevice;
import com.tuya.sdk.device.Gateway;
import com.tuya.sdk.device.ServerProvider;

import java.util.List;

/**
 * The SDK's device plugin: devices are operated through the cloud (see {@link ThingDevice}) and
 * their data is what the home SDK holds of the homes it loaded. The device-side channels (MQTT,
 * LAN, the Yu channel and bridges) belong to the device SDK, which is not part of this program: their
 * getters give null (the MQTT server connection is the MQTT plug-in's stand-in; the device list hears
 * the MQTT channel's stand-in; the device service manager sends over the device service channel's
 * stand-in) and no device is reachable locally. The device list
 * ({@link ThingDeviceListManager}) reads the same cache.
 */
public class ThingDevicePlugin extends AbstractComponentService implements IThingDevicePlugin {
    private final IThingDevListCacheManager devListCache = new ThingDevListCacheManager();

    private static final ThingDeviceListManager DEVICE_LIST = new ThingDeviceListManager();

    static {
        ThingMqttChannelStandIn.INSTANCE.registerMqttRetainChannelListener(DEVICE_LIST);
    }

    static final DevEventCenter EVENT_CENTER = new DevEventCenter();

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public IThingDevice newDeviceInstance(String devId) {
        // A single BLE device is reached by the BLE SDK's own device (its link first, then the cloud);
        // a Wi-Fi device that also speaks BLE by its Wi-Fi and BLE device (the cloud first).
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null && bean.isWifiDevice() && bean.isHasBleCommunication()) {
            return new TuyaWiFiBleDevice(devId, bean.getUuid());
        }
        if (bean != null && bean.isSingleBle()) {
            return new TuyaBleDevice(devId, bean.getUuid());
        }
        return new ThingDevice(devId);
    }

    @Override
    public IThingGateway newGatewayInstance(String devId) {
        return new Gateway(devId);
    }

    @Override
    public DevModel getDevModel(Context context, String devId) {
        return new DevModel(context, devId);
    }

    @Override
    public IThingDeviceListManager getFenriRaDeviceInstance() {
        return DEVICE_LIST;
    }

    @Override
    public IThingMqttChannel getMqttChannelInstance() {
        return ThingMqttChannelStandIn.INSTANCE;
    }

    /** The MQTT server connection: up while the MQTT plug-in's server is connected. */
    @Override
    public IThingServer getServerInstance() {
        return ServerProvider.getInstance();
    }

    /** Runs each device's commands through its device, retrying a failed one up to retryCount times. */
    @Override
    public IBatchExecutionManager getBatchExecutionManager() {
        return new IBatchExecutionManager() {
            @Override
            public void startBatchExecution(List<BatchExecutionDps> batch, int retryCount) {
                for (BatchExecutionDps item : batch) {
                    publish(item, retryCount);
                }
            }

            @Override
            public void startBatchQuery(List<com.calverex.smart.sdk.bean.BatchQuery> queries, boolean retry) {
                for (com.calverex.smart.sdk.bean.BatchQuery query : queries) {
                    query(query, retry ? 1 : 0);
                }
            }

            private void query(final com.calverex.smart.sdk.bean.BatchQuery query, final int retries) {
                new ThingDevice(query.getDevId()).getDp(query.getDpId(), new com.calverex.smart.sdk.api.IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (retries > 0) {
                            query(query, retries - 1);
                        } else if (query.getCallback() != null) {
                            query.getCallback().onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (query.getCallback() != null) {
                            query.getCallback().onSuccess();
                        }
                    }
                });
            }

            private void publish(final BatchExecutionDps item, final int retries) {
                new ThingDevice(item.getDevId()).publishDps(item.getDps(), new com.calverex.smart.sdk.api.IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (retries > 0) {
                            publish(item, retries - 1);
                        } else if (item.getCallback() != null) {
                            item.getCallback().onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (item.getCallback() != null) {
                            item.getCallback().onSuccess();
                        }
                    }
                });
            }
        };
    }

    /** The devices, groups and products that the home SDK holds. */
    @Override
    public IThingDeviceDataManager getThingDeviceDataInstance() {
        final IThingHomeDataManager data = ThingHomeSdk.getDataInstance();
        return new IThingDeviceDataManager() {
            @Override
            public List<DeviceBean> getDeviceBeanList() {
                throw new UnsupportedOperationException("devices are listed by home: getDataInstance().getHomeDeviceList(homeId)");
            }

            @Override
            public DeviceBean getDeviceBean(String devId) {
                return data.getDeviceBean(devId);
            }

            @Override
            public GroupBean getGroupBean(long groupId) {
                return data.getGroupBean(groupId);
            }

            @Override
            public ProductBean getProductBean(String productId) {
                return data.getProductBean(productId);
            }

            @Override
            public ProductPanelInfoBean getDeviceProductPanelInfoBean(String devId) {
                DeviceBean device = data.getDeviceBean(devId);
                return device == null ? null : DEVICE_LIST.getDeviceProductPanelInfoBean(device.getProductId());
            }
        };
    }

    @Override
    public IDeviceServiceManager getDeviceServiceManager() {
        return com.calverex.sdk.device.deviceservice.ThingDeviceServiceManager.INSTANCE;
    }

    @Override
    public IDeviceBridgeManager getIDeviceBridgeManager() {
        return null;
    }

    @Override
    public boolean isYuDeviceOnline(String devId) {
        return false;
    }

    @Override
    public DevEventCenter getEventCenter() {
        return EVENT_CENTER;
    }

    @Override
    public IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    @Override
    public IThingDevListCacheManager getDevListCacheManager() {
        return devListCache;
    }

    /** No device radio is reached in this build: the file transfer stand-in holds the devices' files. */
    @Override
    public IFileTransfer getFileTransferInstance() {
        return FileTransferStandIn.INSTANCE;
    }

    @Override
    public IThingDeviceOperate getDeviceOperate() {
        return new IThingDeviceOperate() {
            @Override
            public boolean getIsOnline(DeviceBean deviceBean, Boolean isCache) {
                if (deviceBean == null) {
                    return false;
                }
                if (Boolean.TRUE.equals(isCache) && deviceBean.getIsOnline() != null) {
                    return deviceBean.getIsOnline();
                }
                return deviceBean.isCloudOnline() || Boolean.TRUE.equals(deviceBean.getIsLocalOnline());
            }

            @Override
            public int getWifiEnableState(DeviceBean deviceBean) {
                return deviceBean == null ? 0 : deviceBean.getWifiEnableState();
            }
        };
    }

    @Override
    public void onDestroy() {
    }
}
