/*
 * Plain holder for a nested integer list and two strings, with getters and setters only and no
 * validation or defaults beyond null.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DeviceExtModuleProductAbilityBean {

    /**
     * A list of integer lists; neither the outer list nor any inner list is checked, so either may
     * be null or empty.
     */
    private List<List<Integer>> associateDP;
    private String moduleActiveType;
    private String associativeDPInteraction;

    public List<List<Integer>> getAssociateDP() {
        return associateDP;
    }

    public String getAssociativeDPInteraction() {
        return associativeDPInteraction;
    }

    public String getModuleActiveType() {
        return moduleActiveType;
    }

    public void setAssociateDP(List<List<Integer>> associateDP) {
        this.associateDP = associateDP;
    }

    public void setAssociativeDPInteraction(String associativeDPInteraction) {
        this.associativeDPInteraction = associativeDPInteraction;
    }

    public void setModuleActiveType(String moduleActiveType) {
        this.moduleActiveType = moduleActiveType;
    }
}
