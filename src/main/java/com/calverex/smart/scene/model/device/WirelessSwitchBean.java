/*
 * Mutable holder that pairs a complex flag with a list of StandardSceneInfo actions; the
 * constructor and setter store the given list reference itself, and the getter returns that same
 * reference.
 */
package com.calverex.smart.scene.model.device;

import java.util.List;

public class WirelessSwitchBean {
    public boolean isComplex;
    public List<StandardSceneInfo> actions;

    public WirelessSwitchBean(boolean isComplex, List<StandardSceneInfo> actions) {
        this.isComplex = isComplex;
        this.actions = actions;
    }

    public List<StandardSceneInfo> getActions() {
        return actions;
    }

    public boolean isComplex() {
        return isComplex;
    }

    public void setActions(List<StandardSceneInfo> actions) {
        this.actions = actions;
    }

    public void setComplex(boolean complex) {
        isComplex = complex;
    }
}
