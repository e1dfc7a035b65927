package com.tuya.smart.mistbase.bean;

/**
 * The app's mist style configuration (an asset JSON such as mist_style1_config.json): the style's
 * name, which screens read to choose between their older ("style0") and newer flows.
 */
public class MistConfigBean {
    private String styleName;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
