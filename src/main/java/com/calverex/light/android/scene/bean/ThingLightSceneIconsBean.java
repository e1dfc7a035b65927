/*
 * Holds four lists of background image strings for scene cells, split by size and by clicked
 * versus default state.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightSceneIconsBean implements Serializable {

    /**
     * The four lists are independent: nothing here keeps them the same length or pairs entries by
     * index. Each getter returns its stored list itself, or null when unset.
     */
    private List<String> bigClickList; //大点击背景
    private List<String> bigDefaultList; //大默认背景
    private List<String> clickList; //小点击背景
    private List<String> defaultList; //小默认背景

    public List<String> getBigClickList() {
        return bigClickList;
    }

    public List<String> getBigDefaultList() {
        return bigDefaultList;
    }

    public List<String> getClickList() {
        return clickList;
    }

    public List<String> getDefaultList() {
        return defaultList;
    }

    public void setBigClickList(List<String> bigClickList) {
        this.bigClickList = bigClickList;
    }

    public void setBigDefaultList(List<String> bigDefaultList) {
        this.bigDefaultList = bigDefaultList;
    }

    public void setClickList(List<String> clickList) {
        this.clickList = clickList;
    }

    public void setDefaultList(List<String> defaultList) {
        this.defaultList = defaultList;
    }
}
