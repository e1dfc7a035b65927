/*
 * Serializable value holder for two flags: whether experience mode is on and whether something has
 * expired. equals and hashCode both compare only these two booleans, so two beans with the same
 * flags are interchangeable as map keys.
 */
package com.calverex.smart.light.scene.api.bean;

import java.io.Serializable;
import java.util.Objects;

public class LightSceneVasUIBean implements Serializable {


    /**
     * 是否为体验模式
     */
    private boolean isExperience;

    /**
     * 是否过期
     */
    private boolean isExpired;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightSceneVasUIBean that = (LightSceneVasUIBean) o;
        return isExperience == that.isExperience && isExpired == that.isExpired;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two consistent.
        return Objects.hash(isExperience, isExpired);
    }

    public boolean isExperience() {
        return isExperience;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExperience(boolean experience) {
        isExperience = experience;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }
}
