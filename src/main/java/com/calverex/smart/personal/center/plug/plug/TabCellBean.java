package com.calverex.smart.personal.center.plug.plug;

/**
 * What a personal centre tab cell shows: its text and its icon, a local drawable (another one under
 * the style-6 personal info template, 0 for the same) or an image URL, and whether a red badge marks news.
 */
public class TabCellBean {

    private String text;

    private int icon;

    private String iconUrl;

    private int styleIcon;

    private boolean redBadge;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The cells' name for {@link #setText}. */
    public void setTitle(String title) {
        this.text = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getStyleIcon() {
        return styleIcon;
    }

    public void setStyleIcon(int styleIcon) {
        this.styleIcon = styleIcon;
    }

    public boolean getRedBadge() {
        return redBadge;
    }

    public void setRedBadge(boolean redBadge) {
        this.redBadge = redBadge;
    }
}
