package com.tuya.smart.home.sdk.bean;

/**
 * A product and version whose panel info {@code ITuyaDeviceDataCacheManager.getPanelInfoBeanBatch}
 * asks for; its callers read no member of it.
 */
public class ProductVerBean {
}
