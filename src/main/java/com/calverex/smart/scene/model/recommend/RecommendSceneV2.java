/*
 * Serializable model of a recommended scene template: icon lists, texts, colour, genre code and a
 * room-filter flag, all filled through setters. Three accessors derive values from the raw fields
 * instead of returning them. getColor builds a colour string with a fallback, getIcon picks the
 * first rule icon, and sceneType maps the integer ruleGenre through SceneType.getByValue.
 */
package com.calverex.smart.scene.model.recommend;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.scene.model.constant.SceneType;

import java.io.Serializable;
import java.util.List;

public class RecommendSceneV2 implements Serializable {
    private List<String> actionIcons;
    private List<String> conditionIcons;
    private String description;
    private String displayColor;
    private long id;
    private List<String> ruleIcon;
    private String templateCode;
    private String templateName;
    /**
     * Defaults to 0 when never set, and sceneType passes this raw code to SceneType.getByValue.
     */
    private int ruleGenre;
    private boolean filterRoom;

    /**
     * Hex digits without the leading '#', because getColor adds the prefix itself.
     */
    public static final String defaultCoverColor = "63A993";

    public List<String> getActionIcons() {
        return actionIcons;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so displayColor "FF0000" gives "#FF0000" while
     * null or "" gives "#63A993"; a value that already starts with '#' would end up with two.
     */
    public String getColor() {
        return "#" + (TextUtils.isEmpty(displayColor) ? defaultCoverColor : displayColor);
    }

    public List<String> getConditionIcons() {
        return conditionIcons;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    @Nullable
    public String getIcon() {
        // Guards both the never-set and the empty-list case, so callers only need to handle a null
        // return, never an exception.
        if (ruleIcon != null && !ruleIcon.isEmpty()) {
            return ruleIcon.get(0);
        }
        return null;
    }

    public long getId() {
        return id;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public List<String> getRuleIcon() {
        return ruleIcon;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isFilterRoom() {
        return filterRoom;
    }

    public SceneType sceneType() {
        return SceneType.getByValue(ruleGenre);
    }

    public void setActionIcons(List<String> actionIcons) {
        this.actionIcons = actionIcons;
    }

    public void setConditionIcons(List<String> conditionIcons) {
        this.conditionIcons = conditionIcons;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setFilterRoom(boolean filterRoom) {
        this.filterRoom = filterRoom;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public void setRuleIcon(List<String> ruleIcon) {
        this.ruleIcon = ruleIcon;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
