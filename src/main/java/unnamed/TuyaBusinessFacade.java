/*
 * Connects the panel module to the home SDK. Data reads go to the SDK's data cache, and list reads
 * turn a null answer into an empty list. The MQTT channel, the BLE manager and the panel inject
 * service are handed out as the SDK or plug-in manager returns them. MeshInstance searches the
 * current home's cached devices by node id, and ActivatorInstance and GwActivator lead to
 * SubDevActivator, which polls the cloud for new gateway sub-devices. SubDevActivator's start, its
 * main-thread handler and its cloud callbacks share its known ids, end time and running flag, and
 * calling stop or onDestroy ends the polling early.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.tuya.sdk.device.business.DeviceBusiness;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.tyrctpanelmanager.inject.api.ITYRCTPanelManagerInject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The older RN panel module's way into the device SDK: the home's data, a device's operations, the
 * MQTT channel, BLE, the gateway sub-device pairing and the panel's room injection.
 */
public final class TuyaBusinessFacade {

    private TuyaBusinessFacade() {
    }

    /**
     * A null id returns null without asking the cache.
     */
    public static DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    public static ProductBean getProductBean(String productId) {
        return ThingHomeSdk.getDataInstance().getProductBean(productId);
    }

    public static boolean hasHome(long homeId) {
        return ThingHomeSdk.getDataInstance().getHomeBean(homeId) != null;
    }

    /**
     * Callers can iterate the result without a null check; when the cache gives null, the list
     * returned is a fresh one.
     */
    public static List<DeviceBean> getHomeDeviceList(long homeId) {
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        return devices == null ? new ArrayList<DeviceBean>() : devices;
    }

    /** The devices shared into the home. */
    public static List<DeviceBean> getShareDeviceList(long homeId) {
        // Uses the same null-to-empty rule as getHomeDeviceList.
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeShareDeviceList(homeId);
        return devices == null ? new ArrayList<DeviceBean>() : devices;
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    /**
     * Each call makes a new MeshInstance, which holds only the mesh id and reads the device list
     * again on every lookup.
     */
    public static MeshInstance getMeshInstance(String meshId) {
        return new MeshInstance(meshId);
    }

    public static IThingMqttChannel getMqttServer() {
        return ThingHomeSdk.getMqttChannelInstance();
    }

    public static IThingBleManager getBleManager() {
        return ThingHomeSdk.getBleManager();
    }

    public static ActivatorInstance getActivatorInstance() {
        return new ActivatorInstance();
    }

    /** The panel's room injection (the rooms of a home, moving a device into one), null when none is registered. */
    public static ITYRCTPanelManagerInject getPanelManagerInject() {
        return PluginManager.service(ITYRCTPanelManagerInject.class);
    }

    /** A mesh's sub-devices, by their node id. */
    public static final class MeshInstance {
        private final String meshId;

        MeshInstance(String meshId) {
            this.meshId = meshId;
        }

        /** The current home's device of the mesh (its mesh id, or its parent) with that node id, or null. */
        public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
            // The home comes from HomeUtil.getHomeId(null) on each call, so a lookup follows
            // whatever home that call returns at that moment.
            List<DeviceBean> devices = getHomeDeviceList(HomeUtil.getHomeId(null));
            // An empty or null mesh id matches nothing. A device matches when its mesh id or its
            // parent id equals meshId and its node id equals nodeId ignoring case, so "1A" matches
            // "1a"; the first match in list order is returned.
            if (!TextUtils.isEmpty(meshId)) {
                for (DeviceBean device : devices) {
                    if ((meshId.equals(device.getMeshId()) || meshId.equals(device.getParentId()))
                            && nodeId.equalsIgnoreCase(device.getNodeId())) {
                        return device;
                    }
                }
            }
            return null;
        }
    }

    public static final class ActivatorInstance {
        public GwActivator newTuyaGwActivator() {
            return new GwActivator();
        }
    }

    public static final class GwActivator {
        public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
            return new SubDevActivator(builder);
        }
    }

    /**
     * A gateway's sub-device pairing: while it runs (the builder's time-out, in ms), the cloud's
     * sub-device list of the gateway is asked every 3 s, and each sub-device that was not there
     * when it started is told to the listener as activated.
     */
    static final class SubDevActivator implements ITuyaActivator {
        /**
         * The delay, in ms, between the end of one answer and the next request.
         */
        private static final long POLL_MS = 3000;
        private final TuyaGwSubDevActivatorBuilder builder;
        private final DeviceBusiness business = new DeviceBusiness();
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Holds the dev ids from the last successful answer. It is null until that first answer,
         * so the first list only sets the baseline and reports nothing; a failed answer leaves it
         * unchanged.
         */
        private Set<String> known;
        /**
         * The wall-clock time in ms after which no further poll is scheduled.
         */
        private long endTime;
        /**
         * Cleared by stop and by the time-out; answers that arrive while it is false are dropped.
         */
        private boolean running;

        SubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void start() {
            // The flag is set before the first poll so that poll's answer is not dropped.
            running = true;
            endTime = System.currentTimeMillis() + builder.getTimeOut();
            poll();
        }

        private void poll() {
            business.getSubDevList(builder.getDevId(), new Business.ResultListener<ArrayList<DeviceRespBean>>() {
                @Override
                public void onSuccess(BusinessResponse response, ArrayList<DeviceRespBean> subDevices, String apiName) {
                    // A late answer after stop or time-out is ignored and schedules no further
                    // poll.
                    if (!running) {
                        return;
                    }
                    Set<String> ids = new HashSet<>();
                    if (subDevices != null) {
                        for (DeviceRespBean subDevice : subDevices) {
                            ids.add(subDevice.getDevId());
                            // An id missing from the previous answer is reported. Because known is
                            // replaced by this answer's ids, a device that drops out and then
                            // comes back is reported again.
                            if (known != null && !known.contains(subDevice.getDevId()) && builder.getListener() != null) {
                                // The listener gets the cached bean when the data cache has one,
                                // otherwise a new bean carrying only the dev id.
                                DeviceBean device = getDeviceBean(subDevice.getDevId());
                                if (device == null) {
                                    device = new DeviceBean();
                                    device.setDevId(subDevice.getDevId());
                                }
                                builder.getListener().onActiveSuccess(device);
                            }
                        }
                    }
                    known = ids;
                    next();
                }

                @Override
                public void onFailure(BusinessResponse response, ArrayList<DeviceRespBean> subDevices, String apiName) {
                    // A failure is reported, but polling goes on until the time-out, and known
                    // keeps the last good list.
                    if (running && builder.getListener() != null) {
                        builder.getListener().onError(response.getErrorCode(), response.getErrorMsg());
                    }
                    next();
                }
            });
        }

        private void next() {
            if (!running) {
                return;
            }
            // Ends when the next poll would fall after the end time. For example, with a 10000 ms
            // time-out started at 0 and instant answers, polls run at 0, 3000, 6000 and 9000;
            // after the last one, 9000 + 3000 = 12000 > 10000, so pairing ends with TIMEOUT.
            if (System.currentTimeMillis() + POLL_MS > endTime) {
                running = false;
                if (builder.getListener() != null) {
                    builder.getListener().onError("TIMEOUT", "sub-device pairing timed out");
                }
                return;
            }
            // Runs the next poll on the main looper's thread after POLL_MS.
            handler.postDelayed(this::poll, POLL_MS);
        }

        @Override
        public void stop() {
            running = false;
            // A null token removes every pending poll on this handler. A request already in flight
            // still answers, but it is dropped because running is false.
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onDestroy() {
            // stop comes first so that no further poll is posted while business is destroyed.
            stop();
            business.onDestroy();
        }
    }
}
