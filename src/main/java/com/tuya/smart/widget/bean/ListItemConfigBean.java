/*
 * List item image size as dp integers, converted with ThingThemeUtil.dp2px on each read, plus an
 * ItemSubConfigBean of per-part theme IDs. Both sizes are 0 when never set. subConfig is null
 * until it is set, and getSubConfig returns it unchanged.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

@Keep
public class ListItemConfigBean extends UIBaseBean {

    private int imageWidth;
    private int imageHeight;

    private ItemSubConfigBean subConfig;

    public int getImageHeight(Context context) {
        return ThingThemeUtil.dp2px(context, imageHeight);
    }

    public int getImageWidth(Context context) {
        return ThingThemeUtil.dp2px(context, imageWidth);
    }

    public ItemSubConfigBean getSubConfig() {
        return subConfig;
    }


    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setSubConfig(ItemSubConfigBean subConfig) {
        this.subConfig = subConfig;
    }

}
