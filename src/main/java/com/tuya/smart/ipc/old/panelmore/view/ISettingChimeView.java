/*
 * View contract for chime controls: show or hide a list, set switch, volume, muted and enabled
 * states, take a ChimeMode callback, and show a toast.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

public interface ISettingChimeView {

    void showChimeList();

    void hideChimeList();

    void setChimeSwitch(boolean isOpen);

    void setChimeVolume(int vol);

    void setChimeMuted(boolean isOpen);

    void setChimeEnabled(boolean enabled);

    void setChimeCallback(ChimeMode callback);

    void showToast(int resId);
}
