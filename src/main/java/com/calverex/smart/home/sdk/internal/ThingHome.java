/*
 * Carries out one home's operations: each method sends a request through HomeBusiness or Business.
 * On success it updates the shared ThingHomeDataManager where held data changes, answers the
 * caller, then notifies further listeners through ThingHomeManager or this class's static listener
 * maps. The maps are keyed by home id, so every ThingHome made for the same id shares its
 * registrations. getHomeDetail does the diffing: it snapshots the devices, groups and room
 * placement held before the fetch, stores the new detail and compares the two, firing events only
 * when the home was held already. createCommonGroup relies on it to refresh the home once a group
 * exists.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.adv.api.bean.RoomInfoBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeRelationUpdateListener;
import com.calverex.smart.home.sdk.api.IWarningMsgListener;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder;
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback;
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshCreateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One home. Its detail comes from the cloud and replaces what the data manager held of it; the
 * home's status listeners then hear of each device and group that came or went since the last
 * detail. The caller's callback runs after the data manager holds the answer.
 */
public class ThingHome implements IThingHome {

    /**
     * Static and keyed by home id, so listeners registered through one ThingHome object hear
     * events raised through another object for the same home. Each map is guarded by synchronizing
     * on itself and holds copy-on-write lists.
     */
    private static final Map<Long, List<IThingHomeStatusListener>> STATUS_LISTENERS = new HashMap<>();
    private static final Map<Long, List<IThingHomeRoomInfoChangeListener>> ROOM_INFO_LISTENERS = new HashMap<>();

    /**
     * The home this object acts for; every request and data-manager lookup uses it.
     */
    private final long homeId;
    /**
     * Shared store: snapshots are read from it, and it is written on each successful change.
     */
    private final ThingHomeDataManager dataManager;
    /**
     * Used only to tell home-level listeners of info changes and of removal.
     */
    private final ThingHomeManager homeManager;

    public ThingHome(long homeId, ThingHomeDataManager dataManager, ThingHomeManager homeManager) {
        this.homeId = homeId;
        this.dataManager = dataManager;
        this.homeManager = homeManager;
    }

    @Override
    public HomeBean getHomeBean() {
        return dataManager.getHomeBean(homeId);
    }

    @Override
    public void getHomeDetail(final IThingHomeResultCallback callback) {
        new HomeBusiness().getHomeDetail(homeId, new Business.ResultListener<HomeBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean home, String apiName) {
                // Checked before putHomeDetail. On the first load of a home it is false, so no
                // added, removed or room events fire, even though every device is new to this
                // object.
                boolean known = dataManager.hasHomeCacheData(homeId);
                // The snapshots must be taken before putHomeDetail replaces the held detail,
                // because the old state is gone afterwards.
                Map<String, Long> oldRooms = roomsOf(dataManager.getHomeBean(homeId));
                Set<String> oldDevices = devIds(dataManager.getHomeDeviceList(homeId));
                Set<Long> oldGroups = groupIds(dataManager.getHomeGroupList(homeId));
                // Forces the answer onto this object's id, so the detail is filed under homeId
                // whatever id the answer held.
                home.setHomeId(homeId);
                dataManager.putHomeDetail(home);
                // The caller hears first; listener events follow only after the callback returns.
                if (callback != null) {
                    callback.onSuccess(home);
                }
                if (known) {
                    // The new sets come from the fresh answer, not from the data manager, so the
                    // comparison does not depend on how putHomeDetail stores them.
                    notifyChanges(oldDevices, devIds(home.getDeviceList()), oldGroups, groupIds(home.getGroupList()));
                    notifyRoomChanges(oldRooms, roomsOf(home));
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean home, String apiName) {
                // A failure leaves held data as it was and fires no events.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void queryRoomDevSceneList(long roomId, final IThingResultCallback<RoomInfoBean> callback) {
        // Passed straight through: the answer is neither stored nor compared.
        new HomeBusiness().queryRoomDevSceneList(homeId, roomId, new Business.ResultListener<RoomInfoBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, RoomInfoBean info, String apiName) {
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, RoomInfoBean info, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * For each listener, fires added devices, removed devices, added groups and removed groups, in
     * that order. For example, old devices {a, b} and new {b, c} give onDeviceAdded(c) then
     * onDeviceRemoved(a), and b stays silent. Only ids are compared, so a device whose other
     * fields changed raises nothing.
     */
    private void notifyChanges(Set<String> oldDevices, Set<String> newDevices, Set<Long> oldGroups, Set<Long> newGroups) {
        // listeners() returns a copy, so a listener that registers or unregisters during the loop
        // does not change this pass.
        for (IThingHomeStatusListener listener : listeners()) {
            for (String devId : newDevices) {
                if (!oldDevices.contains(devId)) {
                    listener.onDeviceAdded(devId);
                }
            }
            for (String devId : oldDevices) {
                if (!newDevices.contains(devId)) {
                    listener.onDeviceRemoved(devId);
                }
            }
            for (Long groupId : newGroups) {
                if (!oldGroups.contains(groupId)) {
                    listener.onGroupAdded(groupId);
                }
            }
            for (Long groupId : oldGroups) {
                if (!newGroups.contains(groupId)) {
                    listener.onGroupRemoved(groupId);
                }
            }
        }
    }

    /**
     * The LinkedHashSet keeps the list's order for the events and collapses a repeated devId into
     * one. A null list gives an empty set, so an answer without a device list reports every held
     * device as removed.
     */
    private static Set<String> devIds(List<DeviceBean> list) {
        Set<String> out = new LinkedHashSet<>();
        if (list != null) {
            for (DeviceBean device : list) {
                out.add(device.getDevId());
            }
        }
        return out;
    }

    /**
     * Same as devIds but for groups, with ids boxed as Long so that contains compares values.
     */
    private static Set<Long> groupIds(List<GroupBean> list) {
        Set<Long> out = new LinkedHashSet<>();
        if (list != null) {
            for (GroupBean group : list) {
                out.add(group.getId());
            }
        }
        return out;
    }

    /** Answers from memory; a home that was never loaded is fetched from the cloud. */
    @Override
    public void getHomeLocalCache(IThingHomeResultCallback callback) {
        if (dataManager.hasHomeCacheData(homeId)) {
            if (callback != null) {
                callback.onSuccess(dataManager.getHomeBean(homeId));
            }
        } else {
            // The fetch stores the detail, so the next call answers from memory. Because the home
            // was not held, this fetch fires no diff events.
            getHomeDetail(callback);
        }
    }

    @Override
    public void updateHome(final String name, final double lon, final double lat, final String geoName, List<String> rooms,
                           boolean overWriteRoom, final IResultCallback callback) {
        new HomeBusiness().updateHome(homeId, name, lon, lat, geoName, rooms, overWriteRoom, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // Patches only name, lon, lat and geoName on the held bean; rooms and
                // overWriteRoom are not applied locally, so held rooms change only on the next
                // getHomeDetail. When the home is not held, nothing local changes, but the
                // callback and the notification still run.
                HomeBean home = dataManager.getHomeBean(homeId);
                if (home != null) {
                    home.setName(name);
                    home.setLon(lon);
                    home.setLat(lat);
                    home.setGeoName(geoName);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                // Home-level listeners hear after the caller.
                homeManager.notifyHomeInfoChanged(homeId);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    /** The new room is held by the data manager before the callback hears of it. */
    @Override
    public void addRoom(String name, final IThingRoomResultCallback callback) {
        new HomeBusiness().addRoom(homeId, name, new Business.ResultListener<RoomBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, RoomBean room, String apiName) {
                // Falls back to the requested name when the answer leaves it out, so the held room
                // and the callback's room carry the name that was asked for.
                if (room.getName() == null) {
                    room.setName(name);
                }
                dataManager.addRoomToHome(homeId, room);
                if (callback != null) {
                    callback.onSuccess(room);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, RoomBean room, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void removeRoom(final long roomId, final IResultCallback callback) {
        new HomeBusiness().removeRoom(homeId, roomId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The data manager drops the room by its id alone; no room listener event fires
                // here.
                dataManager.removeRoom(roomId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void dismissHome(final IResultCallback callback) {
        new HomeBusiness().dismissHome(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // Dropped from memory before the caller hears; homeManager then tells home-level
                // listeners.
                dataManager.removeHome(homeId);
                if (callback != null) {
                    callback.onSuccess();
                }
                homeManager.notifyHomeRemoved(homeId);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void bindNewConfigDevs(List<String> devIds, final IResultCallback callback) {
        new HomeBusiness().bindNewConfigDevs(homeId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices) {
        // Looks each device's room up in memory only. Devices without a room are skipped, and the
        // LinkedHashSet keeps first-seen order while dropping repeats of the same RoomBean object.
        // For example, devices a and b in room 1 and c in none give [room 1]; a null list gives an
        // empty list.
        Set<RoomBean> rooms = new LinkedHashSet<>();
        if (devices != null) {
            for (DeviceBean device : devices) {
                RoomBean room = dataManager.getDeviceRoomBean(device.getDevId());
                if (room != null) {
                    rooms.add(room);
                }
            }
        }
        return new ArrayList<>(rooms);
    }

    @Override
    public List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups) {
        // Same lookup as queryRoomInfoByDevice, by group id.
        Set<RoomBean> rooms = new LinkedHashSet<>();
        if (groups != null) {
            for (GroupBean group : groups) {
                RoomBean room = dataManager.getGroupRoomBean(group.getId());
                if (room != null) {
                    rooms.add(room);
                }
            }
        }
        return new ArrayList<>(rooms);
    }

    private List<IThingHomeStatusListener> listeners() {
        // Copies under the lock so that listeners are called outside it; with nothing registered,
        // the copy is an empty list.
        synchronized (STATUS_LISTENERS) {
            List<IThingHomeStatusListener> list = STATUS_LISTENERS.get(homeId);
            return list == null ? new ArrayList<IThingHomeStatusListener>() : new ArrayList<>(list);
        }
    }

    @Override
    public void registerHomeStatusListener(IThingHomeStatusListener listener) {
        synchronized (STATUS_LISTENERS) {
            List<IThingHomeStatusListener> list = STATUS_LISTENERS.get(homeId);
            // The home's entry is created on first use, even when the listener is null; null and a
            // listener already present are never added.
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                STATUS_LISTENERS.put(homeId, list);
            }
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
        synchronized (STATUS_LISTENERS) {
            List<IThingHomeStatusListener> list = STATUS_LISTENERS.get(homeId);
            // Does nothing when nothing was registered; an emptied list stays in the map.
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /** The listeners of each home's upgrades, relations and warnings (no push reaches them here). */
    private static final Map<Long, List<Object>> HOME_LISTENERS = new HashMap<>();

    /**
     * One map holds all three kinds by folding the kind's hash and homeId into one long key,
     * kind.hashCode() * 31 + homeId. The multiplication is done in long arithmetic, so it does not
     * wrap at int range.
     */
    private void keep(String kind, Object listener, boolean add) {
        synchronized (HOME_LISTENERS) {
            long key = kind.hashCode() * 31L + homeId;
            List<Object> list = HOME_LISTENERS.get(key);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                HOME_LISTENERS.put(key, list);
            }
            // Removal still creates the key's list first. Adding skips null and duplicates, while
            // removing an absent listener does nothing.
            if (!add) {
                list.remove(listener);
            } else if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void registerUpgradeStatusListener(IThingDeviceUpgradeStatusCallback listener) {
        keep("upgrade", listener, true);
    }

    @Override
    public void registerHomeRelationUpdateListener(IThingHomeRelationUpdateListener listener) {
        keep("relation", listener, true);
    }

    @Override
    public void registerProductWarnListener(IWarningMsgListener listener) {
        keep("warn", listener, true);
    }

    @Override
    public void unRegisterProductWarnListener(IWarningMsgListener listener) {
        keep("warn", listener, false);
    }

    @Override
    public void queryHidedDeviceGroupList(final IThingResultCallback<ArrayList<DeviceAndGroupInHomeBean>> callback) {
        // Built directly on Business rather than HomeBusiness, with the API name written out here;
        // only setGid names the home.
        ApiParams params = new ApiParams("thing.m.location.device.hide.list", "1.0");
        params.setGid(homeId);
        new Business().asyncArrayList(params, DeviceAndGroupInHomeBean.class, new Business.ResultListener<ArrayList<DeviceAndGroupInHomeBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceAndGroupInHomeBean> list, String apiName) {
                // A null answer becomes an empty list, so the cache and the callback always get a
                // non-null list.
                ArrayList<DeviceAndGroupInHomeBean> hidden = list == null ? new ArrayList<DeviceAndGroupInHomeBean>() : list;
                // Cached before the caller hears, as with the other successful answers here.
                dataManager.putHidedDeviceGroupListCache(homeId, hidden);
                if (callback != null) {
                    callback.onSuccess(hidden);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceAndGroupInHomeBean> list, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    /** Each room ("r" + id), device ("d" + devId) and group ("g" + id) of a home, with its room id. */
    private static Map<String, Long> roomsOf(HomeBean home) {
        Map<String, Long> out = new HashMap<>();
        // A missing home or room list gives an empty map; as an old snapshot, that makes every
        // room in the new detail look added.
        if (home == null || home.getRooms() == null) {
            return out;
        }
        for (RoomBean room : home.getRooms()) {
            // The prefix keeps room, device and group ids apart in one map; for example, room 5 is
            // "r5" and group 5 is "g5". If a device is listed in two rooms, the later room wins,
            // since put overwrites.
            out.put("r" + room.getRoomId(), room.getRoomId());
            if (room.getDeviceList() != null) {
                for (DeviceBean device : room.getDeviceList()) {
                    out.put("d" + device.getDevId(), room.getRoomId());
                }
            }
            if (room.getGroupList() != null) {
                for (GroupBean group : room.getGroupList()) {
                    out.put("g" + group.getId(), room.getRoomId());
                }
            }
        }
        return out;
    }

    private void notifyRoomChanges(Map<String, Long> oldRooms, Map<String, Long> newRooms) {
        // Listeners are copied under the lock and called outside it; when the home has no list,
        // the method returns before comparing.
        List<IThingHomeRoomInfoChangeListener> listeners;
        synchronized (ROOM_INFO_LISTENERS) {
            List<IThingHomeRoomInfoChangeListener> list = ROOM_INFO_LISTENERS.get(homeId);
            if (list == null) {
                return;
            }
            listeners = new ArrayList<>(list);
        }
        // Room events take the home id as text.
        String home = String.valueOf(homeId);
        for (IThingHomeRoomInfoChangeListener listener : listeners) {
            for (Map.Entry<String, Long> entry : newRooms.entrySet()) {
                String key = entry.getKey();
                Long room = entry.getValue();
                // Keys are told apart by prefix. For example, old {r1:1, da:1} and new {r1:1,
                // r2:2, da:2} give onRoomAdd(home, 2) and onDeviceRoomInfoUpdate("a"). A device or
                // group placed for the first time has no old value, so equals(null) is false and
                // it is reported; one that leaves every room has no new key and is not reported.
                if (key.startsWith("r") && !oldRooms.containsKey(key)) {
                    listener.onRoomAdd(home, room);
                } else if (key.startsWith("d") && !room.equals(oldRooms.get(key))) {
                    listener.onDeviceRoomInfoUpdate(key.substring(1));
                } else if (key.startsWith("g") && !room.equals(oldRooms.get(key))) {
                    // The text after "g" is the numeric group id that roomsOf wrote, so parseLong
                    // reads it back.
                    listener.onGroupRoomInfoUpdate(Long.parseLong(key.substring(1)));
                }
            }
            // Deleted rooms are reported after the additions and moves, for each listener.
            for (Map.Entry<String, Long> entry : oldRooms.entrySet()) {
                if (entry.getKey().startsWith("r") && !newRooms.containsKey(entry.getKey())) {
                    listener.onRoomDelete(home, entry.getValue());
                }
            }
        }
    }

    @Override
    public void registerHomeDeviceRoomInfoListener(IThingHomeRoomInfoChangeListener listener) {
        synchronized (ROOM_INFO_LISTENERS) {
            List<IThingHomeRoomInfoChangeListener> list = ROOM_INFO_LISTENERS.get(homeId);
            // Same registration rule as registerHomeStatusListener: the entry is made on first
            // use, and null or duplicate listeners are not added.
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                ROOM_INFO_LISTENERS.put(homeId, list);
            }
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void unRegisterHomeDeviceRoomInfoListener(IThingHomeRoomInfoChangeListener listener) {
        synchronized (ROOM_INFO_LISTENERS) {
            List<IThingHomeRoomInfoChangeListener> list = ROOM_INFO_LISTENERS.get(homeId);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * The device messages of this program reach it through the cloud's answers, not through a
     * channel of its own (the device SDK's MQTT channel is not part of it), so no topic is held.
     */
    @Override
    public void unSubscribeTopics(List<String> topics) {
    }

    /**
     * Makes the group in the cloud (thing.m.group.add, with no devices yet), then reads the home again so that the
     * new group is in the home's data before its id is answered (its devices are added to it by id).
     */
    @Override
    public void createCommonGroup(GroupCreateBuilder builder, final IThingResultCallback<Long> callback) {
        // Requires the session and names the home by setGid, as HomeBusiness's calls do.
        ApiParams params = new ApiParams("thing.m.group.add", "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("name", builder.getName());
        params.putPostData("productId", builder.getProductId());
        params.putPostData("productVer", builder.getProductVer());
        params.putPostData("category", builder.getCategory());
        params.putPostData("groupType", builder.getGroupType());
        params.putPostData("devIds", new ArrayList<String>());
        new Business().asyncRequest(params, com.alibaba.fastjson.JSONObject.class,
                new Business.ResultListener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, com.alibaba.fastjson.JSONObject result, String apiName) {
                // fastjson's getLongValue yields 0 when the answer has no groupId, and that 0 is
                // what the caller gets.
                final long groupId = result.getLongValue("groupId");
                // The refresh runs getHomeDetail, so it also stores the detail and fires diff
                // events, including onGroupAdded for the new group when the home was held.
                getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean home) {
                        callback.onSuccess(groupId);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // A failed refresh still answers success with the id: the group exists in
                        // the cloud either way, and only the held home data may lack it until the
                        // next fetch.
                        callback.onSuccess(groupId);
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, com.alibaba.fastjson.JSONObject result, String apiName) {
                // A null response is mapped to Business.BUSINESS_NETWORK_UNKNOWN with a null
                // message, unlike the other failure paths here, which read the response directly.
                callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                        bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }

    /** Hands on to the mesh plug-in's mesh manager. */
    @Override
    public void createBlueMesh(String meshName, final IThingResultCallback<BlueMeshBean> callback) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        // The plug-in takes the older tree's ITuyaResultCallback; both paths are forwarded
        // unchanged to the caller's IThingResultCallback.
        plugin.getMeshManager().createTuyaMesh(homeId, meshName, new ITuyaResultCallback<BlueMeshBean>() {
            @Override
            public void onSuccess(BlueMeshBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** Hands on to the mesh plug-in's SIG mesh manager. */
    @Override
    public void createSigMesh(final IThingResultCallback<SigMeshBean> callback) {
        // Reached through ThingHomeSdk.getSigMeshInstance, not through PluginManager as
        // createBlueMesh does; both answers are forwarded unchanged.
        ThingHomeSdk.getSigMeshInstance().createSigMesh(homeId, new ISigMeshCreateCallback() {
            @Override
            public void onSuccess(SigMeshBean sigMeshBean) {
                callback.onSuccess(sigMeshBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
