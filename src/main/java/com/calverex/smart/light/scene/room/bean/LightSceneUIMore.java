package com.calverex.smart.light.scene.room.bean;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.light.scene.ui.entity.ILightSceneMoreEntity;

import java.util.Objects;

/**
 * Row carrying a room's expand and collapse control. showExpand and expand are both given at
 * construction. The room id alone identifies the row. Equality, and so hasSameContent, also
 * compares both flags, so toggling expand gives the same row with changed content.
 */
public class LightSceneUIMore implements IHomeUIItem, Diff, ILightSceneMoreEntity {
    private final long roomId;
    private final boolean showExpand;
    private final boolean expand;

    public LightSceneUIMore(long roomId, boolean showExpand, boolean expand) {
        this.roomId = roomId;
        this.showExpand = showExpand;
        this.expand = expand;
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
    public boolean getExpand() {
        return expand;
    }

    @Override
    public boolean getShowExpand() {
        return showExpand;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightSceneUIMore that = (LightSceneUIMore) o;
        // Equal objects always share roomId, which keeps this consistent with hashCode, which
        // hashes roomId only.
        return roomId == that.roomId && showExpand == that.showExpand && expand == that.expand;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId);
    }

    @Override
    public boolean hasSameContent(Object o) {
        // For example, rooms equal and expand going from false to true gives isSameObject true and
        // hasSameContent false, so the row is rebound.
        return this.equals(o);
    }

    @Override
    public boolean isSameObject(Object o) {
        return o instanceof LightSceneUIMore && ((LightSceneUIMore) o).roomId == this.roomId;
    }
}
