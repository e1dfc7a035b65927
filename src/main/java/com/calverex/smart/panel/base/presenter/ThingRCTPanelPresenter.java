package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/** A React Native panel's presenter: it gives the bundle the panel starts with and lets go when the panel closes. */
public abstract class ThingRCTPanelPresenter {
    protected Activity activity;

    public ThingRCTPanelPresenter(Activity activity) {
        this.activity = activity;
    }

    /** The panel's launch properties ("devInfo" and what goes with it). */
    public abstract Bundle getPanelBundle();

    public void onDestroy() {
        activity = null;
    }
}
