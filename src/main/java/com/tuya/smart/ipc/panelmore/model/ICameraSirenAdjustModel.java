/*
 * Declares a siren adjust model exposing level and duration with int ranges, labels and setters.
 * It also gives a title, a maximum, a raw value, and flags for enabled, supported and on.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

public interface ICameraSirenAdjustModel extends IPanelMoreModel {
    boolean isEnabledFlag();

    int getSirenLevel();

    String getTitle();

    boolean isSirenSupported();

    boolean isSirenOn();

    int[] getLevelRange();

    void setSirenLevel(int sirenLevel);

    int getSirenValue();

    String getLevelLabel();

    int[] getDurationRange();

    int getSirenDuration();

    int getSirenMax();

    String getDurationLabel();

    void setSirenDuration(int sirenDuration);
}
