/*
 * Holds a process-wide map from room id to RoomBean behind a lazily created singleton. Rooms can
 * be stored, fetched and removed one at a time, replaced as a whole set, or given new display
 * orders in place.
 */
package com.tuya.sdk.home.cache;

import com.calverex.sdk.home.bean.RoomResponseBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存房间的数据
 */
public class TuyaRoomCache {
    private ConcurrentHashMap<Long, RoomBean> roomBeanHashMap;

    private static volatile TuyaRoomCache mInstance;

    private TuyaRoomCache() {
        roomBeanHashMap = new ConcurrentHashMap<>();
    }

    public static TuyaRoomCache getInstance() {
        if (mInstance == null) {
            synchronized (TuyaRoomCache.class) {
                if (mInstance == null) {
                    mInstance = new TuyaRoomCache();
                }
            }
        }
        return mInstance;
    }

    public void putRoom(Long roomId,RoomBean bean){
        roomBeanHashMap.put(roomId,bean);
    }

    public RoomBean getRoom(Long roomId){
        RoomBean bean = roomBeanHashMap.get(roomId);
        return bean;
    }

    public List<RoomBean> getHomeList() {
        // Despite its name this returns rooms, copied into a new CopyOnWriteArrayList; changing
        // that list does not change the map.
        List<RoomBean> list = new CopyOnWriteArrayList<>(roomBeanHashMap.values());
        return list;
    }

    public void removeRoom(long roomId){
        roomBeanHashMap.remove(roomId);
    }

    public void clear() {
        roomBeanHashMap.clear();
    }

    /**
     * A null list leaves the cache untouched. Otherwise the map is cleared and refilled, so a
     * concurrent reader between the two steps can see fewer rooms; if two beans share a room id,
     * the later one wins.
     */
    public void replaceRooms(List<RoomBean> list){
        if (list == null){
            return;
        }
        clear();
        for (RoomBean bean :list){
            roomBeanHashMap.put(bean.getRoomId(),bean);
        }
    }

    /**
     * Precondition: orderList is non-null and every id in it is already cached, because getRoom
     * returns null for an unknown id and setDisplayOrder is then called on it. The cached RoomBean
     * objects are changed in place.
     */
    public void updateRoomOrder(ArrayList<RoomResponseBean> orderList){
        for (RoomResponseBean displayOrder : orderList) {
            RoomBean roomBean = TuyaRoomCache.getInstance().getRoom(displayOrder.getId());
            roomBean.setDisplayOrder(displayOrder.getDisplayOrder());
        }
    }
}
