/*
 * Stateless item for the experience entry in the scene list. Any two instances compare as the same
 * row with the same content, so a diff never updates or replaces it.
 */
package com.calverex.smart.light.scene.room.bean;

import androidx.annotation.Nullable;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.light.scene.ui.entity.ILightSceneExperienceEntity;

public class LightSceneUIExperience implements IHomeUIItem, Diff, ILightSceneExperienceEntity {
    @Override
    public Object diff(Object o) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object o) {
        return o instanceof LightSceneUIExperience;
    }

    @Override
    public boolean isSameObject(Object o) {
        return o instanceof LightSceneUIExperience;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof LightSceneUIExperience) {
            return true;
        } else {
            return super.equals(obj);
        }
    }
}
