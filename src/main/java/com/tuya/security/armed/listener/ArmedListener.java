package com.tuya.security.armed.listener;

import com.calverex.sdk.security.enums.ModeType;

/**
 * What the older armed view (IArmedView, ArmedFragment) tells its host: its mode views are ready, a
 * mode was tapped, and the bypass dialog's answer for that mode.
 */
public interface ArmedListener {
    void onArmedViewsReady();

    void onModeSelected(ModeType modeType);

    void onBypassResult(boolean goOn, ModeType modeType);
}
