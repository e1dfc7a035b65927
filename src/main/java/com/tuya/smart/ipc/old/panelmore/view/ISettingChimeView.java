package com.tuya.smart.ipc.old.panelmore.view;

import unnamed.ChimeSettingsValue;

/**
 * View controls for chime settings.
 */
public interface ISettingChimeView {

    void showChimeList();

    void hideChimeList();

    void setChimeSwitch(boolean isOpen);

    void setChimeVolume(int vol);

    void setChimeMuted(boolean isOpen);

    void setChimeEnabled(boolean enabled);

    void setChimeCallback(ChimeSettingsValue callback);

    void showToast(int resId);
}
