/*
 * Date picker settings: unit labels, start, end and current date strings, and the fields to show.
 */
package com.tuya.smart.widget.bean;

import unnamed.PickerDateFields;

public class TYPickerDateBean {
  public String yearUnit;
  public String monthUnit;
  public String dayUnit;
  public String startDate;
  public String endDate;
  public String currentDate;
  public PickerDateFields fields;
}
