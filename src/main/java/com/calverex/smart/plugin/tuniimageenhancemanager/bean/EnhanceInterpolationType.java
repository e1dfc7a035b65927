/*
 * Lists the interpolation methods as int codes 1 to 5; 1 is EnhanceInterpolationTypeNULL, the
 * default that the interpolationType fields of the calibration beans start with.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

public class EnhanceInterpolationType {

    public static final int EnhanceInterpolationTypeNULL = 1;  // 插值默认NULL
    public static final int EnhanceInterpolationTypeBILINEAR = 2;   // 双线性插值
    public static final int EnhanceInterpolationTypeBICUBIC = 3;  // 双立方插值
    public static final int EnhanceInterpolationTypeLANZCOS = 4;  // Lanczos插值
    public static final int EnhanceInterpolationTypeEDGE = 5;  // Edge插值
}
