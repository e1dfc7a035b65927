package com.calverex.smart.device.multicontrol.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A rule that a multi-control group belongs to, by id and name, with the data points it covers.
 */
@Keep
public class PanelMultiExprParentRules {

    private String id;
    private String name;
    private List<MenuSwitchDetailBean.DpListBean> dpList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MenuSwitchDetailBean.DpListBean> getDpList() {
        return dpList;
    }

    public void setDpList(List<MenuSwitchDetailBean.DpListBean> dpList) {
        this.dpList = dpList;
    }
}
