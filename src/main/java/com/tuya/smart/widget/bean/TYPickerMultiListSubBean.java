/*
 * One entry within a level: its values, its title and its selected index.
 */
package com.tuya.smart.widget.bean;

public class TYPickerMultiListSubBean {
  /**
   * 每一级下的数据
   */
  public String[] array;

  /**
   * 数据的title，如"韩国、北京、西城区"
   */
  public String name;

  public int selectIndex;
}
