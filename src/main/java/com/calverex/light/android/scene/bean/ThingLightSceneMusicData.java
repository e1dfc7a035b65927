/*
 * Holds one group of music entries in a plate, pairing a group-level iconDisplayType with its
 * ThingLightSceneMusicItem list; getItems returns that list itself, or null when unset.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightSceneMusicData implements Serializable {

    private int iconDisplayType;
    private List<ThingLightSceneMusicItem> items;


    public int getIconDisplayType() {
        return iconDisplayType;
    }

    public List<ThingLightSceneMusicItem> getItems() {
        return items;
    }

    public void setIconDisplayType(int iconDisplayType) {
        this.iconDisplayType = iconDisplayType;
    }

    public void setItems(List<ThingLightSceneMusicItem> items) {
        this.items = items;
    }
}
