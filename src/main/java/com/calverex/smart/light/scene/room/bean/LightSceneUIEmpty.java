/*
 * Placeholder item for the empty state of a room's scene list. Every comparison treats any two
 * instances as identical whatever their room ids. As a result, a list diff never sees a change in
 * roomId alone.
 */
package com.calverex.smart.light.scene.room.bean;

import androidx.annotation.Nullable;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.light.scene.ui.entity.ILightSceneEmptyEntity;

public class LightSceneUIEmpty implements IHomeUIItem, Diff, ILightSceneEmptyEntity {
    private final long roomId;

    public LightSceneUIEmpty(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public Object diff(Object o) {
        return null;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof LightSceneUIEmpty) {
            return true;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public boolean hasSameContent(Object o) {
        return o instanceof LightSceneUIEmpty;
    }

    @Override
    public boolean isSameObject(Object o) {
        return o instanceof LightSceneUIEmpty;
    }
}
