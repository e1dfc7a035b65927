/*
 * Keeps an in-memory index of homes, devices, groups, products and rooms, each in an
 * insertion-ordered map keyed by id, plus a room-to-home link and per-home hidden items. A home's
 * detail is taken whole by putHomeDetail: removeHome first drops whatever the home held, then its
 * devices, groups and rooms are indexed, and each room's lists are pointed at the indexed beans.
 * Later cloud events (room, group and device changes) edit the held beans and lists in place, and
 * act only on ids already indexed. Every method that reads or writes the maps holds the instance
 * lock. List getters return fresh lists, but the beans in them are the held ones.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IHomeCacheManager;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's memory of the homes it has loaded. A home's detail, as the cloud sends it, is taken
 * in whole by {@link #putHomeDetail}: the home's rooms, devices, groups and the devices' products
 * are then found by id, and a device or group by the room that lists it. A home list only names
 * the homes; their devices come with each home's detail.
 */
public class ThingHomeDataManager implements IThingHomeDataManager, IHomeCacheManager {

    /**
     * Insertion-ordered, so getHomeList follows it; putHomeList on a held id keeps the home's
     * place, while putHomeDetail removes it first and so moves it to the end.
     */
    private final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    /**
     * True only after putHomeDetail; a home known only from a list has no entry here, which is
     * what hasHomeCacheData reports.
     */
    private final Map<Long, Boolean> detailLoaded = new LinkedHashMap<>();
    /**
     * One entry per device id, filled from both own and shared lists of every home detail and from
     * putDevice.
     */
    private final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    private final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    /**
     * Filled only from devices that carry a ProductBean; removeHome leaves these entries, and only
     * clear empties the map.
     */
    private final Map<String, ProductBean> products = new LinkedHashMap<>();
    private final Map<Long, RoomBean> rooms = new LinkedHashMap<>();
    /**
     * Room id to home id, so removeHome and removeRoom find a home's rooms without walking the
     * home beans.
     */
    private final Map<Long, Long> roomHome = new LinkedHashMap<>();

    /** Keeps the homes of a home list; a home already loaded keeps its rooms and devices. */
    public synchronized void putHomeList(List<HomeBean> list) {
        // A null list changes nothing, and homes missing from the list are not dropped.
        if (list == null) {
            return;
        }
        for (HomeBean home : list) {
            HomeBean old = homes.get(home.getHomeId());
            // Only a home whose detail was loaded passes its lists on; for example, home 7 loaded
            // with three devices, then a list bean for 7 without devices, gets the same
            // three-device list object, so the index and the home still agree.
            if (old != null && Boolean.TRUE.equals(detailLoaded.get(home.getHomeId()))) {
                home.setRooms(old.getRooms());
                home.setDeviceList(old.getDeviceList());
                home.setGroupList(old.getGroupList());
                home.setSharedDeviceList(old.getSharedDeviceList());
                home.setSharedGroupList(old.getSharedGroupList());
            }
            homes.put(home.getHomeId(), home);
        }
    }

    /** Takes a home's detail in place of what was held of it before. */
    public synchronized void putHomeDetail(HomeBean home) {
        // Clearing first means devices, groups and rooms the new detail no longer lists don't stay
        // indexed.
        removeHome(home.getHomeId());
        homes.put(home.getHomeId(), home);
        detailLoaded.put(home.getHomeId(), true);
        // Devices and groups are indexed before the rooms so that sameDevices and sameGroups below
        // find the indexed beans.
        putDevices(home.getDeviceList());
        putDevices(home.getSharedDeviceList());
        putGroups(home.getGroupList());
        putGroups(home.getSharedGroupList());
        // A home with no rooms adds none to the index.
        if (home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                rooms.put(room.getRoomId(), room);
                roomHome.put(room.getRoomId(), home.getHomeId());
                // A room lists its devices and groups; the home's own beans are the ones kept.
                room.setDeviceList(sameDevices(room.getDeviceList()));
                room.setGroupList(sameGroups(room.getGroupList()));
            }
        }
    }

    /** Forgets a home and all that it held. */
    public synchronized void removeHome(long homeId) {
        HomeBean home = homes.remove(homeId);
        // The loaded flag goes even when no bean was held for the id.
        detailLoaded.remove(homeId);
        if (home == null) {
            return;
        }
        // Own and shared lists are merged so both kinds leave the device index.
        for (DeviceBean device : all(home.getDeviceList(), home.getSharedDeviceList())) {
            devices.remove(device.getDevId());
        }
        for (GroupBean group : all(home.getGroupList(), home.getSharedGroupList())) {
            groups.remove(group.getId());
        }
        // Room ids are gathered first because removing from roomHome while walking its entry set
        // would throw ConcurrentModificationException.
        List<Long> gone = new ArrayList<>();
        for (Map.Entry<Long, Long> e : roomHome.entrySet()) {
            if (e.getValue() == homeId) {
                gone.add(e.getKey());
            }
        }
        for (Long roomId : gone) {
            roomHome.remove(roomId);
            rooms.remove(roomId);
        }
    }

    /** A room the cloud made in a home: held, and in the home's rooms. */
    @Override
    public synchronized void addRoomToHome(long homeId, RoomBean room) {
        // The room is indexed even when its home isn't held; then only the home's room list is
        // left alone.
        rooms.put(room.getRoomId(), room);
        roomHome.put(room.getRoomId(), homeId);
        HomeBean home = homes.get(homeId);
        if (home != null) {
            List<RoomBean> list = home.getRooms() == null ? new ArrayList<>() : home.getRooms();
            // A room with the same id is dropped first, so a repeated event doesn't list it twice.
            list.removeIf(r -> r.getRoomId() == room.getRoomId());
            list.add(room);
            home.setRooms(list);
        }
    }

    /** A room the cloud removed: forgotten, and out of its home's rooms. */
    @Override
    public synchronized void removeRoom(long roomId) {
        rooms.remove(roomId);
        // The removed link gives the home; a room without a link is only dropped from the index,
        // and its devices stay indexed with no room.
        Long homeId = roomHome.remove(roomId);
        HomeBean home = homeId == null ? null : homes.get(homeId);
        if (home != null && home.getRooms() != null) {
            home.getRooms().removeIf(r -> r.getRoomId() == roomId);
        }
    }

    /** A device the cloud put in a room: out of the other rooms, in this one's devices. */
    @Override
    public synchronized void addDevToRoom(long roomId, String devId) {
        RoomBean room = rooms.get(roomId);
        DeviceBean device = devices.get(devId);
        // Both the room and the device must already be indexed, or the event is ignored.
        if (room == null || device == null) {
            return;
        }
        // The target room is walked too, so a device already there is taken out and added again at
        // the end, never twice.
        for (RoomBean other : rooms.values()) {
            removeFrom(other.getDeviceList(), devId);
        }
        List<DeviceBean> list = room.getDeviceList() == null ? new ArrayList<>() : room.getDeviceList();
        list.add(device);
        room.setDeviceList(list);
    }

    @Override
    public synchronized void removeDevFromRoom(long roomId, String devId) {
        RoomBean room = rooms.get(roomId);
        if (room != null) {
            // Only this room's list changes; the device stays in its home's lists and in the
            // index.
            removeFrom(room.getDeviceList(), devId);
        }
    }

    /** A group the cloud put in a room: out of the other rooms, in this one's groups. */
    @Override
    public synchronized void addGroupToRoom(long roomId, Long groupId) {
        RoomBean room = rooms.get(roomId);
        GroupBean group = groups.get(groupId);
        // Both must be held; a null group id finds no group and is ignored.
        if (room == null || group == null) {
            return;
        }
        // As with devices, this includes the target room, which keeps each group in at most one
        // room.
        for (RoomBean other : rooms.values()) {
            if (other.getGroupList() != null) {
                other.getGroupList().removeIf(g -> g.getId() == groupId);
            }
        }
        List<GroupBean> list = room.getGroupList() == null ? new ArrayList<>() : room.getGroupList();
        list.add(group);
        room.setGroupList(list);
    }

    @Override
    public synchronized void removeGroupFromRoom(long roomId, Long groupId) {
        RoomBean room = rooms.get(roomId);
        if (room != null && room.getGroupList() != null) {
            room.getGroupList().removeIf(g -> g.getId() == groupId);
        }
    }

    /** A group made in a home: its bean (a new one by its id, when none is held) is among the home's groups. */
    @Override
    public synchronized void addGroupToHome(long homeId, long groupId) {
        // Nothing changes for a home that isn't held.
        HomeBean home = homes.get(homeId);
        if (home == null) {
            return;
        }
        GroupBean group = groups.get(groupId);
        // A bare bean carrying only the id is indexed, so later updateDeviceList and addDevToGroup
        // calls have a bean to change; it is put in no room.
        if (group == null) {
            group = new GroupBean();
            group.setId(groupId);
            groups.put(groupId, group);
        }
        List<GroupBean> list = home.getGroupList() == null ? new ArrayList<>() : home.getGroupList();
        list.removeIf(g -> g.getId() == groupId);
        list.add(group);
        home.setGroupList(list);
    }

    @Override
    public synchronized void updateDeviceList(long groupId, List<String> devIds) {
        GroupBean group = groups.get(groupId);
        if (group != null) {
            // The ids are copied, so later changes to the caller's list don't reach the group;
            // null gives an empty list, and an unknown group is ignored.
            group.setDevIds(devIds == null ? new ArrayList<>() : new ArrayList<>(devIds));
        }
    }

    @Override
    public synchronized void addDevToGroup(long groupId, String devId) {
        GroupBean group = groups.get(groupId);
        if (group == null) {
            return;
        }
        List<String> devIds = group.getDevIds() == null ? new ArrayList<>() : group.getDevIds();
        // An id already listed is not added again; the group's list is changed in place.
        if (!devIds.contains(devId)) {
            devIds.add(devId);
        }
        group.setDevIds(devIds);
    }

    @Override
    public synchronized long getHomeIdByDevId(String devId) {
        // Searches the homes' own and shared lists, not the device index; the first home in map
        // order wins, and 0 means none held it or devId is null.
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : all(home.getDeviceList(), home.getSharedDeviceList())) {
                if (devId != null && devId.equals(device.getDevId())) {
                    return home.getHomeId();
                }
            }
        }
        return 0;
    }

    @Override
    public synchronized RoomBean getRoomBeanByGroup(Long groupId) {
        // A null id returns null without a scan.
        return groupId == null ? null : getGroupRoomBean(groupId);
    }

    /** The room holds the listed devices (type 6) and groups (type 5), in the list's order, and only those. */
    @Override
    public synchronized void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> list, long roomId) {
        RoomBean room = rooms.get(roomId);
        // An unknown room or a null list leaves the room as it was.
        if (room == null || list == null) {
            return;
        }
        // Both lists are emptied first; addDevToRoom and addGroupToRoom then also take each item
        // out of other rooms, so listed items move here. Example: items (6,"d1"), (5,"12"),
        // (6,"dX") with dX not indexed leave devices [d1] and groups [12].
        room.setDeviceList(new ArrayList<>());
        room.setGroupList(new ArrayList<>());
        for (DeviceAndGroupInRoomBean item : list) {
            if (item.getType() == 6) {
                addDevToRoom(roomId, item.getId());
            } else if (item.getType() == 5) {
                // A type-5 id must parse as a long, or Long.valueOf throws NumberFormatException.
                addGroupToRoom(roomId, Long.valueOf(item.getId()));
            }
        }
    }

    /**
     * Takes a device as the cloud sent it in place of the one held under its id, in its home's and
     * rooms' lists too; a device that no home holds is kept by id alone.
     */
    public synchronized void putDevice(DeviceBean device) {
        // The held bean is read before putDevices overwrites its entry.
        DeviceBean held = devices.get(device.getDevId());
        // A device sent without a product takes the held bean's product, else the indexed product
        // by its product id, else stays without one.
        if (device.getProductBean() == null) {
            device.setProductBean(held != null && held.getProductBean() != null
                    ? held.getProductBean() : products.get(device.getProductId()));
        }
        List<DeviceBean> one = new ArrayList<>();
        one.add(device);
        putDevices(one);
        // replace only swaps positions where the id is already listed, so a device no home or room
        // lists is not added anywhere.
        for (HomeBean home : homes.values()) {
            replace(home.getDeviceList(), device);
            replace(home.getSharedDeviceList(), device);
        }
        for (RoomBean room : rooms.values()) {
            replace(room.getDeviceList(), device);
        }
    }

    /** Forgets a device that was removed: by id, and from its home's and rooms' lists. */
    public synchronized void removeDevice(String devId) {
        // Groups' device ids are not touched; getGroupDeviceList skips ids that are no longer
        // indexed.
        devices.remove(devId);
        for (HomeBean home : homes.values()) {
            removeFrom(home.getDeviceList(), devId);
            removeFrom(home.getSharedDeviceList(), devId);
        }
        for (RoomBean room : rooms.values()) {
            removeFrom(room.getDeviceList(), devId);
        }
    }

    private static void removeFrom(List<DeviceBean> list, String devId) {
        if (list != null) {
            // TextUtils.equals counts two nulls as equal, so a null devId removes beans whose id
            // is null.
            list.removeIf(d -> TextUtils.equals(d.getDevId(), devId));
        }
    }

    private static void replace(List<DeviceBean> list, DeviceBean device) {
        if (list == null) {
            return;
        }
        // Every matching position is swapped, not only the first.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getDevId(), device.getDevId())) {
                list.set(i, device);
            }
        }
    }

    /** The homes held, in the order they came. */
    public synchronized List<HomeBean> getHomeList() {
        // A new list, so callers can't reorder the map; the beans are the held ones.
        return new ArrayList<>(homes.values());
    }

    /** The ids of the products of the devices held. */
    public synchronized List<String> getProductIds() {
        // In the order each product was first indexed.
        return new ArrayList<>(products.keySet());
    }

    /** Forgets every home, device, group, product and room (the user signed out). */
    public synchronized void clear() {
        homes.clear();
        detailLoaded.clear();
        devices.clear();
        groups.clear();
        products.clear();
        rooms.clear();
        roomHome.clear();
        // Hidden items go too, though removeHome leaves them.
        hiddenItems.clear();
    }

    private void putDevices(List<DeviceBean> list) {
        if (list == null) {
            return;
        }
        for (DeviceBean device : list) {
            devices.put(device.getDevId(), device);
            ProductBean product = device.getProductBean();
            if (product != null) {
                // A product without an id takes its device's product id, so the map key matches
                // getProductBean lookups; the bean itself is changed.
                if (product.getId() == null) {
                    product.setId(device.getProductId());
                }
                products.put(product.getId(), product);
            }
        }
    }

    private void putGroups(List<GroupBean> list) {
        if (list == null) {
            return;
        }
        for (GroupBean group : list) {
            groups.put(group.getId(), group);
        }
    }

    /**
     * Each room entry is swapped for the indexed bean with the same id, so room and home share one
     * bean; entries not indexed are kept as given but stay out of the index.
     */
    private List<DeviceBean> sameDevices(List<DeviceBean> list) {
        List<DeviceBean> out = new ArrayList<>();
        if (list != null) {
            for (DeviceBean device : list) {
                DeviceBean held = devices.get(device.getDevId());
                out.add(held != null ? held : device);
            }
        }
        return out;
    }

    private List<GroupBean> sameGroups(List<GroupBean> list) {
        List<GroupBean> out = new ArrayList<>();
        if (list != null) {
            for (GroupBean group : list) {
                GroupBean held = groups.get(group.getId());
                out.add(held != null ? held : group);
            }
        }
        return out;
    }

    /**
     * A new list with a's items then b's; a null list adds nothing.
     */
    private static <T> List<T> all(List<T> a, List<T> b) {
        List<T> out = new ArrayList<>();
        if (a != null) {
            out.addAll(a);
        }
        if (b != null) {
            out.addAll(b);
        }
        return out;
    }

    /**
     * Null gives an empty list, and a copy keeps callers from changing held lists.
     */
    private static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Per-home hidden devices and groups, written by the package-private setter below and read by
     * getHidedDeviceGroupListCache.
     */
    private final Map<Long, List<DeviceAndGroupInHomeBean>> hiddenItems = new HashMap<>();

    @Override
    public synchronized List<DeviceAndGroupInHomeBean> getHidedDeviceGroupListCache(long homeId) {
        List<DeviceAndGroupInHomeBean> hidden = hiddenItems.get(homeId);
        // Null means nothing was stored for the home, which differs from an empty stored list.
        return hidden == null ? null : new ArrayList<>(hidden);
    }

    synchronized void putHidedDeviceGroupListCache(long homeId, List<DeviceAndGroupInHomeBean> hidden) {
        // A copy is held, so the caller's list can change afterwards without effect here.
        hiddenItems.put(homeId, new ArrayList<>(hidden));
    }

    @Override
    public synchronized HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    @Override
    public synchronized boolean hasHomeCacheData(long homeId) {
        return Boolean.TRUE.equals(detailLoaded.get(homeId));
    }

    @Override
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        // The lookup takes the lock, but the callback runs outside it; with a null callback the
        // result is dropped.
        DeviceBean device = getDeviceBean(devId);
        if (callback == null) {
            return;
        }
        if (device != null) {
            callback.onSuccess(device);
        } else {
            callback.onError("DEVICE_NOT_EXIST", "no home holds device " + devId);
        }
    }

    @Override
    public synchronized DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    @Override
    public List<DeviceRespBean> getDevRespBeanList() {
        // This list comes from the device plugin's own cache, not from this index; an absent
        // plugin or cache manager gives an empty list.
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || plugin.getDevListCacheManager() == null) {
            return new ArrayList<>();
        }
        return plugin.getDevListCacheManager().getDevRespBeanList();
    }

    @Override
    public synchronized GroupBean getGroupBean(long groupId) {
        return groups.get(groupId);
    }

    @Override
    public synchronized HashMap<String, ProductRefBean> getProductRefList() {
        // Built anew on each call from the indexed devices; the key is the ref's product id, else
        // the device's, and for devices sharing a product the last one indexed wins.
        HashMap<String, ProductRefBean> refs = new HashMap<>();
        for (DeviceBean device : devices.values()) {
            ProductRefBean ref = device.getProductRefBean();
            if (ref != null) {
                refs.put(ref.getProductId() != null ? ref.getProductId() : device.getProductId(), ref);
            }
        }
        return refs;
    }

    @Override
    public ProductStandardConfig getStandardProductConfig(String pid) {
        // Builds the whole ref map for one lookup, so each call costs a pass over every device.
        ProductRefBean ref = pid == null ? null : getProductRefList().get(pid);
        return ref == null ? null : ref.getStandardConfig();
    }

    @Override
    public synchronized ProductBean getProductBean(String productId) {
        return productId == null ? null : products.get(productId);
    }

    @Override
    public synchronized RoomBean getRoomBean(long roomId) {
        return rooms.get(roomId);
    }

    @Override
    public synchronized RoomBean getDeviceRoomBean(String devId) {
        // Returns the first room, in index order, whose list holds the device, or null; a copy is
        // walked.
        for (RoomBean room : rooms.values()) {
            for (DeviceBean device : copy(room.getDeviceList())) {
                if (TextUtils.equals(device.getDevId(), devId)) {
                    return room;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized RoomBean getGroupRoomBean(long groupId) {
        for (RoomBean room : rooms.values()) {
            for (GroupBean group : copy(room.getGroupList())) {
                if (group.getId() == groupId) {
                    return room;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized List<RoomBean> getHomeRoomList(long homeId) {
        HomeBean home = homes.get(homeId);
        // A home that isn't held gives Collections.emptyList(), which rejects changes, while a
        // held home gives a changeable copy; the same holds for the getters below.
        return home == null ? Collections.emptyList() : copy(home.getRooms());
    }

    @Override
    public synchronized List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? Collections.emptyList() : copy(home.getDeviceList());
    }

    @Override
    public synchronized List<GroupBean> getHomeGroupList(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? Collections.emptyList() : copy(home.getGroupList());
    }

    @Override
    public synchronized List<DeviceBean> getHomeShareDeviceList(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? Collections.emptyList() : copy(home.getSharedDeviceList());
    }

    @Override
    public synchronized List<GroupBean> getHomeShareGroupList(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? Collections.emptyList() : copy(home.getSharedGroupList());
    }

    @Override
    public synchronized List<DeviceBean> getRoomDeviceList(long roomId) {
        RoomBean room = rooms.get(roomId);
        return room == null ? Collections.emptyList() : copy(room.getDeviceList());
    }

    @Override
    public synchronized List<GroupBean> getRoomGroupList(long roomId) {
        RoomBean room = rooms.get(roomId);
        return room == null ? Collections.emptyList() : copy(room.getGroupList());
    }

    @Override
    public synchronized List<DeviceBean> getGroupDeviceList(long groupId) {
        GroupBean group = groups.get(groupId);
        List<DeviceBean> out = new ArrayList<>();
        if (group == null || group.getDevIds() == null) {
            return out;
        }
        // Follows the group's id order, skipping ids with no indexed device.
        for (String devId : group.getDevIds()) {
            DeviceBean device = devices.get(devId);
            if (device != null) {
                out.add(device);
            }
        }
        return out;
    }

    @Override
    public synchronized List<DeviceBean> getMeshDeviceList(String meshId) {
        List<DeviceBean> out = new ArrayList<>();
        for (DeviceBean device : devices.values()) {
            // A null mesh id matches nothing, so the result is empty.
            if (meshId != null && meshId.equals(device.getMeshId())) {
                out.add(device);
            }
        }
        return out;
    }

    @Override
    public synchronized DeviceBean getSubDeviceBeanByNodeId(String parentDevId, String nodeId) {
        for (DeviceBean device : devices.values()) {
            // TextUtils.equals lets null ids match devices whose fields are null; the first device
            // in index order is returned.
            if (TextUtils.equals(device.getParentDevId(), parentDevId) && TextUtils.equals(device.getNodeId(), nodeId)) {
                return device;
            }
        }
        return null;
    }
}
