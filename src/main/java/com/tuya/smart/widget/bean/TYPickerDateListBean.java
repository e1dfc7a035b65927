/*
 * Top of the date tree: years, each holding months, each holding days.
 */
package com.tuya.smart.widget.bean;

import java.util.List;

public class TYPickerDateListBean {
  public List<TYPickerDateYearBean> yearList;
}
