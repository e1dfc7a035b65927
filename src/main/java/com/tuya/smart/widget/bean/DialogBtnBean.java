/*
 * One dialog button: its label, and whether it is a define-type button, which is true by default.
 */
package com.tuya.smart.widget.bean;

public class DialogBtnBean {
  public String name;
  /**
   * define类型的按钮
   */
  public boolean isDefine = true;
}
