/*
 * Wraps one home id, held as a String rather than a number.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class HomeIdBean {

  @NonNull
  public String homeId;
}
