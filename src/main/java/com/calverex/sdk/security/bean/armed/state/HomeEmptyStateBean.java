/*
 * Empty-home state that declares its own stateDescription field, so its overridden accessors never
 * touch the base class's copy.
 */
package com.calverex.sdk.security.bean.armed.state;

public class HomeEmptyStateBean extends HomeBaseStateBean {

    private String stateDescription;

    @Override
    public String getStateDescription() {
        return stateDescription;
    }

    @Override
    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
