/*
 * Wraps one required Integer value reporting a permission status.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class StatusPermissionsResp {

  @NonNull
  public Integer value;
}
