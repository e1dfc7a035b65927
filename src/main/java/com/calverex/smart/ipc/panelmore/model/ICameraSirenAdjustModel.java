/*
 * Contract for siren adjustment: boolean state flags, volume and duration with an int min and max
 * range, text and sound strings, and int arrays of levels and values; only duration and volume are
 * settable.
 */
package com.calverex.smart.ipc.panelmore.model;

public interface ICameraSirenAdjustModel extends IPanelMoreModel {

    boolean isSirenOn();

    int getSirenVolume();

    int getSirenDuration();

    String getSirenTitle();

    String getSirenDescription();

    String getSirenSound();

    int[] getSirenLevels();

    int[] getSirenValues();

    void setSirenDuration(int progress);

    int getSirenMinValue();

    int getSirenMaxValue();

    void setSirenVolume(int progress);

    boolean isSirenEnabled();

    boolean isSirenTestable();
}
