package com.tuya.smart.deviceconfig.guide.bean;

/**
 * One page of the pairing guide, parsed from the "guide_data" JSON extra of DeviceConfigGuideActivity.
 */
public class DeviceConfigGuideBean {

    private String title;
    private String iconUrl;
    private String desText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDesText() {
        return desText;
    }

    public void setDesText(String desText) {
        this.desText = desText;
    }
}
