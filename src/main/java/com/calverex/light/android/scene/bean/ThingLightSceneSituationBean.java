/*
 * Holds one situation plate: plateName and dpCode at plate level, and a data list of
 * ThingLightSceneSituationDataBean entries.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightSceneSituationBean implements Serializable {

    private String plateName;
    private String dpCode;
    /**
     * getData returns the stored list itself, not a copy, and it is null until setData runs;
     * dpCode here is held by the plate, not by the entries.
     */
    private List<ThingLightSceneSituationDataBean> data;

    public List<ThingLightSceneSituationDataBean> getData() {
        return data;
    }

    public String getDpCode() {
        return dpCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setData(List<ThingLightSceneSituationDataBean> data) {
        this.data = data;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
