/*
 * Theme IDs for the dialog's title, body, define button and cancel button.
 */
package com.tuya.smart.widget.bean;

import com.tuya.smart.bean.SubConfigUIBaseBean;

public class DialogConfigSubBean extends SubConfigUIBaseBean {

  public String titleThemeID;
  public String bodyThemeID;
  public String btnDefineThemeID;
  public String btnCancelThemeID;

}
