/*
 * Carries one boolean hiddenHouseManager flag, which is false unless set.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class SwitchHomeData {

  @NonNull
  public boolean hiddenHouseManager;

}
