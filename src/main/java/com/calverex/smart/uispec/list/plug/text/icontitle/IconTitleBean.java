/*
 * A clickable text bean that adds an icon, given as a drawable resource id or an image URL;
 * IconTitleViewHolder prefers the URL and falls back to the resource.
 */
package com.calverex.smart.uispec.list.plug.text.icontitle;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

public class IconTitleBean extends ClickableTextBean {

    private int iconRes;
    private String iconUrl;

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
