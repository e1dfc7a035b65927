/*
 * Mutable holder for a home arming state: a free-text description plus a HomeStateType tag, both
 * null until set. The state beans in this package extend it and reuse its type field.
 */
package com.calverex.sdk.security.bean.armed.state;

import com.calverex.sdk.security.enums.HomeStateType;

/**
 * 布防状态基类
 */
public class HomeBaseStateBean {
    private String stateDescription;
    private HomeStateType type;

    public String getStateDescription() {
        return stateDescription;
    }

    public HomeStateType getType() {
        return type;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public void setType(HomeStateType type) {
        this.type = type;
    }
}
