/*
 * Header row of a room's scene section with an optional manage action. The room id identifies the
 * row, and the row's content is the room id plus showManager. The title text is read from the
 * application's string resources on every call and is not stored, so it never takes part in
 * comparisons.
 */
package com.calverex.smart.light.scene.room.bean;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.ui.entity.ILightSceneTitleEntity;

import java.util.Objects;

public class LightSceneUITitle implements IHomeUIItem, Diff, ILightSceneTitleEntity {
    private final long roomId;
    private final boolean showManager;

    public LightSceneUITitle(long roomId, boolean showManager) {
        this.roomId = roomId;
        this.showManager = showManager;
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
    public boolean getShowManager() {
        return showManager;
    }

    /**
     * Depends on MicroContext holding the application. Each call resolves the string anew, so a
     * change of locale appears without rebuilding the item.
     */
    @Nullable
    @Override
    public String getTitle() {
        return MicroContext.getApplication().getString(R.string.v);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightSceneUITitle that = (LightSceneUITitle) o;
        // Equal titles always share roomId, which is consistent with hashCode hashing roomId only.
        return roomId == that.roomId && showManager == that.showManager;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId);
    }

    @Override
    public boolean hasSameContent(Object o) {
        // A change in showManager alone makes the same row report changed content.
        return this.equals(o);
    }

    @Override
    public boolean isSameObject(Object o) {
        return o instanceof LightSceneUITitle && ((LightSceneUITitle) o).roomId == this.roomId;
    }
}
