package com.calverex.smart.activator.network.request.api.bean;

import java.io.Serializable;
import java.util.List;

/** A product's pairing guide from the cloud: its guide entries, as given (may be null). */
public class ThingPidGuideInfoBean implements Serializable {
    private List<Object> guideInfo;

    public List<Object> getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(List<Object> guideInfo) {
        this.guideInfo = guideInfo;
    }
}
