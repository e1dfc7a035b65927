/*
 * Switch row for a room, optionally in room-tab form. The one-argument constructor defaults
 * roomTab to false. Identity, content and equality all look only at the room id. Two switches for
 * the same room therefore count as unchanged even if their roomTab values differ.
 */
package com.calverex.smart.light.scene.room.bean;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.light.scene.ui.entity.ILightSceneSwitchEntity;

import java.util.Objects;

public class LightSceneUISwitch implements IHomeUIItem, Diff, ILightSceneSwitchEntity {
    private final long mRoomId;
    private final boolean mRoomTab;

    public LightSceneUISwitch(long roomId) {
        // Delegates so the roomTab default lives in one place; note that the two-argument form
        // takes roomTab first and the room id second.
        this(false, roomId);
    }

    public LightSceneUISwitch(boolean roomTab, long roomId) {
        this.mRoomTab = roomTab;
        this.mRoomId = roomId;
    }

    @Override
    public Object diff(Object o) {
        return null;
    }

    @Override
    public long getRoomId() {
        return mRoomId;
    }

    @Override
    public boolean getRoomTab() {
        return mRoomTab;
    }

    @Override
    public boolean hasSameContent(Object o) {
        if (o instanceof LightSceneUISwitch) {
            return ((LightSceneUISwitch) o).mRoomId == mRoomId;
        }
        return false;
    }

    @Override
    public boolean isSameObject(Object o) {
        if (o instanceof LightSceneUISwitch) {
            return ((LightSceneUISwitch) o).mRoomId == mRoomId;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightSceneUISwitch that = (LightSceneUISwitch) o;
        return mRoomId == that.mRoomId;
    }

    @Override
    public int hashCode() {
        // Hashes the room id alone, matching equals.
        return Objects.hash(mRoomId);
    }
}
