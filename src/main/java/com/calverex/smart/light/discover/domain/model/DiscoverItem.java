package com.calverex.smart.light.discover.domain.model;

/**
 * A row of the discover list: type 0 is a group title, type 1 an entry with icon and page.
 */
public class DiscoverItem {
    private int type;
    private String name;
    private String icon;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
