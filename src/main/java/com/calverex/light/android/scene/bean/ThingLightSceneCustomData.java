/*
 * Holds one group inside a custom plate: iconDisplayType applies to the whole group, and items
 * lists its scenes; getItems returns the stored list itself, or null when unset.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightSceneCustomData implements Serializable {

    private int iconDisplayType;
    private List<ThingLightSceneCustomItem> items;

    public int getIconDisplayType() {
        return iconDisplayType;
    }

    public List<ThingLightSceneCustomItem> getItems() {
        return items;
    }

    public void setIconDisplayType(int iconDisplayType) {
        this.iconDisplayType = iconDisplayType;
    }

    public void setItems(List<ThingLightSceneCustomItem> items) {
        this.items = items;
    }
}
