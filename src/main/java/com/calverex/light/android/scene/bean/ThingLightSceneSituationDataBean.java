/*
 * Serializable data holder for one light scene situation: string fields for a dp code, icon, name,
 * panel entity and scene pictures, plate key, scene data, scene number and selected-cell
 * background, plus a numeric situation id. Fastjson fills and reads it through the getter and
 * setter pairs. @Keep stops code shrinking from removing or renaming the class and its members,
 * which reflection-based binding relies on.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * scene situation entity.
 *
 */
@Keep
public class ThingLightSceneSituationDataBean implements Serializable {

    private String dpCode;
    private String icon;
    private String name;
    private String panelEntityPic;
    private String panelScenePic;
    private String plateKey;
    /**
     * Held as a raw string, so any structure inside it is parsed by whoever reads it, not here.
     */
    private String sceneData;
    private String sceneNum;
    private String selectCellBackground;
    /**
     * The JSON key is "id", not the field name, so renaming the field keeps parsing working but
     * changing the annotation value breaks it; a missing key leaves the long at 0.
     */
    @JSONField(name = "id")
    private long situationId;

    public String getDpCode() {
        return dpCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPanelEntityPic() {
        return panelEntityPic;
    }

    public String getPanelScenePic() {
        return panelScenePic;
    }

    public String getPlateKey() {
        return plateKey;
    }

    public String getSceneData() {
        return sceneData;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public String getSelectCellBackground() {
        return selectCellBackground;
    }

    /**
     * Returns 0 when the JSON carried no id and no setter has run, so 0 cannot be told apart from
     * an absent id.
     */
    public long getSituationId() {
        return situationId;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPanelEntityPic(String panelEntityPic) {
        this.panelEntityPic = panelEntityPic;
    }

    public void setPanelScenePic(String panelScenePic) {
        this.panelScenePic = panelScenePic;
    }

    public void setPlateKey(String plateKey) {
        this.plateKey = plateKey;
    }

    public void setSceneData(String sceneData) {
        this.sceneData = sceneData;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public void setSelectCellBackground(String selectCellBackground) {
        this.selectCellBackground = selectCellBackground;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }


}
