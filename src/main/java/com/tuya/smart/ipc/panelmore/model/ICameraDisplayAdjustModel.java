/*
 * Declares a display adjust model exposing brightness, contrast, sharpness, hue and saturation
 * values, int ranges and labels, and support checks for sharpness, hue and contrast. It has
 * setters only for brightness, sharpness and contrast.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

public interface ICameraDisplayAdjustModel extends IPanelMoreModel {
    boolean isSharpnessSupported();

    int[] getBrightnessRange();

    void setBrightness(int brightness);

    int getSharpness();

    int getBrightness();

    int[] getContrastRange();

    String getSharpnessLabel();

    int[] getSharpnessRange();

    String getBrightnessLabel();

    String getContrastLabel();

    int getSaturationMin();

    boolean isHueSupported();

    void setSharpness(int sharpness);

    void setContrast(int contrast);

    int getContrast();

    int getHue();

    boolean isContrastSupported();

    int getSaturation();
}
