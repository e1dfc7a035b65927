package com.calverex.smart.device.detail.bean;

/** A product's instructions: whether the device page shows them, and their page. */
public class InstructionBean {
    private boolean visible;
    private String url;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
