/*
 * Carries the settings for checking one image: brightness bounds, object area and face angle
 * limits, the image path, and labelAllow, a primitive that defaults to 1, the cat value in
 * LabelAllowEnum.
 */
package com.calverex.smart.plugin.tunipetsdetectionmanager.bean;

import androidx.annotation.NonNull;

public class DetectParams {

    @NonNull
    public Integer minimumPictureBrightness;
    @NonNull
    public Integer maximumPictureBrightness;
    @NonNull
    public int labelAllow = 1;
    @NonNull
    public Integer objectAreaPercent;
    @NonNull
    public Integer objectFaceRotationAngle;
    @NonNull
    public Integer objectFaceSideAngle;

    @NonNull
    public String inputImagePath;

}
