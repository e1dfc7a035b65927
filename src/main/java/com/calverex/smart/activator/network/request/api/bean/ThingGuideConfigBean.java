/*
 * Plain, non-serializable holder for a guide entry's title, description text and icon URL, filled
 * and read through setters and getters with no checks.
 */
package com.calverex.smart.activator.network.request.api.bean;

public class ThingGuideConfigBean {

    private String desText;
    private String iconUrl;
    private String title;

    public String getDesText() {
        return desText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDesText(String desText) {
        this.desText = desText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Every field is wrapped in quotes, so a null field shows as 'null', the same as the
        // literal word would.
        return "ThingGuideConfigBean{" +
                "desText='" + desText + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
