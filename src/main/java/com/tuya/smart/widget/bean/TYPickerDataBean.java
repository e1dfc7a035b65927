/*
 * Settings for one single-column picker. They cover a value range starting at 0 by default, the
 * current value, and optional labels, icons or resource IDs. They also hold a listener, a
 * formatter and a theme ID, with three visible items and a shown line by default.
 */
package com.tuya.smart.widget.bean;

import com.calverex.smart.widget.ThingPicker;

public class TYPickerDataBean {
  public int maxValue;
  public int minValue = 0;
  public int value;
  public boolean wrapSelectorWheel = false;
  public String[] displayedValues;
  public String[] displayedIcons;
  public int[] displayedResIds;
  public ThingPicker.OnValueChangeListener onValueChangedListener;
  public ThingPicker.Formatter formatter;
  /**
   * 主题ID
   */
  public String tyThemeId;
  public int itemCount = 3;
  public boolean isShowLine = true;
}
