package com.calverex.smart.uibizcomponents.basecontainer.bean;

/**
 * A component container's look from its config: background and border colours ("#RRGGBB"), the
 * corner radius (dp or a theme size name) and the border width (a size string).
 */
public class ContainerConfigBean {

    private String backgroundColor;

    private String cornerRadius;

    private String borderWidth;

    private String borderColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
