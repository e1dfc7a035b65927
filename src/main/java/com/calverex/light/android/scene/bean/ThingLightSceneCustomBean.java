/*
 * Holds one plate of custom scenes: plateName labels the plate, and data holds its groups, each a
 * ThingLightSceneCustomData with its own icon display type and item list.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightSceneCustomBean implements Serializable {

    private String plateName;
    private List<ThingLightSceneCustomData> data;

    public List<ThingLightSceneCustomData> getData() {
        return data;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setData(List<ThingLightSceneCustomData> data) {
        this.data = data;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

}
