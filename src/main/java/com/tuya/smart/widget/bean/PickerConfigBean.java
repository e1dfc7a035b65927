/*
 * Picker styling as raw values: selection line color, cell height, font, and font color strings.
 */
package com.tuya.smart.widget.bean;

import com.tuya.smart.bean.UIBaseBean;

public class PickerConfigBean extends UIBaseBean {
  public String selectLineColor;
  public float cellHeight;
  public String fontColor;
  public String font;
  /**
   * 选中区域的文本颜色
   */
  public String selectFontColor;

}
