/*
 * Carries two string lists, backgrounds and colors, that are set and read whole; the getters
 * return the stored list objects, so a caller that edits one edits this bean.
 */
package com.calverex.smart.light.scene.api.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 灯光 背景颜色信息
 */
@Keep
public class LightBackgroundColorInfo {
    private ArrayList<String> backgrounds;
    private ArrayList<String> colors;

    public ArrayList<String> getBackgrounds() {
        return backgrounds;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public void setBackgrounds(ArrayList<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }
}
