package com.calverex.smart.panel.base.event;

import android.os.Bundle;

/**
 * An event that carries its data in a bundle (a member's removal or renaming, told to the home data plug-in).
 */
public class GeneralEventModel {

    private final Bundle bundle;

    public GeneralEventModel(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle a() {
        return bundle;
    }
}
