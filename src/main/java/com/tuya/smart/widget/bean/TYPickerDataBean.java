package com.tuya.smart.widget.bean;

import com.tuya.smart.widget.TYPicker;

/**
 * Picker data and options. minValue defaults to 0 and itemCount to 3.
 */
public class TYPickerDataBean {
  public int maxValue;
  public int minValue = 0;
  public int value;
  public boolean wrapSelectorWheel = false;
  public String[] displayedValues;
  public String[] displayedIcons;
  public int[] displayedResIds;
  public TYPicker.OnValueChangeListener onValueChangedListener;
  public TYPicker.Formatter formatter;
  /**
   * 主题ID
   */
  public String tyThemeId;
  public int itemCount = 3;
  public boolean isShowLine = true;
}
