/*
 * Wraps one required Integer value used as a status code.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class HealthConnectStatusCode {

  @NonNull
  public Integer value;

}
