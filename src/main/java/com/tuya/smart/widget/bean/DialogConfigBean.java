/*
 * Dialog frame styling. The corner radius string is parsed by DimensionValueParser and the border
 * color by ThingColorUtils; both sizes are converted with dp2px when read. The public subConfig
 * carries the per-element theme IDs.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;

public class DialogConfigBean extends UIBaseBean {

  private String cornerRadius;

  private String borderColor;

  private int borderWidth;

  public  DialogConfigSubBean subConfig;

  /**
   * Parses and converts on every call; nothing is cached.
   */
  public int getCornerRadius(Context context) {
    return ThingThemeUtil.dp2px(context, DimensionValueParser.parse(cornerRadius));
  }

  public int getBorderColor() {
    return ThingColorUtils.parseColor(borderColor);
  }

  public int getBorderWidth(Context context) {
    return ThingThemeUtil.dp2px(context, borderWidth);
  }

  public void setBorderColor(String borderColor) {
    this.borderColor = borderColor;
  }

  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
  }

  public void setCornerRadius(String cornerRadius) {
    this.cornerRadius = cornerRadius;
  }
}
