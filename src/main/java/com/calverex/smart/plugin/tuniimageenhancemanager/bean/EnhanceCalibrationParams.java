/*
 * Bundles one calibration request: the lens values and interpolation settings that
 * EnhanceCalibrationInitBean has, plus an input image path and an output image path.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

import androidx.annotation.NonNull;

public class EnhanceCalibrationParams {

    @NonNull
    public Float fCx; // 图像主点的x坐标。
    @NonNull
    public Float fCy; //图像主点的y坐标。
    @NonNull
    public Float fFx; //图像片在x坐标上的焦距。
    @NonNull
    public Float fFy; //图像片在y坐标上的焦距。
    @NonNull
    public Float fK1; //畸变因数。
    @NonNull
    public Float fK2; //畸变因数。
    @NonNull
    public Float fK3; //畸变因数。
    @NonNull
    public Float fP1; //切向失真因数。
    @NonNull
    public Float fP2; //切向失真因数。

    /**
     * Starts at 1, EnhanceInterpolationTypeNULL, unless the caller picks another
     * EnhanceInterpolationType code.
     */
    public @NonNull int interpolationType = 1; //插值方式
    public @NonNull
    Integer ratio; //插值放大倍率。
    @NonNull
    public String inputImagePath;
    @NonNull
    public String outputImagePath;
}
