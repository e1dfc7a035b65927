/*
 * Multi-level picker data: one list per level, plus a scroll index.
 */
package com.tuya.smart.widget.bean;

import java.util.List;

public class TYPickerMultiBean {
  /**
   * 每一级的数据
   */
  public List<TYPickerMultiListBean> array;

  /**
   * 滚动到的index
   */
  public int selectIndex;
}
