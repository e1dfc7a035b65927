/*
 * Theme IDs for a list item's left image, title and subtitle.
 */
package com.tuya.smart.widget.bean;

import androidx.annotation.Keep;

import com.tuya.smart.bean.SubConfigUIBaseBean;

@Keep
public class ItemSubConfigBean extends SubConfigUIBaseBean {
    public String imageLeftThemeId;
    public String titleThemeId;
    public String subtitleThemeId;
}
