/*
 * Pairs one GroupMutilExprBean with a list of PanelMutilExprParentRules. Both are stored and
 * returned by reference, so the caller's list is the one kept.
 */
package com.tuya.smart.panel.base.bean;

import java.util.List;

public class PanelMutilGroupLinkBean {
    private GroupMutilExprBean multiGroup;
    private List<PanelMutilExprParentRules> parentRules;

    public GroupMutilExprBean getMultiGroup() {
        return multiGroup;
    }

    public void setMultiGroup(GroupMutilExprBean multiGroup) {
        this.multiGroup = multiGroup;
    }

    public List<PanelMutilExprParentRules> getParentRules() {
        return parentRules;
    }

    public void setParentRules(List<PanelMutilExprParentRules> parentRules) {
        this.parentRules = parentRules;
    }
}
