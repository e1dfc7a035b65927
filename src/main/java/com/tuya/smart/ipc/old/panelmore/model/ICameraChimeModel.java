/*
 * Model contract that holds a ChimeMode callback through a setter and getter, has init and
 * onDestroy, and reads or sets chime values as ints and booleans.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

public interface ICameraChimeModel {


    void setCallback(ChimeMode callback);

    int getChimeMode();

    void playChime();

    void setChimeVolume(int vol);

    int getChimeVolume();


    void onDestroy();

    void init();

    int getChimeIndex();

    boolean isChimeEnabled();

    ChimeMode getCallback();
}
