/*
 * Connects the device plugin's cached devices and events to a work station that the subclass
 * supplies. The work station gets an info provider that publishes dps through cached device
 * instances, returns cached dps as JSON, and lists devices that have the advanced ability and are
 * also locally direct online. start registers this object on the event bus, attaches the provider
 * and listeners, then in an executor task registers a global device listener and starts the work
 * station under startLock. release tears down under the same lock, destroys cached device
 * instances and unregisters everything. Once workStation is null, reporting calls do nothing and
 * send fails with an error.
 */
package com.calverex.sdk.yu.impl;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.yu.advancedability.YuAdvancedAbilityManager;
import com.calverex.sdk.yu.advancedability.YuAdvancedAbilityUpdateListener;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.api.bean.DeviceYuStatus;
import com.calverex.sdk.yu.api.bean.YuChannelDevStatusBean;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.event.DevUpdateEvent;
import com.calverex.smart.interior.event.DevUpdateEventModel;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * YU Channel abstract implement
 *
 */
public abstract class AbsYuChannelImpl implements IYuChannel, DevUpdateEvent {

    /**
     * One device instance per devId, created lazily by getThingDevice; entries stay until release
     * calls onDestroy on each and clears the map.
     */
    private final Map<String, IThingDevice> devInstanceMap = new ConcurrentHashMap<>();
    /**
     * Assigned inside the executor task of start, so it is still null if release runs before that
     * task or start never ran.
     */
    private IDevListener devListener;

    private IThingDevicePlugin devicePlugin;

    /**
     * Not final because release sets it to null; every method checks it before use.
     */
    private IYuWorkStation workStation;

    private final IYuWorkStation.IInfoProvider provider;

    private final YuAdvancedAbilityUpdateListener yuAdvancedAbilityUpdateListener;

    /**
     * Shared by release and the start task so a work station released meanwhile is never started
     * or given a listener.
     */
    private final Object startLock = new Object();

    /**
     * Runs inside this class's constructor, before subclass constructor bodies, so overrides must
     * not depend on subclass state; a null result turns most methods into no-ops.
     */
    protected abstract IYuWorkStation getWorkStation(String pk, String terminalId, String uniqueId);

    protected abstract String getTag();

    /**
     * Constructor
     *
     * @param pk         pk
     * @param terminalId terminal id
     * @param uniqueId   unique id
     */
    public AbsYuChannelImpl(String pk, String terminalId, String uniqueId) {
        workStation = getWorkStation(pk, terminalId, uniqueId);
        provider = new IYuWorkStation.IInfoProvider() {
            @Override
            public boolean dpsForward(String devId, String dps, IResultCallback callback) {
                // Returns true only when a cached device instance exists and publishDps was called
                // on it.
                IThingDevice mDevice = getThingDevice(devId);
                if (mDevice != null) {
                    mDevice.publishDps(dps, callback);
                    return true;
                }
                // Returns false when the device is not in the cache and nothing was published;
                // the callback is then never invoked.
                return false;
            }

            @Override
            public String provideDps(String devId) {
                return getDps(devId);
            }

            @Override
            public List<String> provideNearOnlineDeviceList() {
                // Example: cache holds A, B and C; the ability map says A true and B false, with C
                // absent; only A can be returned, and only if it is locally direct online.
                List<DeviceRespBean> respBeanList = getDevicePlugin().getDevListCacheManager().getDevRespBeanList();
                List<String> devIdList = new LinkedList<>();
                for (DeviceRespBean respBean : respBeanList) {
                    if (respBean != null) {
                        devIdList.add(respBean.getDevId());
                    }
                }
                // Result order follows this map, not the device cache; ids missing from the map or
                // mapped to false are dropped.
                Map<String, Boolean> devAbilityMap = YuAdvancedAbilityManager.getInstance().getAbilityFromLocalAndTryAsync(devIdList);
                List<String> realOnLineDevList = new LinkedList<>();
                for (Map.Entry<String, Boolean> entry : devAbilityMap.entrySet()) {
                    if (Boolean.TRUE.equals(entry.getValue())) {
                        String devId = entry.getKey();
                        if (isLocalDirectOnline(devId)) { // 需要同时本地直连。
                            realOnLineDevList.add(entry.getKey());
                        }
                    }
                }
                return realOnLineDevList;
            }
        };

        // Called with ids whose advanced ability was enabled; reports each one that is locally
        // direct online as online, with its current dps.
        yuAdvancedAbilityUpdateListener = devIdList -> {
            if (L.getLogStatus()) {
                L.i(getTag(), "On advanced ability enable changed:" + JSON.toJSONString(devIdList));
            }
            if (workStation == null) {
                return;
            }
            List<YuChannelDevStatusBean> statusList = new ArrayList<>();
            for (String devId : devIdList) {
                if (isLocalDirectOnline(devId)) {
                    YuChannelDevStatusBean bean = new YuChannelDevStatusBean(devId, provider.provideDps(devId), true);
                    statusList.add(bean);
                }
            }
            // Sent as one batch even when the list is empty.
            workStation.onlineStatusReport(statusList);
        };
    }

    /**
     * Returns null unless the device is in the plugin's list cache; the recheck inside the lock
     * keeps newDeviceInstance to one call per id when threads race.
     */
    @Nullable
    private IThingDevice getThingDevice(String devId) {
        DeviceRespBean respBean = getDevicePlugin().getDevListCacheManager().getDevRespBean(devId);
        if (respBean == null) {
            return null;
        }
        IThingDevice mDevice = devInstanceMap.get(devId);
        if (mDevice == null) {
            synchronized (this) {
                mDevice = devInstanceMap.get(devId);
                if (mDevice == null) {
                    mDevice = getDevicePlugin().newDeviceInstance(devId);
                    devInstanceMap.put(devId, mDevice);
                }
            }
        }
        return mDevice;
    }

    /**
     * Looked up once and cached; a null lookup is retried on the next call, and of the callers
     * only isLocalDirectOnline tolerates a null plugin.
     */
    protected IThingDevicePlugin getDevicePlugin() {
        if (devicePlugin != null) {
            return devicePlugin;
        }
        synchronized (this) {
            // double check
            if (devicePlugin == null) {
                devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            }
        }
        return devicePlugin;
    }

    /**
     * Serializes the cached dps map to JSON, or returns null when the device or its dps map is not
     * cached.
     */
    protected String getDps(String devId) {
        DeviceRespBean respBean = getDevicePlugin().getDevListCacheManager().getDevRespBean(devId);
        if (respBean != null) {
            Map<String, Object> dps = respBean.getDps();
            if (dps != null) {
                return JSON.toJSONString(dps);
            }
        }
        return null;
    }

    /**
     * Without a work station the device is reported as neither online nor an ability provider.
     */
    @Override
    public DeviceYuStatus getStatus(@Nullable String deviceId) {
        if (workStation == null) {
            return new DeviceYuStatus(false, false);
        }
        return new DeviceYuStatus(workStation.isOnline(deviceId),
                workStation.isAbilityProvider(deviceId));
    }

    protected boolean isLocalDirectOnline(String devId) {
        IThingDevicePlugin plugin = getDevicePlugin();
        return plugin != null && plugin.getDeviceOperate().isLocalDirectOnline(devId);
    }

    @Override
    public void onEventMainThread(DevUpdateEventModel model) {
        if (model == null) return;
        // Acts only on models whose a() is 5, taking the device id from c().
        if (5 == model.a()) {
            String devId = model.c();
            List<String> devIdList = new ArrayList<>();
            devIdList.add(devId);
            // A one-element list; the result is read back with that same id.
            Map<String, Boolean> localAndTryAsync = YuAdvancedAbilityManager.getInstance().getAbilityFromLocalAndTryAsync(devIdList);

            // 如果本地直连在线，且具备能力，则上报在线状态。
            if (workStation != null && Boolean.TRUE.equals(localAndTryAsync.get(devId)) && isLocalDirectOnline(devId)) {
                workStation.onlineStatusReport(devId, true, getDps(devId));
            }
        }
    }

    @Override
    public void onlineStatusChanged(String devId, boolean onLine, String dps) {
        if (workStation == null) {
            return;
        }
        workStation.onlineStatusReport(devId, onLine, dps);
    }

    /**
     * The work station is released and nulled under startLock first, so a start task still pending
     * sees null and neither registers the listener nor starts.
     */
    @Override
    public void release() {
        synchronized (startLock) {
            if (workStation != null) {
                workStation.release();
                workStation = null;
            }
        }

        // Device instances are destroyed before the map is cleared, so none is dropped without
        // onDestroy.
        Set<Map.Entry<String, IThingDevice>> entries = devInstanceMap.entrySet();
        // 反初始化，防止内存泄漏
        for (Map.Entry<String, IThingDevice> entry : entries) {
            IThingDevice roomDB = entry.getValue();
            if (roomDB != null) {
                roomDB.onDestroy();
            }
        }

        // Skipped when the start task never assigned the listener.
        if (devListener != null) {
            getDevicePlugin().getEventCenter().unRegisterGlobalDevListener(devListener);
        }
        devInstanceMap.clear();
        // Undoes the event bus registration made at the top of start.
        FenriRaSdk.getEventBus().unregister(this);

        YuAdvancedAbilityManager.getInstance().removeAdvancedAbilityEnableListener(yuAdvancedAbilityUpdateListener);
    }

    @Override
    public void report(String devId, String dps) {
        if (workStation == null) {
            return;
        }
        workStation.dpsReport(devId, dps);
    }

    @Override
    public void send(String devId, String dps, IResultCallback callback) {
        if (workStation == null) {
            if (callback != null) {
                callback.onError(String.valueOf(104), "no work station");
            }
            return;
        }
        workStation.dpsSend(devId, dps, callback);
    }

    @Override
    public void start() {
        // Registers even when workStation is null and start returns early; release still
        // unregisters it.
        FenriRaSdk.getEventBus().register(this);

        final IYuWorkStation.IInfoChangedListener listener = new IYuWorkStation.IInfoChangedListener() {
            @Override
            public boolean onDpsChanged(String devId, String dps) {
                YuEvent.dpUpdate(devId, dps);
                return true;
            }

            @Override
            public boolean onlineStatusChanged(String devId, boolean online) {
                YuEvent.onlineEvent(devId, online);
                return true;
            }
        };

        if (workStation == null) {
            return;
        }
        workStation.addInfoProvider(provider);
        workStation.addInfoChangedListener(listener);
        YuAdvancedAbilityManager.getInstance().addAdvancedAbilityEnableListener(yuAdvancedAbilityUpdateListener);

        // Listener creation, registration and the work station start run on ThingExecutor, not
        // necessarily on the caller's thread.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            devListener = new IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    // 仅处理开通了高级能力的设备。
                    if (!YuAdvancedAbilityManager.getInstance().isEnableFromMemoryCache(devId)) {
                        return;
                    }
                    // Devices not enabled in the ability memory cache are ignored by every
                    // callback here; report itself is a no-op once the work station is gone.
                    report(devId, dpStr);
                }

                @Override
                public void onRemoved(String devId) {
                    if (!YuAdvancedAbilityManager.getInstance().isEnableFromMemoryCache(devId)) {
                        return;
                    }
                    // A removed device is reported offline with no dps.
                    onlineStatusChanged(devId, false, null);
                }

                @Override
                public void onStatusChanged(String devId, boolean online) {
                    if (!YuAdvancedAbilityManager.getInstance().isEnableFromMemoryCache(devId)) {
                        return;
                    }
                    // Reported online only if also locally direct online; any other case is
                    // reported offline with null dps.
                    if (online && isLocalDirectOnline(devId)) {
                        onlineStatusChanged(devId, true, getDps(devId));
                    } else {
                        onlineStatusChanged(devId, false, null);
                    }
                }

                @Override
                public void onNetworkStatusChanged(String devId, boolean status) {

                }

                @Override
                public void onDevInfoUpdate(String devId) {

                }
            };

            // Checked again under the lock because release may have run after start queued this
            // task.
            synchronized (startLock) {
                if (workStation == null) {
                    return;
                }
                getDevicePlugin().getEventCenter().registerGlobalDevListener(devListener);
                workStation.start();
            }
        });
    }
}
