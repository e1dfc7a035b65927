/*
 * Wraps a scene with its selected state and derives the swatch color string from the scene's
 * display color.
 */
package com.calverex.smart.light.scene.linkage.bean;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;

public class ChooseLightSceneBean {
    private String color;
    private boolean isCheck;
    private SceneBean sceneBean;

    public String getColor() {

        // sceneBean must be set first; an empty or null display color falls back to "#808080",
        // otherwise "#" is prefixed, so "FFA500" becomes "#FFA500".
        if (TextUtils.isEmpty(sceneBean.getDisplayColor()))
            return "#808080";

        return "#" + sceneBean.getDisplayColor();
    }

    public SceneBean getSceneBean() {
        return sceneBean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSceneBean(SceneBean sceneBean) {
        this.sceneBean = sceneBean;
        this.color = "#" + sceneBean.getDisplayColor();
    }
}
