/*
 * Wraps a single required Integer value returned for a write-permission query.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class GetWritePermissionResp {

  @NonNull
  public Integer value;

}
