package com.calverex.stencil.event.type;

import android.os.Bundle;

/** Posted on the app's event bus to open a newly added device's control panel, with its extras. */
public class DevControlPanelEventModel {

    private final String gwId;
    private Bundle extras;

    public DevControlPanelEventModel(String gwId) {
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void c(Bundle extras) {
        this.extras = extras;
    }

    public void setExtras(Bundle extras) {
        c(extras);
    }
}
