/*
 * One month: its display name, its value and its list of days.
 */
package com.tuya.smart.widget.bean;

import java.util.List;

public class TYPickerDateMonthBean {
  public String monthName;
  public String monthValue;
  public List<TYPickerDateDaysBean> daysList;
}
