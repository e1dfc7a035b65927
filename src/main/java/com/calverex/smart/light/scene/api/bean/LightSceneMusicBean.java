/*
 * Holds one named plate of music items: a plate name and a list of ThingLightSceneMusicItem. It is
 * Serializable, and the getter returns the stored list itself rather than a copy.
 */
package com.calverex.smart.light.scene.api.bean;

import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;

import java.io.Serializable;
import java.util.List;

/**
 * 灯光 音乐数据
 */
public class LightSceneMusicBean implements Serializable {
    private String plateName;
    private List<ThingLightSceneMusicItem> data;

    public List<ThingLightSceneMusicItem> getData() {
        return data;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setData(List<ThingLightSceneMusicItem> data) {
        this.data = data;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
