package com.calverex.reactnativesweeper.view.sweepercommon;

import android.util.Pair;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;

import java.util.Map;

/** Finds the room that a picked area id names. */
public final class SelectAreaUtil {

    private SelectAreaUtil() {
    }

    /**
     * The room of the id (-1: none) with its info from the map's rooms, matched by the id's value
     * ("01" is room 1); a room the map gives no info for comes with null info.
     */
    public static Pair<String, RoomColorInfo> findRoom(int areaId, Map<String, RoomColorInfo> rooms) {
        if (areaId < 0) {
            return null;
        }
        if (rooms != null) {
            for (Map.Entry<String, RoomColorInfo> room : rooms.entrySet()) {
                if (Integer.valueOf(areaId).equals(idOf(room.getKey()))) {
                    return new Pair<>(room.getKey(), room.getValue());
                }
            }
        }
        return new Pair<>(String.valueOf(areaId), null);
    }

    /** A room id's number, or null when it is none. */
    public static Integer idOf(String roomId) {
        try {
            return Integer.valueOf(roomId.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
