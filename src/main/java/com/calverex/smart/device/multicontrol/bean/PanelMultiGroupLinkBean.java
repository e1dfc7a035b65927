package com.calverex.smart.device.multicontrol.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The multi-control group of one device data point, with the most devices it may bind and the
 * rules it belongs to; multiGroup is null when the data point is in no group.
 */
@Keep
public class PanelMultiGroupLinkBean {

    private int bindMaxValue;
    private GroupMultiExprBean multiGroup;
    private List<PanelMultiExprParentRules> parentRules;

    public int getBindMaxValue() {
        return bindMaxValue;
    }

    public void setBindMaxValue(int bindMaxValue) {
        this.bindMaxValue = bindMaxValue;
    }

    public GroupMultiExprBean getMultiGroup() {
        return multiGroup;
    }

    public void setMultiGroup(GroupMultiExprBean multiGroup) {
        this.multiGroup = multiGroup;
    }

    public List<PanelMultiExprParentRules> getParentRules() {
        return parentRules;
    }

    public void setParentRules(List<PanelMultiExprParentRules> parentRules) {
        this.parentRules = parentRules;
    }
}
