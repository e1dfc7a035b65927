/*
 * Keeps one process-wide registry of health devices whose data-point reports are handled on the
 * phone instead of being passed on. startService attaches a device-update listener to the
 * Bluetooth common service and loads the local category. When that load finishes, whether or not
 * it succeeds, onCategoryReady hooks the BLE data-processing listener and initialises
 * HealthDataManager, but only when Utils.isLocalCountry() holds. Device updates are filtered,
 * checked against LocalPidManager, and the remaining devices are registered with the shared
 * devListener and per-product caches. The devices map is the shared state: dataProcessingListener
 * consults it to claim data, devListener forwards reports from it, and stopService empties it.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.api.IExtDevListener;
import com.tuya.smart.sdk.bean.DpsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDeviceManager {

    /**
     * Lazily created singleton guarded by the synchronized getInstance; the private constructor
     * keeps other code from building a second registry.
     */
    private static HealthDeviceManager mInstance;
    /**
     * Device instances keyed by devId. Presence here is what makes dataProcessingListener claim a
     * device's data and what makes registerDevice skip a repeat.
     */
    private final HashMap<String, IThingDevice> devices = new HashMap<>();
    /**
     * LocalConfigBean per productId, filled asynchronously; devListener reads it on each report
     * and passes null along while the load is pending or after it failed.
     */
    private final HashMap<String, LocalConfigBean> localConfigs = new HashMap<>();
    /**
     * Validation string per productId from LocalCategoryUtils.getLocalValidate, fetched once per
     * product after a successful load.
     */
    private final HashMap<String, String> localValidates = new HashMap<>();
    /**
     * Devices from the latest group update that passed the local-processing filter, keyed by
     * devId; rebuilt on each group update and walked in the LocalPidManager callback.
     */
    private final HashMap<String,DeviceBean> deviceBeans = new HashMap<>();

    private HealthDeviceManager() {
        L.i("health_data_center", "HealthDeviceManager");
    }

    public static synchronized HealthDeviceManager getInstance() {
        if (mInstance == null) {
            mInstance = new HealthDeviceManager();
        }
        return mInstance;
    }

    /** The device instance whose reports the data centre takes; null when the device isn't registered. */
    public IThingDevice getDevice(String devId) {
        return devices.get(devId);
    }

    /**
     * A load starts only when no config is cached for the product. A failure stores nothing, so
     * the next registration of that product tries again.
     */
    private void loadLocalConfig(String pid) {
        if(localConfigs.get(pid) == null) {
            LocalCategoryUtils.getLocalConfig(pid, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override
                public void onSuccess(LocalConfigBean localConfigBean) {

                    localConfigs.put(pid, localConfigBean);
                    L.w("health_data_center","localConfigList size:" + localConfigs.size());
                }
                @Override
                public void onFailure(String errorMsg) {
                }
            });
        }
    }

    /**
     * Both outcomes continue to onCategoryReady, so a failed category load still starts local
     * processing; the returned bean is not kept here.
     */
    private void loadLocalCategory() {
        LocalCategoryUtils.getLocalCategory(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override
            public void onSuccess(LocalCategoryBean localCategoryBean) {
                HealthDeviceManager.this.onCategoryReady();
            }

            @Override
            public void onFailure(String errorMsg) {
                HealthDeviceManager.this.onCategoryReady();
            }
        });
    }

    /**
     * Same once-per-product pattern as loadLocalConfig: an error leaves the entry empty so a later
     * registration retries.
     */
    private void loadLocalValidate(String pid) {
        if(localValidates.get(pid) == null) {
            LocalCategoryUtils.getLocalValidate(pid, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String bizData) {
                    localValidates.put(pid, bizData);
                    L.w("health_data_center","getLocalValidate size:" + localValidates.size());
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
    }

    /**
     * Without a local country neither the BLE listener nor HealthDataManager is set up, although
     * device registration through the update listener can still happen.
     */
    private void onCategoryReady(){
        if(Utils.isLocalCountry()) {
            registerDataProcessing();
            HealthDataManager.init();
        }
    }

    /**
     * Registration happens once per devId: a null bean or a known devId returns early, so repeated
     * device lists never attach a second listener. The instance is stored before its listener and
     * the per-product loads are set up.
     */
    private void registerDevice(DeviceBean device) {

        if (device == null) {
            return;
        }

        String devId = device.devId;

        if (devices.get(devId) != null) {
            L.w("health_data_center","listenerMap devId already exists");
            return;
        }

        L.i("health_data_center","registerTransferListener name:" + device.getName() + ", devId: " + device.devId + ", pid:" + device.productId);

        IThingDevice mDevice = ThingOSDevice.newDeviceInstance(device.devId);
        devices.put(devId, mDevice);
        mDevice.registerDevListener(devListener);
        loadLocalConfig(device.productId);
        loadLocalValidate(device.productId);
    }

    /**
     * If Utils has no BLE manager the listener is simply not registered; only the next
     * startService, through the category load, tries again.
     */
    private void registerDataProcessing() {
        L.i("health_data_center","setDataLocalProcessing");
        if(Utils.getBleManager() == null)
            return;
        Utils.getBleManager().registerDataLocalProcessingListener(dataProcessingListener);
    }

    /**
     * The update listener is attached before the category load starts, so device updates may
     * register devices before onCategoryReady has hooked the BLE listener.
     */
    public void startService() {
        L.i("health_data_center","startService");
        BlueCommonService blueCommonService = (BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName());

        blueCommonService.registerDeviceUpdateListener(combineDeviceListener);
        loadLocalCategory();
    }

    /**
     * Detaches devListener from every instance and forgets all devices, the cached group beans and
     * LocalPidManager's state. The config and validation caches are kept, so products already
     * loaded are not fetched again after a restart.
     */
    public void stopService(){
        L.i("health_data_center","stopService");

        for (Map.Entry<String, IThingDevice> entry : devices.entrySet()) {
            if (entry != null) {
                IThingDevice mDevice = entry.getValue();
                if (mDevice != null)
                    mDevice.unRegisterDevListener();
            }
        }

        devices.clear();
        deviceBeans.clear();
        LocalPidManager.getInstance().clear();
    }

    /**
     * Entry point for device changes from the Bluetooth common service; removals arrive here as a
     * no-op, while registered devices are dropped through devListener.onRemoved.
     */
    private final ThingCombineDeviceUpdateListener combineDeviceListener = new ThingCombineDeviceUpdateListener() {
        @Override
        public void onDeviceUpdated(DeviceBean bean) {
            new StringBuilder().append("onDeviceAdd:").append(bean.getName()).append(", devID:").append(bean.devId)
                    .append(", pid:").append(bean.productId);

            // The single-device path skips non-local devices but, unlike the group path, neither
            // checks isLocalCountry nor schedules a dp query.
            if(!Utils.isLocalProcessDevice(bean)) {
                return;
            }

            ArrayList<String> pids = new ArrayList<>();
            pids.add(bean.productId);
            // only devices whose product id is not in the returned list get registered
            LocalPidManager.getInstance().checkLocalPids(pids, (ids) -> {
                if (!ids.contains(bean.productId)) {
                    registerDevice(bean);
                }
            });
        }

        @Override
        public void onDeviceRemoved(String s) {

        }

        // The group list replaces deviceBeans wholesale; devices registered from an earlier list
        // stay in devices even when absent now.
        @Override
        public void onGroupDevicesUpdated(long groupId, List<DeviceBean> deviceBeans) {
            L.i("health_data_center","onFamilyDeviceListUpdate size: " + deviceBeans.size());

            if(!Utils.isLocalCountry()) {
                L.w("health_data_center","===>>>> no LocalCountry");
                return;
            }

            HealthDeviceManager.this.deviceBeans.clear();

            List<String> pids = new ArrayList<>();

            for(DeviceBean bean : deviceBeans) {

                if(!Utils.isLocalProcessDevice(bean)) {
                    continue;
                }

                if(!HealthDeviceManager.this.deviceBeans.containsKey(bean.devId)){
                    HealthDeviceManager.this.deviceBeans.put(bean.devId,bean);
                }

                // Product ids are deduplicated, e.g. three devices of product A and one of B give
                // [A, B] and one check covers all four.
                if(!pids.contains(bean.productId)){
                    pids.add(bean.productId);
                }

            }

            // With no eligible device there is no pid check and nothing to register.
            if(HealthDeviceManager.this.deviceBeans.size() == 0){
                L.w("health_data_center","bleList is 0");
                return;
            }

            // Each cached device whose productId is not returned goes to registerDevice and, for
            // category "sb" or "ts", gets a dp query scheduled after a delay of 300. The query is
            // scheduled even when registerDevice returned early for an already known devId.
            LocalPidManager.getInstance().checkLocalPids(pids, (ids) -> {
                            for (Map.Entry<String,DeviceBean> entry : HealthDeviceManager.this.deviceBeans.entrySet()) {
                                DeviceBean p = entry.getValue();
                                if(!ids.contains(p.productId)) {
                                    registerDevice(p);

                                    if(p.getProductBean().getCategory().equals("sb")) {
                                        ThreadEnv.scheduler().executeDelayed(() -> WatchDpManager.queryDp(p.devId),300);
                                    }
                                    else if(p.getProductBean().getCategory().equals("ts")) {
                                        ThreadEnv.scheduler().executeDelayed(() -> RopeDpManager.queryDp(p.devId),300);
                                    }
                                }
                            }
            });
        }
    };


    /**
     * Lets the BLE layer hand data of registered devices to this manager: registered devIds report
     * true, and their data is filtered to null while other devices' data passes through unchanged.
     */
    private final OnDataLocalProcessingListener dataProcessingListener = new OnDataLocalProcessingListener() {
        @Override
        public boolean isBigDataLocalProcess(String s) {

            return devices.containsKey(s);
        }

        @Override
        public String filterLocalProcessingData(String s, String s1) {

            if(devices.containsKey(s)){
                return null;
            }
            return s1;
        }
    };

    /**
     * One listener instance shared by every registered device; each callback identifies the device
     * by devId.
     */
    private final IExtDevListener devListener = new IExtDevListener() {

        @Override
        public void onDpUpdate(String devId, DpsInfoBean dpStr) {

            // Null reports are dropped, as are reports when Utils has no data instance or no bean
            // for the devId, so HealthDataManager never gets a report without a category.
            if (dpStr == null) {
                return;
            }

            L.i("health_data_center","onDpUpdate" + JSON.toJSONString(dpStr));

            if (Utils.getDataInstance() == null) {
                return;
            }

            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);

            if(deviceBean == null) {
                return;
            }

            String category = deviceBean.getProductBean().getCategory();
            // May be null if the product's config load is still pending or failed;
            // HealthDataManager receives it as is.
            LocalConfigBean localConfigBean = localConfigs.get(deviceBean.productId);
            HealthDataManager.handleDpData(devId,category,dpStr,localConfigBean);
        }

        // Unregisters and forgets the device so a later update can register it again; the
        // per-product caches stay.
        @Override
        public void onRemoved(String devId) {
            if (devices.get(devId) != null) {
                IThingDevice device = devices.get(devId);
                if (device != null) {
                    device.unRegisterDevListener();
                }
                devices.remove(devId);
            }
        }

        // Status, network and info changes are only logged and do not touch the registry.
        @Override
        public void onStatusChanged(String devId, boolean online) {

            L.i("health_data_center","online: " + online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

            L.i("health_data_center","onNetworkStatusChanged status: " + status);
        }

        @Override
        public void onDevInfoUpdate(String devId) {

            L.i("health_data_center","onDevInfoUpdate: " + devId);
        }
    };
}
