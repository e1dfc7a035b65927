/*
 * Row holding a room's list of scene details. The two-argument constructor builds the non-tab
 * form: roomTab is false, isExpired is false and the isHide field is true. The four-argument
 * constructor builds the tab form with caller-given flags. Row identity is the room id alone.
 * Content comparison uses equals, which checks the room id, the list contents and the stored
 * isExpired and isHide fields. roomTab takes no part in any comparison.
 */
package com.calverex.smart.light.scene.room.bean;

import androidx.annotation.NonNull;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.light.scene.ui.entity.ILightSceneDetailEntity;
import com.calverex.smart.light.scene.ui.entity.ILightSceneListEntity;

import java.util.List;
import java.util.Objects;

/**
 * 场景列表UI实体
 */
public class LightSceneUIList implements IHomeUIItem, Diff, ILightSceneListEntity {
    private final long roomId;
    private final boolean roomTab;
    /**
     * Stored by reference, so changes the caller makes to this list later show through getList()
     * and getSceneList(), which both return it.
     */
    private final List<ILightSceneDetailEntity> list;
    private final boolean isExpired;
    private final boolean isHide;

    public LightSceneUIList(long roomId, List<ILightSceneDetailEntity> list) {
        this.roomTab = false;
        this.roomId = roomId;
        this.list = list;
        this.isExpired = false;
        this.isHide = true;
    }

    public LightSceneUIList(long roomId, List<ILightSceneDetailEntity> list, boolean isExpired, boolean isHide) {
        this.roomTab = true;
        this.roomId = roomId;
        this.list = list;
        this.isExpired = isExpired;
        this.isHide = isHide;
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
    public boolean getRoomTab() {
        return roomTab;
    }
    public List<ILightSceneDetailEntity> getSceneList() {
        return list;
    }

    @Override
    @NonNull
    public List<ILightSceneDetailEntity> getList() {
        return list;
    }

    @Override
    public boolean isExpired() {
        return isExpired;
    }

    @Override
    public boolean isHide() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LightSceneUIList)) {
            return false;
        }

        // The list is compared with Objects.equals, which delegates to List.equals and so compares
        // elements in order.
        return !(!Long.valueOf(this.roomId).equals(((LightSceneUIList) o).roomId)
                || !Objects.equals(this.list, ((LightSceneUIList) o).list)
                || !Boolean.valueOf(this.isExpired).equals(((LightSceneUIList) o).isExpired)
                || !Boolean.valueOf(this.isHide).equals(((LightSceneUIList) o).isHide));
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId, list, isExpired, isHide);
    }

    @Override
    public boolean hasSameContent(Object o) {
        // The same room with the same scenes in the same order, plus the same flags, counts as
        // unchanged.
        return this.equals(o);
    }

    @Override
    public boolean isSameObject(Object o) {
        if (o instanceof LightSceneUIList) {
            return Long.valueOf(this.roomId).equals(((LightSceneUIList) o).roomId);
        }
        return false;
    }
}
