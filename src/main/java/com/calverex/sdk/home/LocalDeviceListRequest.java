/*
 * Fetches the local device list for one home through the injected api and caches the result for
 * later reads. run() starts the request. On success it fills in default meta, data point info and
 * communication for each device that lacks them, then stores the bean in cachedData, where get()
 * reads it. Both the success and failure callbacks call finish() in a finally block, so the
 * request is finished whether the fetch or the processing fails.
 */
package com.calverex.sdk.home;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.calverex.sdk.home.bean.DeviceRespBeanEx;
import com.calverex.sdk.home.bean.ThingLocalDeviceListDataBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.device.bean.DeviceRespBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as a task that triggers the fetch and as a supplier of its last cached result.
 */
public class LocalDeviceListRequest extends BaseRequest implements Runnable, Supplier<ThingLocalDeviceListDataBean> {

    public static final String LOG_TAG = "HomeLocalDeviceInfoRequest";
    public static final Object CACHE_KEY = "s_home_local_devicelist_data";
    public LocalDeviceApi api;
    @Nullable
    public volatile ThingLocalDeviceListDataBean cachedData;
    public final long homeId;

    public LocalDeviceListRequest(LocalDeviceApi api, long homeId) {
        this.api = api;
        this.homeId = homeId;
    }

    /**
     * Stores the bean on the given request and returns that same bean, so the call can be used
     * inline.
     */
    public static ThingLocalDeviceListDataBean cacheResult(LocalDeviceListRequest localDeviceListRequest,
                                                           ThingLocalDeviceListDataBean thingLocalDeviceListDataBean) {
        localDeviceListRequest.cachedData = thingLocalDeviceListDataBean;

        return thingLocalDeviceListDataBean;
    }

    @Override
    public ThingLocalDeviceListDataBean get() {
        // Returns null if run() has not yet succeeded, or if processing the response threw before
        // the result was cached.
        return this.cachedData;
    }

    @Override
    public void run() {
        L.i(LOG_TAG, " run");
        api.getHomeLocalDeviceList(homeId, new ResultCallback2<ThingLocalDeviceListDataBean>() {
            @Override
            public void onSuccess(ThingLocalDeviceListDataBean thingLocalDeviceListDataBean) {
                // Any exception here skips caching, leaving the previous cachedData in place, but
                // finish() still runs.
                try {
                    List<DeviceRespBeanEx> deviceList = thingLocalDeviceListDataBean.getDeviceList();
                    // A null or empty list skips the defaulting, yet the bean is still cached
                    // below.
                    if (deviceList != null && deviceList.size() > 0) {
                        for (DeviceRespBeanEx device : deviceList) {
                            Map<String, Object> meta = device.getMeta();
                            // A missing meta map is replaced with a new one so updateMeta always
                            // has a map to fill. setMeta then attaches the map, which a new map
                            // would otherwise not be.
                            meta = meta != null ? meta : new HashMap();
                            device.updateMeta(meta, thingLocalDeviceListDataBean);
                            device.setMeta(meta);
                            // Default data point module: max time 0 and empty name, value and time
                            // maps, so later readers get empty maps rather than null.
                            if (device.getDataPointInfo() == null) {
                                DeviceRespBean.DataPointModule dataPointInfo = new DeviceRespBean.DataPointModule();
                                dataPointInfo.setDpMaxTime(0L);
                                dataPointInfo.setDpName(new HashMap<>());
                                dataPointInfo.setDps(new HashMap<>());
                                dataPointInfo.setDpsTime(new HashMap<>());
                                device.setDataPointInfo(dataPointInfo);
                            }
                            if (device.getCommunication() == null) {
                                // Default communication with a single mode, whose node is the
                                // device's own id.
                                DeviceRespBean.CommunicationModule communication = new DeviceRespBean.CommunicationModule();
                                DeviceRespBean.CommunicationModuleT communicationModuleT =
                                        new DeviceRespBean.CommunicationModuleT();
                                communicationModuleT.setType(0);
                                communicationModuleT.setPv("5");
                                List<DeviceRespBean.CommunicationModuleT> communicationModes =
                                        new ArrayList<>();
                                communicationModes.add(communicationModuleT);
                                communication.setCommunicationNode(device.getDevId());
                                communication.setCommunicationModes(communicationModes);
                                device.setCommunication(communication);
                            }
                        }
                        // Sets back the same list instance, whose devices were changed in place.
                        thingLocalDeviceListDataBean.setDeviceList(deviceList);
                    }
                    LocalDeviceListRequest.cacheResult(LocalDeviceListRequest.this,
                            thingLocalDeviceListDataBean);
                } catch (Throwable e) {
                    L.e(LOG_TAG, e.getMessage(), e);
                } finally {
                    LocalDeviceListRequest.this.finish();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                try {
                    L.e(LOG_TAG, String.format("getHomeLocalDeviceList error. errCode: %s, " +
                            "errMsg: %s", errCode, errMsg));
                } catch (Throwable e) {
                    L.e(LOG_TAG, e.getMessage(), e);
                } finally {
                    // Runs even if logging throws, so callers waiting on finish() are not left
                    // hanging on failure.
                    LocalDeviceListRequest.this.finish();
                }
            }
        });
    }

}
