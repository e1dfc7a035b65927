/*
 * Describes one node of a lighting rhythm: its position (sort), type, time of day, brightness,
 * color temperature, icon, visibility and rules tying it to other nodes. equals and hashCode cover
 * all eight fields, including the AssociatedRule values inside the list, so two nodes built
 * separately with the same data compare equal. The copy constructor duplicates scalar fields but
 * shares the rules list with the source.
 */
package com.calverex.light.android.scene.bean;

import com.calverex.light.android.scene.enums.ThingLightSceneRhythmNodeRuleType;
import com.calverex.light.android.scene.enums.ThingLightSceneRhythmNodeType;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ThingLightRhythmNodeBean implements Serializable {

    private int sort;
    /**
     * The annotation limits nodeType to the constants of ThingLightSceneRhythmNodeType, but only
     * as a lint check; setNodeType accepts any int at run time.
     */
    @ThingLightSceneRhythmNodeType
    private int nodeType;
    private String hourTime;
    private int brightness;
    private int temperature;
    private String iconUrl;
    private boolean displayOrNot;
    private List<AssociatedRule> associatedRules;

    /**
     * Links this node to another node, found by its associatedSort, through a rule type and a
     * difference value. Value equality here lets the parent's list equality compare rules by
     * content.
     */
    public static class AssociatedRule implements Serializable{
        @ThingLightSceneRhythmNodeRuleType
        private int type;
        private int associatedSort;
        private int diffValue;

        /**
         * Two rules are equal only when type, associatedSort and diffValue all match; an instance
         * of a subclass never equals a plain rule because of the getClass check.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            AssociatedRule that = (AssociatedRule) o;
            if (type != that.type)
                return false;
            if (associatedSort != that.associatedSort)
                return false;
            return diffValue == that.diffValue;
        }

        public int getAssociatedSort() {
            return associatedSort;
        }

        public int getDiffValue() {
            return diffValue;
        }

        public int getType() {
            return type;
        }

        /**
         * Folds the three fields in the same order as equals. For example, type 1, associatedSort
         * 2 and diffValue 3 give (1*31+2)*31+3 = 1026.
         */
        @Override
        public int hashCode() {
            int i = type;
            i = i * 31 + associatedSort;
            i = i * 31 + diffValue;
            return i;
        }

        public void setAssociatedSort(int associatedSort) {
            this.associatedSort = associatedSort;
        }

        public void setDiffValue(int diffValue) {
            this.diffValue = diffValue;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Compares every field; the rules lists are equal only when they hold equal rules in the same
     * order, and two null lists count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ThingLightRhythmNodeBean that = (ThingLightRhythmNodeBean) o;
        if (sort != that.sort)
            return false;
        if (nodeType != that.nodeType)
            return false;
        if (brightness != that.brightness)
            return false;
        if (temperature != that.temperature)
            return false;
        if (displayOrNot != that.displayOrNot)
            return false;
        if (!Objects.equals(hourTime, that.hourTime))
            return false;
        if (!Objects.equals(iconUrl, that.iconUrl))
            return false;
        return Objects.equals(associatedRules, that.associatedRules);
    }

    public List<AssociatedRule> getAssociatedRules() {
        return associatedRules;
    }

    public int getBrightness() {
        return brightness;
    }

    public String getHourTime() {
        return hourTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getSort() {
        return sort;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Uses the same eight fields as equals, so equal nodes always get equal hashes; a null string
     * or list adds 0.
     */
    @Override
    public int hashCode() {
        int i = sort;
        i = i * 31 + nodeType;
        i = i * 31 + (Objects.nonNull(hourTime) ? hourTime.hashCode() : 0);
        i = i * 31 + brightness;
        i = i * 31 + temperature;
        i = i * 31 + (Objects.nonNull(iconUrl) ? iconUrl.hashCode() : 0);
        // The flag adds 1 when true and 0 when false before the next multiply by 31.
        i = i * 31 + (displayOrNot ? 1 : 0);
        // List.hashCode combines element hashCodes in order, so reordering the same rules changes
        // this result.
        i = i * 31 + (Objects.nonNull(associatedRules) ? associatedRules.hashCode() : 0);
        return i;
    }

    public boolean isDisplayOrNot() {
        return displayOrNot;
    }

    public void setAssociatedRules(List<AssociatedRule> associatedRules) {
        this.associatedRules = associatedRules;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setDisplayOrNot(boolean displayOrNot) {
        this.displayOrNot = displayOrNot;
    }

    public void setHourTime(String hourTime) {
        this.hourTime = hourTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /**
     * Copies the fields of the given node.
     *
     * @param bean
     */
    public ThingLightRhythmNodeBean(ThingLightRhythmNodeBean bean) {
        // Copies the scalar fields, but the rules list is assigned by reference, so adding or
        // removing rules through either node changes both. A null bean throws a
        // NullPointerException here.
        this.setSort(bean.getSort());
        this.setNodeType(bean.getNodeType());
        this.setHourTime(bean.getHourTime());
        this.setBrightness(bean.getBrightness());
        this.setTemperature(bean.getTemperature());
        this.setIconUrl(bean.getIconUrl());
        this.setDisplayOrNot(bean.isDisplayOrNot());
        this.setAssociatedRules(bean.getAssociatedRules());

    }

    /**
     * Leaves every field at its default; nodeType starts at 0 whatever the annotation allows.
     */
    public ThingLightRhythmNodeBean() {
    }
}
