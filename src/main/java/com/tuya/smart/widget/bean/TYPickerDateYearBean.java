/*
 * One year: its display name, its value and its list of months.
 */
package com.tuya.smart.widget.bean;

import java.util.List;

public class TYPickerDateYearBean {
  public String yearName;
  public String yearValue;
  public List<TYPickerDateMonthBean> monthList;
}
