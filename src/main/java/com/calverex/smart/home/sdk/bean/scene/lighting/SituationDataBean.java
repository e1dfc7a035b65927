/*
 * Serializable entry for one situation, made of display fields (names, icon, pictures, background)
 * and a JSON ability string. Three query methods parse abilityProperty on every call, read one
 * integer from it under the key BLE, WIFI or ZIGBEE, and test bit i of that integer. All three
 * share one failure rule: any exception while parsing or reading is printed and turned into false.
 * An unset or malformed abilityProperty therefore reports no support instead of throwing.
 */
package com.calverex.smart.home.sdk.bean.scene.lighting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SituationDataBean implements Serializable {

    /**
     * JSON object text that maps BLE, WIFI and ZIGBEE to bit-mask integers; the three support
     * checks read it.
     */
    private String abilityProperty;

    private String dpCodeName;

    private String icon;

    private int id;

    private String name;

    private String panelEntityPic;

    private String panelScenePic;

    private String plateKey;

    private String plateName;

    private String sceneData;

    private String sceneNum;

    private String selectCellBackground;

    public String getAbilityProperty() {
        return abilityProperty;
    }

    public String getDpCodeName() {
        return dpCodeName;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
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

    public String getPlateName() {
        return plateName;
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

    public boolean isBleSupport(int i) {
        try {
//           eg: {"WIFI":13,"BLE":16,"ZIGBEE":4}
            String property = getAbilityProperty();
            // Text that is not a JSON object fails either this cast or the read on the next line,
            // and control falls to the catch.
            JSONObject jsonObject = (JSONObject) JSON.parse(property);
            // A missing BLE key gives 0 from getIntValue, so every bit tests false.
            int ble = jsonObject.getIntValue("BLE");

            // Tests bit i. With the sample BLE value 16 (binary 10000), only i = 4 returns true.
            // Java keeps only the low five bits of the shift count, so i = 36 tests the same bit
            // as i = 4.
            return ((ble >> i) & 1) > 0;


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception in the try block.
        return false;
    }

    public boolean isWifiSupport(int i) {
        try {
//           eg: {"WIFI":13,"BLE":16,"ZIGBEE":4}
            String property = getAbilityProperty();
            JSONObject jsonObject = (JSONObject) JSON.parse(property);
            int wifi = jsonObject.getIntValue("WIFI");

            // With the sample WIFI value 13 (binary 1101), i = 0, 2 and 3 return true and i = 1
            // returns false.
            return ((wifi >> i) & 1) > 0;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isZigbeeSupport(int i) {
        try {
//           eg: {"WIFI":13,"BLE":16,"ZIGBEE":4}
            String property = getAbilityProperty();
            JSONObject jsonObject = (JSONObject) JSON.parse(property);
            int zigbee = jsonObject.getIntValue("ZIGBEE");

            // With the sample ZIGBEE value 4 (binary 100), only i = 2 returns true.
            return ((zigbee >> i) & 1) > 0;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setAbilityProperty(String abilityProperty) {
        this.abilityProperty = abilityProperty;
    }

    public void setDpCodeName(String dpCodeName) {
        this.dpCodeName = dpCodeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setPlateName(String plateName) {
        this.plateName = plateName;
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
}
