/*
 * Holds one named plate of scene library items: a plate name and a list of
 * ThingLightSceneCustomItem. It is Serializable, and the getter returns the stored list itself,
 * not a copy.
 */
package com.calverex.smart.light.scene.api.bean;

import com.calverex.light.android.scene.bean.ThingLightSceneCustomItem;

import java.io.Serializable;
import java.util.List;

/**
 * 灯光 场景库数据
 */
public class LightSceneLibBean implements Serializable {
    private String plateName;
    private List<ThingLightSceneCustomItem> data;

    public List<ThingLightSceneCustomItem> getData() {
        return data;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setData(List<ThingLightSceneCustomItem> data) {
        this.data = data;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
