package com.calverex.smart.activator.home.entrance.autoscan.items;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * The auto scan list's "nothing found" item (missing in the first commit, written from AutoScanViewModel): its
 * menu tag and status, title, icon font, helper text, leading icon and the trailing action's text.
 */
public class AutoScanErrorItemUIBean implements IUIItemBean {
    private String tag;
    private int status;
    private String title;
    private String iconFont;
    private String helperText;
    private String leadingIcon;
    private String trailingText;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconFont() { return iconFont; }
    public void setIconFont(String iconFont) { this.iconFont = iconFont; }
    public String getHelperText() { return helperText; }
    public void setHelperText(String helperText) { this.helperText = helperText; }
    public String getLeadingIcon() { return leadingIcon; }
    public void setLeadingIcon(String leadingIcon) { this.leadingIcon = leadingIcon; }
    public String getTrailingText() { return trailingText; }
    public void setTrailingText(String trailingText) { this.trailingText = trailingText; }
}
