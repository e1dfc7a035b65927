package com.calverex.smart.activator.home.entrance.autoscan.items;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A radio or gateway item of the auto scan list (Wi-Fi, Bluetooth, gateway; missing in the first commit, written
 * from AutoScanViewModel): its menu tag and status, title and content, the trailing icons, icon font, warning
 * mark and title colour (null: the theme's).
 */
public class AutoScanTabBean implements IUIItemBean {
    private String tag;
    private int status;
    private String title;
    private String content;
    private String trailingFirstIcon;
    private String trailingSecondIcon;
    private String iconFont;
    private boolean showWarningIcon;
    private Integer titleColor;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTrailingFirstIcon() { return trailingFirstIcon; }
    public void setTrailingFirstIcon(String icon) { this.trailingFirstIcon = icon; }
    public String getTrailingSecondIcon() { return trailingSecondIcon; }
    public void setTrailingSecondIcon(String icon) { this.trailingSecondIcon = icon; }
    public String getIconFont() { return iconFont; }
    public void setIconFont(String iconFont) { this.iconFont = iconFont; }
    public boolean isShowWarningIcon() { return showWarningIcon; }
    public void setShowWarningIcon(boolean show) { this.showWarningIcon = show; }
    public Integer getTitleColor() { return titleColor; }
    public void setTitleColor(Integer titleColor) { this.titleColor = titleColor; }
}
