/*
 * Groups situation entries under one dp code and plate name. The entries sit in data, a list of
 * SituationDataBean that is null until setData is called, so readers must check it before
 * iterating.
 */
package com.calverex.smart.home.sdk.bean.scene.lighting;

import java.io.Serializable;
import java.util.List;

public class SituationBean implements Serializable {

    private List<SituationDataBean> data;

    private String dpCode;

    private String plateName;

    public List<SituationDataBean> getData() {
        return data;
    }

    public String getDpCode() {
        return dpCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setData(List<SituationDataBean> data) {
        this.data = data;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
