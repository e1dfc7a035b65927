/*
 * Holds the View it was constructed with and does nothing else with it.
 */
package com.tuya.android.mist.flex.node.view;

import android.view.View;

public class BackgroundManager {
    private View view;

    public BackgroundManager(View view) {
        this.view = view;
    }


}
