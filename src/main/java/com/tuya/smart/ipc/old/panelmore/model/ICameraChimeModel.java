package com.tuya.smart.ipc.old.panelmore.model;

import unnamed.ChimeSettingsValue;

/**
 * Data source for the chime settings screen.
 */
public interface ICameraChimeModel {


    /**
     * The callback receives chime state updates.
     */
    void setCallback(ChimeSettingsValue callback);

    int getChimeMode();

    void playChime();

    void setChimeVolume(int vol);

    int getChimeVolume();


    void onDestroy();

    void init();

    int getChimeIndex();

    boolean isChimeEnabled();

    ChimeSettingsValue getCallback();
}
