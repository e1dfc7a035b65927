/*
 * Holds one music plate: plateName labels it, and data holds its ThingLightSceneMusicData groups,
 * in the same shape as the custom scene plate beans.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightSceneMusicBean implements Serializable {

    private List<ThingLightSceneMusicData> data;
    private String plateName;

    public List<ThingLightSceneMusicData> getData() {
        return data;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setData(List<ThingLightSceneMusicData> data) {
        this.data = data;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
