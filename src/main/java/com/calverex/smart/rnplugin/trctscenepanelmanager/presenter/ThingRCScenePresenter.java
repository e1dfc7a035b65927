package com.calverex.smart.rnplugin.trctscenepanelmanager.presenter;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The scene panel module's presenter (written from the module's calls): made once the panel's page and React
 * Native instance are up, and released with the page. No call of the module asks it for more.
 */
public class ThingRCScenePresenter {
    private ReactApplicationContext mContext;

    public ThingRCScenePresenter(ReactApplicationContext context) {
        mContext = context;
    }

    public void onDestroy() {
        mContext = null;
    }
}
