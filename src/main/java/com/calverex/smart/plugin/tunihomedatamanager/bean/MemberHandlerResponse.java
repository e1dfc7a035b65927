/*
 * Reports a member id with a success flag that defaults to false.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class MemberHandlerResponse {

  @NonNull
  public String memberId;

  @NonNull
  public boolean success;

}
