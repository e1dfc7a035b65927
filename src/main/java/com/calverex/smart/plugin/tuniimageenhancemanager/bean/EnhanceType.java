/*
 * Encodes enhancement choices as int codes. 1 means none, 2 to 4 each pick one of denoise, shadow
 * repair or super resolution, and 5 to 8 combine them, listed in that order, with all three at 8.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

public class EnhanceType {
    public static final int EnhanceTypeNULL = 1;          // 默认NULL
    public static final int EnhanceTypeDenoise = 2;      // 去噪点
    public static final int EnhanceTypeShadows = 3;  //   阴影修复
    public static final int EnhanceTypeSuperResolution = 4;    //超分
    public static final int EnhanceTypeDenoiseShadows = 5;    //去噪点+阴影修复
    public static final int EnhanceTypeDenoiseSuperResolution = 6;  //  去噪点+超分
    public static final int EnhanceTypeShadowsSuperResolution = 7;  //  阴影修复+超分
    public static final int EnhanceTypeDenoiseShadowsSuperResolution = 8; //去噪点+阴影修复+超分


}
