/*
 * Keeps one DP parser and one DeviceDataHandler per device or group, in two maps that share keys,
 * and turns SDK data, renames and removals into cache updates plus the listener events of
 * AbsDeviceMonitorService. Device entries use the key DeviceParseManager derives, while the
 * removal and lookup methods use the raw devId; group entries use GroupParseManager.getGroupKey.
 * getDpParserForDevice and getDpParserForGroup build or refresh entries, and the add, remove,
 * rename and sync methods change the maps and then fire the matching event. Renaming needs a
 * handler that one of the getDpParser methods already created, and refreshDevices releases every
 * handler before emptying both maps.
 */
package com.calverex.smart.commonbiz;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.api.service.MicroServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceServiceImpl extends AbsDeviceMonitorService {

    /**
     * Used by the rename methods when the caller passes a null callback; it only logs the outcome.
     */
    public final IResultCallback defaultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            L.e("DeviceServiceImpl", code + error);
        }

        @Override
        public void onSuccess() {
            L.e("DeviceServiceImpl", "onSuccess");
        }
    };

    /**
     * Parser cache in which device and group entries share one map, told apart only by their keys;
     * entries leave through onDeviceRemoved, removeGroup, reorderDevices or refreshDevices.
     */
    public Map<String, IDeviceDpParser> parseCache = new ConcurrentHashMap<>();

    /**
     * Handler cache with the same keys as parseCache; reorderDevices leaves it untouched, and the
     * other removal paths release each handler they take out.
     */
    public Map<String, DeviceDataHandler> deviceHandlers = new ConcurrentHashMap<>();

    public DeviceParseManager deviceParseManager = new DeviceParseManager();

    public GroupParseManager groupParseManager = new GroupParseManager();

    public final IInfraredSubDevDisplayManager infraredManager = new InfraredSubDevDisplayImpl();
    public final IIPCSubDevDisplayManager ipcManager = new IpcSubDevDisplayImpl();

    public final DeviceRemoveManager deviceRemoveManager = new DeviceRemoveManager();
    public final SingleDeviceRemoveManager singleDeviceRemoveManager = new SingleDeviceRemoveManager();

    @Override
    public void renameGroup(long groupId, String name, IResultCallback callback) {
        // If no handler is cached for the group, nothing is renamed and the callback is never
        // called.
        DeviceDataHandler handler = deviceHandlers.get(GroupParseManager.getGroupKey(groupId));
        if (handler != null) {
            final IResultCallback result = callback != null ? callback
                    : defaultCallback;
            // The wrapper fires onGroupNameChanged to listeners before the caller's onSuccess, and
            // it passes errors through without firing any event.
            handler.rename(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    result.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    onGroupNameChanged(groupId, name);
                    result.onSuccess();
                }
            });
        }
    }

    @Override
    public void renameDevice(String devId, String name, IResultCallback callback) {
        // A null devId, or a device with no cached handler, returns without ever calling the
        // callback.
        if (null == devId) {
            L.w("DeviceServiceImpl", "Sorry, not allowed devId=null here{publishDps}.");
            return;
        }
        DeviceDataHandler handler = deviceHandlers.get(devId);
        if (handler != null) {
            final IResultCallback result = callback != null ? callback : defaultCallback;
            handler.rename(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    result.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    onDeviceNameChanged(devId, name);
                    result.onSuccess();
                }
            });
        }
    }

    @Override
    public void registerStatusListeners(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener) {
        deviceParseManager.registerStatusListener(deviceStatusListener);
        groupParseManager.registerStatusListener(groupStatusListener);
    }

    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback) {
        singleDeviceRemoveManager.removeDevice(devId, callback, this);
    }

    @Override
    public void dismissGroup(String groupId, ISingleDeviceRemoveResultCallback callback) {
        // Group dismissal goes through deviceRemoveManager but takes the single-removal callback
        // type.
        deviceRemoveManager.dismissGroup(groupId, callback, this);
    }

    @Override
    public void removeDevices(List<DeviceRemovedBean> deviceRemovedBeanList, IDeviceRemovedResultCallback callback) {
        deviceRemoveManager.removeDevices(deviceRemovedBeanList, this, callback);
    }

    @Override
    public void unregisterStatusListeners(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener) {
        deviceParseManager.unregisterStatusListener(deviceStatusListener);
        groupParseManager.unregisterStatusListener(groupStatusListener);
    }

    @Override
    public IDeviceDpParser getDpParserForDevice(DeviceBean devBean) {
        // Returns null for a null bean or a null key, and leaves both caches untouched.
        if (devBean == null) {
            return null;
        }
        String key = deviceParseManager.getDeviceKey(devBean);
        if (null == key) {
            L.w("DeviceServiceImpl", "Sorry, not allowed key{devId}=null here{updateDeviceParseData}.");
            return null;
        }
        IDeviceDpParser result;
        IDeviceDpParser parseBean = parseCache.get(key);
        // The cached parser object is kept and updated with the new bean, so the same instance is
        // returned as before.
        if (parseBean != null) {
            deviceParseManager.updateParseBean(parseBean, devBean);
            result = parseBean;
        } else {
            result = deviceParseManager.createParseBean(devBean);
            // A null parser from createParseBean is not cached, so the next call tries to create
            // it again.
            if (result != null) {
                // put each bean into the cache
                parseCache.put(key, result);
            }
        }

        // The device handler is created once per key and, unlike the group branch, is not
        // refreshed from later beans; it is created even when no parser could be built.
        if (deviceHandlers.get(key) == null) {
            // put each handler into the cache
            deviceHandlers.put(key, deviceParseManager.createDataHandler(devBean));
        }
        return result;
    }

    @Override
    public IDeviceDpParser getDpParserForGroup(GroupBean groupBean) {
        if (groupBean == null) {
            return null;
        }
        String key = groupParseManager.getGroupKey(groupBean);

        IDeviceDpParser result = parseCache.get(key);
        if (result != null) {
            groupParseManager.updateParseBean(result, groupBean);
        } else {
            result = groupParseManager.createParseBean(groupBean);
            if (result != null) {
                // put each bean into the cache
                parseCache.put(key, result);
            }
        }

        // An existing group handler is given the new bean through updateGroupData, so it follows
        // the latest group data.
        DeviceDataHandler handler = deviceHandlers.get(key);
        if (handler == null) {
            deviceHandlers.put(key, groupParseManager.createDataHandler(groupBean));
        } else {
            handler.updateGroupData(groupBean);
        }

        return result;
    }

    @Override
    public void clearCache() {
        // clearCache differs from onDestroy only in also releasing the infrared display manager.
        refreshDevices();
        infraredManager.release();
    }

    @Override
    public void onDestroy() {
        refreshDevices();
    }

    @Override
    public void onDeviceRemoved(String devId) {
        if (null == devId) {
            L.w("DeviceServiceImpl", "Sorry, not allowed devId=null here{onDeviceRemoved}.");
            return;
        }
        // Listeners hear about the removal before the cache entries go, so a listener that calls
        // getDpParserByDevId during the callback still gets the parser.
        super.onDeviceRemoved(devId);

        parseCache.remove(devId);
        // The handler is released only after it has been taken out of the map.
        DeviceDataHandler handler = deviceHandlers.remove(devId);
        if (handler != null) {
            handler.release();
        }
    }

    @Override
    public void refreshDevices() {
        // Every handler is released before the maps are cleared; parsers have no release step.
        Set<Map.Entry<String, DeviceDataHandler>> entries = deviceHandlers.entrySet();
        for (Map.Entry<String, DeviceDataHandler> entry : entries) {
            entry.getValue().release();
        }
        deviceHandlers.clear();
        parseCache.clear();
    }

    @Override
    public void reorderDevices(List<String> devIds, List<Long> groupIds){
        // Drops only parsers: handlers stay, and the next getDpParser call for that key builds a
        // fresh parser while reusing the handler. For example, devIds [a, null] and groupIds [5]
        // remove a and getGroupKey(5) and log one warning.
        for (String devId : devIds) {
            if (null != devId){
                parseCache.remove(devId);
            }else{
                L.w("DeviceServiceImpl", "Sorry, not allowed devId=null here{clearCacheWhenClientLose}.");
            }
        }
        for (Long groupId : groupIds) {
            if (null != groupId){
                parseCache.remove(GroupParseManager.getGroupKey(groupId.longValue()));
            }else{
                L.w("DeviceServiceImpl", "Sorry, not allowed groupId=null here{clearCacheWhenClientLose}.");
            }
        }
    }

    /**
     * A lookup only: it returns null when the group has no cached parser and never creates one.
     */
    public IDeviceDpParser getGroupClientBean(long groupId) {
        return parseCache.get(GroupParseManager.getGroupKey(groupId));
    }

    @Override
    public IDeviceDpParser getDpParserByDevId(String devId) {
        if (null == devId) {
            L.w("DeviceServiceImpl", "Sorry, not allowed devId=null here{getDeviceParse}.");
            return null;
        }
        // Looks up by raw devId, so a device added through getDpParserForDevice is found here only
        // if its derived key equals its devId.
        return parseCache.get(devId);
    }

    /** Reads the current home's devices and groups again from the home SDK and hands them on. */
    @Override
    public void syncDeviceList() {
        // Both caches are emptied and not rebuilt here, so parsers come back only when getDpParser
        // methods run again. Without a relation service, only onDevicesRefreshed fires.
        refreshDevices();
        AbsRelationService relationService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRelationService.class.getName());
        IThingHomeDataManager dataManager = ThingHomeSdk.getDataInstance();
        if (relationService != null) {
            long homeId = relationService.getCurrentRelationId();
            onDeviceListUpdated(dataManager.getHomeDeviceList(homeId));
            onGroupListUpdated(dataManager.getHomeGroupList(homeId));
        }
        onDevicesRefreshed();
    }

    /** Fetches the devices that were added to the current home, parses them and hands them on. */
    @Override
    public void addDevices(List<String> devIds, boolean refresh) {
        // IDs the SDK has no bean for are skipped. For example, devIds [a, b] with only a known
        // caches a parser for a, then sends onDeviceListUpdated([bean a]) and onDevicesAdd([a],
        // refresh).
        List<DeviceBean> added = new ArrayList<>();
        List<String> addedIds = new ArrayList<>();
        for (String devId : devIds) {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                getDpParserForDevice(deviceBean);
                added.add(deviceBean);
                addedIds.add(devId);
            }
        }
        if (!added.isEmpty()) {
            onDeviceListUpdated(added);
            onDevicesAdd(addedIds, refresh);
        }
        // onDevicesRefreshed fires whenever refresh is true, even if no device was found.
        if (refresh) {
            onDevicesRefreshed();
        }
    }

    /** Fetches a group that was added to the current home, parses it and hands it on. */
    @Override
    public void addGroup(long groupId) {
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        // An unknown group id does nothing and sends no events.
        if (groupBean != null) {
            getDpParserForGroup(groupBean);
            onGroupListUpdated(Collections.singletonList(groupBean));
            onGroupAdd(groupId);
        }
    }

    /** Drops the group's parser and handler, then tells the listeners. */
    @Override
    public void removeGroup(long groupId) {
        // Unlike onDeviceRemoved, the cache entries go before listeners are told, so a listener
        // calling getGroupClientBean gets null.
        String key = GroupParseManager.getGroupKey(groupId);
        parseCache.remove(key);
        DeviceDataHandler handler = deviceHandlers.remove(key);
        if (handler != null) {
            handler.release();
        }
        onGroupRemoved(groupId);
    }

    @Override
    public IInfraredSubDevDisplayManager getInfraredSubDevDisplayManager() {
        return infraredManager;
    }

    @Override
    public IIPCSubDevDisplayManager getIpcSubDevDisplayManager() {
        return ipcManager;
    }
}
