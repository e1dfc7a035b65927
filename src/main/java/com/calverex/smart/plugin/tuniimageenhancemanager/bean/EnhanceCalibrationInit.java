/*
 * Carries everything needed to set up lens calibration: the principal point, the focal lengths,
 * three distortion factors, two tangential factors, the image width and height, the interpolation
 * method and the magnification ratio. @NonNull is only an annotation, so each boxed field is null
 * until a caller assigns it.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

import androidx.annotation.NonNull;

public class EnhanceCalibrationInit {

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

    @NonNull
    public Integer imageWidth; //图片的宽度。
    @NonNull
    public Integer imageHeight; //图片的高度。
    public @NonNull
    Integer interpolationMethod; //插值法
    public @NonNull
    Integer ratio; //插值放大倍率。
}
