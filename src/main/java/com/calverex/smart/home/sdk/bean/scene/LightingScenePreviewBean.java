/*
 * Serializable data for previewing a lighting scene: the actions to run, an origin and a target
 * percent, a parent region id and a type code. The class only holds values; nothing here checks
 * the percent range or ties the percents to the actions.
 */
package com.calverex.smart.home.sdk.bean.scene;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;

import java.io.Serializable;
import java.util.List;

public class LightingScenePreviewBean implements Serializable {

    /**
     * Action list exactly as set; null until setActions is called.
     */
    private List<ThingLightSceneActionBean> actions;

    private int originPercent;

    private String parentRegionId;

    private int targetPercent;

    private int type;

    public List<ThingLightSceneActionBean> getActions() {
        return actions;
    }

    public int getOriginPercent() {
        return originPercent;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public int getTargetPercent() {
        return targetPercent;
    }

    public int getType() {
        return type;
    }

    public void setActions(List<ThingLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public void setOriginPercent(int originPercent) {
        this.originPercent = originPercent;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setTargetPercent(int targetPercent) {
        this.targetPercent = targetPercent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
