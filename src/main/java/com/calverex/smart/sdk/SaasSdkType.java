package com.calverex.smart.sdk;

/**
 * Selects which SaaS flavor the base SDK reports; defaults to HOME_SDK in ThingBaseSdk.
 */
public enum SaasSdkType {
    HOME_SDK,
    // 施工侧
    CONSTRUCTION,
    // 商用照明
    COMMERCIAL_LIGHTING
}
