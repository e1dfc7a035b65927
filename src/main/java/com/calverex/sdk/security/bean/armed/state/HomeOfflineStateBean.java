/*
 * State bean that carries the list of offline gateway ids plus a description.
 */
package com.calverex.sdk.security.bean.armed.state;

import java.util.List;

/**
 * 异常离线下的状态
 */
public class HomeOfflineStateBean extends HomeBaseStateBean {
    /**
     * 离线网关id列表
     */
    private List<String> gatewayList;
    /**
     * Shadows the base field: the overrides below read and write this one, never touching
     * HomeBaseStateBean's stateDescription.
     */
    private String stateDescription;

    public List<String> getGatewayList() {
        return gatewayList;
    }

    @Override
    public String getStateDescription() {
        return stateDescription;
    }

    public void setGatewayList(List<String> gatewayList) {
        this.gatewayList = gatewayList;
    }

    @Override
    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
