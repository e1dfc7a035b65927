/*
 * Selectable wrapper around a scene bean with a check flag and a colour string; the colour is
 * derived by putting # in front of the bean's cover colour.
 */
package com.tuya.smart.scene.base.bean;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

public class ChooseSceneBean {
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck;


    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
        this.color = "#"+sceneBean.getCoverColor();
    }

    public SmartSceneBean sceneBean;

    public String getColor() {
        // Recomputes the colour from sceneBean on each call instead of returning the color field,
        // so sceneBean must be set first; a cover colour of FF8800 gives #FF8800.
        return "#"+sceneBean.getCoverColor();
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String color ;
}
