/*
 * Groups the linked light scenes of one parent region with that region's id and name. The scene
 * list is stored and returned as the same reference.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightRegionSceneBean implements Serializable {

    private List<ThingLightSceneBean> linkageLightSceneVOList;
    private String parentRegionId;
    private String parentRegionName;

    public List<ThingLightSceneBean> getLinkageLightSceneVOList() {
        return linkageLightSceneVOList;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public String getParentRegionName() {
        return parentRegionName;
    }

    public void setLinkageLightSceneVOList(List<ThingLightSceneBean> linkageLightSceneVOList) {
        this.linkageLightSceneVOList = linkageLightSceneVOList;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setParentRegionName(String parentRegionName) {
        this.parentRegionName = parentRegionName;
    }
}
