/*
 * Plain bean with public fields for one banner lead: an icon URL and a context string.
 */
package com.tuya.smart.scene.base.bean;

public class BannerLeadBean {
    public String iconUrl;
    public String context;
}
