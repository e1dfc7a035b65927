/*
 * One picker level: its title, its selected index and its entries.
 */
package com.tuya.smart.widget.bean;

import java.util.List;

public class TYPickerMultiListBean {
  /**
   * 每一级的标题，如"国家、省、城市"
   */
  public String name;
  public int selectIndex;

  public List<TYPickerMultiListSubBean> multiArray;
}
