/*
 * One day entry: its display name and its value.
 */
package com.tuya.smart.widget.bean;

public class TYPickerDateDaysBean {
  public String dayName;
  public String dayValue;
}
