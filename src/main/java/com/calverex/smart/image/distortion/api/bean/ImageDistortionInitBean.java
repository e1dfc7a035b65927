/*
 * Mutable settings holder with public fields and preset defaults: a 720 by 1280 image,
 * interpolation code 3, ratio 100 and nine float parameters. The int and float fields follow the
 * order of the native init parameters one to one, so each can be passed straight across. toString
 * prints every field.
 */
package com.calverex.smart.image.distortion.api.bean;

public class ImageDistortionInitBean {

    public int imageWidth = 720;
    public int imageHeight = 1280;
    // 插值方式
    public int interpolationMethod = 3;
    // 系数
    public int ratio = 100;
    public float fCx = 1140.1216f;
    public float fCy = 643.0764f;
    public float fFx = 1722.2538f;
    public float fFy = 1734.0138f;

    public float fK1 = -0.31810334f;
    public float fK2 = -0.04047608f;
    public float fK3 = 0.08077415f;
    public float fP1 = 0.00089577714f;
    public float fP2 = -0.00022465967f;

    @Override
    public String toString() {
        return "ImageDistortionInitBean{" +
                "imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", interpolationMethod=" + interpolationMethod +
                ", ratio=" + ratio +
                ", fCx=" + fCx +
                ", fCy=" + fCy +
                ", fFx=" + fFx +
                ", fFy=" + fFy +
                ", fK1=" + fK1 +
                ", fK2=" + fK2 +
                ", fK3=" + fK3 +
                ", fP1=" + fP1 +
                ", fP2=" + fP2 +
                '}';
    }
}
