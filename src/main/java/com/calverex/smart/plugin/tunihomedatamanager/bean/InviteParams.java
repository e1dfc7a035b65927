/*
 * Requires a Long home id, unlike the String in HomeIdBean; role and custom role id are optional.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InviteParams {

  @NonNull
  public Long homeId;

  @Nullable
  public Integer role;

  @Nullable
  public Long customRoleId;

}
