/*
 * Contract for a display adjustment panel. Brightness, saturation and contrast each have a support
 * flag, a current value, an int-array range, a label and a setter. Hue, sharpness and display mode
 * are only read.
 */
package com.calverex.smart.ipc.panelmore.model;

public interface ICameraDisplayAdjustModel extends IPanelMoreModel {
    boolean isBrightnessSupported();

    boolean isSaturationSupported();

    boolean isContrastSupported();

    int getBrightness();

    int getSaturation();

    int getContrast();

    int getHue();

    int getSharpness();

    int getDisplayMode();

    int[] getBrightnessRange();

    int[] getSaturationRange();

    int[] getContrastRange();

    String getBrightnessLabel();

    String getSaturationLabel();

    String getContrastLabel();

    void setBrightness(int progress);

    void setSaturation(int progress);

    void setContrast(int progress);

}
