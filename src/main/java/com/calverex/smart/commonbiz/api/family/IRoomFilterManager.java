package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

/**
 * Chooses the rooms of a home that the app shows.
 */
public interface IRoomFilterManager {
    List<RoomBean> filterRooms(List<RoomBean> rooms);
}
