/*
 * List item for the create-one-key-switch entry, tied to a single room. Identity, content and
 * equality all compare only the room id, so two entries for the same room count as the same row
 * with nothing to update. diff() returns null, so no change payload is produced.
 */
package com.calverex.smart.light.scene.room.bean;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.light.scene.ui.entity.ILightSceneCreateOnOffEntity;

import java.util.Objects;

/**
 * 创建一键开关按钮
 */
public class LightSceneUICreateOnOff implements IHomeUIItem, Diff, ILightSceneCreateOnOffEntity {
    private final long mRoomId;

    public LightSceneUICreateOnOff(long roomId) {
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
    public boolean hasSameContent(Object o) {
        if (o instanceof LightSceneUICreateOnOff) {
            return ((LightSceneUICreateOnOff) o).mRoomId == mRoomId;
        }
        return false;
    }

    @Override
    public boolean isSameObject(Object o) {
        if (o instanceof LightSceneUICreateOnOff) {
            return ((LightSceneUICreateOnOff) o).mRoomId == mRoomId;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightSceneUICreateOnOff that = (LightSceneUICreateOnOff) o;
        return mRoomId == that.mRoomId;

    }

    @Override
    public int hashCode() {

        // Hashes the room id alone, matching equals.
        return Objects.hash(mRoomId);
    }
}
