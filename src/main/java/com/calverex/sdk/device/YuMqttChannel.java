package com.calverex.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.yu.YuPlugin;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuNodeQueryListener;
import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.workstation.YuMqttWorkStation;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Yu channel over MQTT: one work station per subscribed mesh (its topic is the mesh id, its
 * key the mesh's local key), shared by the devices of that mesh. This phone provides the devices
 * it reaches itself (the local ones) to the other nodes, and forwards their commands to them.
 */
public class YuMqttChannel implements IYuChannel, IYuWorkStation.IInfoProvider, IYuWorkStation.IInfoChangedListener {
    private final String clientId;
    private final Map<String, YuMqttWorkStation> stations = new ConcurrentHashMap<>();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private final Set<String> local = ConcurrentHashMap.newKeySet();

    public YuMqttChannel(String clientId) {
        this.clientId = clientId == null ? "" : clientId;
    }

    private YuMqttWorkStation station(String devId) {
        String meshId = YuMeshStore.INSTANCE.getMeshId(devId);
        return meshId == null ? null : stations.get(meshId);
    }

    @Override
    public void subscribe(String meshId, Set<String> devIds) {
        SigMeshBean mesh = YuMeshStore.INSTANCE.getMesh(meshId);
        if (mesh == null) {
            return;
        }
        if (!stations.containsKey(meshId)) {
            String key = mesh.getLocalKey() == null ? "" : mesh.getLocalKey();
            YuMqttWorkStation station = new YuMqttWorkStation(meshId, key, clientId);
            station.addInfoProvider(this);
            station.addInfoChangedListener(this);
            stations.put(meshId, station);
            station.start();
        }
        for (String devId : devIds) {
            if (!meshId.equals(devId)) {
                subscribed.add(devId);
            }
        }
    }

    @Override
    public void subscribe(String devId) {
        subscribed.add(devId);
        sync(devId);
    }

    @Override
    public boolean isSubscribed(String devId) {
        return subscribed.contains(devId);
    }

    /** Subscribes every station again and reports the local devices with their data points. */
    @Override
    public void subscribeAndSync() {
        for (YuMqttWorkStation station : stations.values()) {
            station.start();
        }
        for (String devId : local) {
            sync(devId);
        }
    }

    @Override
    public void sync(String devId) {
        YuMqttWorkStation station = station(devId);
        if (station != null && local.contains(devId)) {
            station.onlineStatusReport(devId, true, YuPlugin.getDps(devId));
        }
    }

    @Override
    public void queryOtherNodes(String devId, IYuNodeQueryListener listener) {
        YuMqttWorkStation station = station(devId);
        listener.onQueried(station == null ? new ArrayList<>() : station.getNodes(devId));
    }

    @Override
    public boolean isYuOnline(String devId) {
        YuMqttWorkStation station = station(devId);
        return station != null && station.isOnline(devId);
    }

    @Override
    public void reportDps(String devId, String dps, Map<String, Long> dpTime) {
        YuMqttWorkStation station = station(devId);
        if (station != null) {
            station.dpsReport(devId, dps);
        }
    }

    @Override
    public void onlineStatusChanged(String devId, boolean online, String dps) {
        if (!online) {
            local.remove(devId);
        }
        YuMqttWorkStation station = station(devId);
        if (station != null) {
            station.onlineStatusReport(devId, online, dps);
        }
    }

    /** A device switched off the channel is no longer provided; one switched on is provided again. */
    @Override
    public void sendYuState(String devId, int state) {
        if (state == 0) {
            onlineStatusChanged(devId, false, null);
        } else {
            // The device left the local set when it was switched off; one this phone reaches
            // directly joins it again, as a newly reachable device does.
            if (YuPlugin.isDirectOnline(devId)) {
                local.add(devId);
            }
            sync(devId);
        }
    }

    @Override
    public void offlineYuAndAddLocalDevice(String devId) {
        local.add(devId);
    }

    @Override
    public void removeLocal(String devId) {
        if (local.remove(devId)) {
            YuMqttWorkStation station = station(devId);
            if (station != null) {
                station.onlineStatusReport(devId, false, null);
            }
        }
    }

    @Override
    public boolean isLocalOnline(String devId) {
        return local.contains(devId);
    }

    @Override
    public void release() {
        for (YuMqttWorkStation station : stations.values()) {
            station.release();
        }
        stations.clear();
        subscribed.clear();
        local.clear();
    }

    /** A command from another node for a device this phone reaches goes to the device. */
    @Override
    public boolean dpsForward(String devId, String dps, IResultCallback callback) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (!local.contains(devId) || plugin == null) {
            return false;
        }
        plugin.newDeviceInstance(devId).publishDps(dps, callback);
        return true;
    }

    @Override
    public String provideDps(String devId) {
        return YuPlugin.getDps(devId);
    }

    @Override
    public List<String> provideNearOnlineDeviceList() {
        return new ArrayList<>(local);
    }

    @Override
    public boolean onDpsChanged(String devId, String dps) {
        return false;
    }

    @Override
    public boolean onlineStatusChanged(String devId, boolean online) {
        return false;
    }
}
