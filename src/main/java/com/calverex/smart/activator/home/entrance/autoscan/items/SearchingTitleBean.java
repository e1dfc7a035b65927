package com.calverex.smart.activator.home.entrance.autoscan.items;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * The auto scan list's title item (missing in the first commit, written from AutoScanViewModel): searching, or
 * waiting for a radio (loading), with its menu tag and status, icon, title and highlighted subtitle.
 */
public class SearchingTitleBean implements IUIItemBean {
    private String tag;
    private int status;
    private Integer iconRes;
    private String title;
    private String subTitle;
    private boolean loading;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Integer getIconRes() { return iconRes; }
    public void setIconRes(Integer iconRes) { this.iconRes = iconRes; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public boolean isLoading() { return loading; }
    public void setLoading(boolean loading) { this.loading = loading; }
}
