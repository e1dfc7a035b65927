/*
 * Holds one recommended scene as a serializable bean of plain fields with getters and setters.
 * Only getColor and sceneType derive values: getColor builds a '#'-prefixed color string from the
 * cover color with a fixed fallback, and sceneType classifies the scene by whether it has any
 * conditions.
 */
package com.calverex.smart.scene.model;

import android.text.TextUtils;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneType;

import java.io.Serializable;
import java.util.List;

public class RecommendScene implements Serializable {
    /**
     * The fallback color code, stored without a leading '#'; getColor adds it.
     */
    public static final String defaultCoverColor = "63A993";

    private int matchType;
    private String ownerId;
    /**
     * A primitive long here, so an unset id reads as 0, while NormalScene keeps its id as a
     * String.
     */
    private long id;
    private String coverIcon;
    private String name;
    private int attribute;
    private int recomCoefficient;
    private String recommendId;
    private String background;
    /**
     * An int, unlike the boolean enabled in NormalScene; this class gives its numbers no meaning.
     */
    private int enabled;
    /**
     * display color
     */
    private String displayColor;
    private boolean stickyOnTop;
    private String hotCount;
    private String recomDescription;
    /**
     * Public as well as behind getCoverColor and setCoverColor, so it can be written directly;
     * getColor reads the field either way.
     */
    public String coverColor;
    private List<SceneCondition> conditions;
    private List<SceneAction> actions;

    public List<SceneAction> getActions() {
        return actions;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getBackground() {
        return background;
    }

    public String getColor() {
        // A null or empty coverColor gives "#63A993", and "FF0000" gives "#FF0000".
        return "#" + (TextUtils.isEmpty(coverColor) ? defaultCoverColor : coverColor);
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public String getDisplayColor() {
        // Returns the raw field with no fallback, unlike NormalScene.getDisplayColor; getColor
        // ignores this field and uses coverColor.
        return displayColor;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getHotCount() {
        return hotCount;
    }

    public long getId() {
        return id;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getRecomCoefficient() {
        return recomCoefficient;
    }

    public String getRecomDescription() {
        return recomDescription;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public SceneType sceneType() {
        // A null or empty list gives manual, and any other list gives automation. There is no
        // special case for a lone condition of entity type 99 as in NormalScene.sceneType, so
        // [type 99] counts as automation here.
        return conditions == null || conditions.isEmpty() ? SceneType.SCENE_TYPE_MANUAL : SceneType.SCENE_TYPE_AUTOMATION;
    }

    public void setActions(List<SceneAction> actions) {
        this.actions = actions;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRecomCoefficient(int recomCoefficient) {
        this.recomCoefficient = recomCoefficient;
    }

    public void setRecomDescription(String recomDescription) {
        this.recomDescription = recomDescription;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }
}
