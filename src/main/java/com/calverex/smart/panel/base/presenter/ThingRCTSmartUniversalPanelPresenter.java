package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/** The presenter of a universal panel, one for no device or group: it starts with its launch arguments. */
public class ThingRCTSmartUniversalPanelPresenter extends ThingRCTPanelPresenter {
    private final Bundle arguments;

    public ThingRCTSmartUniversalPanelPresenter(Activity activity, Bundle arguments) {
        super(activity);
        this.arguments = arguments;
    }

    @Override
    public Bundle getPanelBundle() {
        return arguments == null ? new Bundle() : new Bundle(arguments);
    }
}
