/*
 * Holds one custom scene entry in a plate group. It keeps the entry's id, name, icon, display
 * settings, sort position and an opaque sceneData string, all read and written through plain
 * accessors with no checks.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThingLightSceneCustomItem implements Serializable {

    private String dpCode;
    private String icon;
    private int plateId;
    /**
     * sceneData is kept as a raw String, and this class neither parses nor validates it.
     */
    private String sceneData;
    private String sceneIconDisplaySize;
    private int sceneIconDisplayType;
    /**
     * sceneId is an int here, while ThingLightSceneBean keeps its scene id as a String, so
     * matching an item to a full scene needs a conversion between the two forms.
     */
    private int sceneId;
    private String sceneName;
    private String selectCellBackground;
    /**
     * sort carries the position given by the data as an int; nothing here reorders items by it,
     * and duplicate values are not rejected.
     */
    private int sort;

    public String getDpCode() {
        return dpCode;
    }

    public String getIcon() {
        return icon;
    }

    public int getPlateId() {
        return plateId;
    }

    public String getSceneData() {
        return sceneData;
    }

    public String getSceneIconDisplaySize() {
        return sceneIconDisplaySize;
    }

    public int getSceneIconDisplayType() {
        return sceneIconDisplayType;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSelectCellBackground() {
        return selectCellBackground;
    }

    public int getSort() {
        return sort;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlateId(int plateId) {
        this.plateId = plateId;
    }

    public void setSceneData(String sceneData) {
        this.sceneData = sceneData;
    }

    public void setSceneIconDisplaySize(String sceneIconDisplaySize) {
        this.sceneIconDisplaySize = sceneIconDisplaySize;
    }

    public void setSceneIconDisplayType(int sceneIconDisplayType) {
        this.sceneIconDisplayType = sceneIconDisplayType;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSelectCellBackground(String selectCellBackground) {
        this.selectCellBackground = selectCellBackground;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
