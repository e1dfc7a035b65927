package com.calverex.security.vas.setting.hosting.business.bean;

/**
 * The cloud's answer for the hosting service's state of a home ("queryHostingState"): state 1 is on.
 */
public class HostingStateBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
