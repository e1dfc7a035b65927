/*
 * String codes for oral conditions, from "1" for normal to "7" for missing teeth; the codes are
 * strings rather than numbers, so callers compare them with equals, not ==.
 */
package com.calverex.smart.plugin.tuniimageclassifymanager.bean;

public class DiseaseType {
    // 正常
    public static final String DiseaseTypeNormal = "1";
    // 牙结石
    public static final String DiseaseTypeCalculus = "2";
    // 龋齿
    public static final String DiseaseTypeCaries = "3";
    // 牙龈炎
    public static final String DiseaseTypeGingivitis = "4";
    // 溃疡
    public static final String DiseaseTypeUlcers = "5";
    // 变色
    public static final String DiseaseTypeDiscoloration = "6";
    // 缺牙
    public static final String DiseaseTypeHypodontia = "7";
}
