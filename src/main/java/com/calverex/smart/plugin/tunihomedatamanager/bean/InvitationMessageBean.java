/*
 * Pairs an invitation code string with a message content string.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class InvitationMessageBean {

  @NonNull
  public String invitationCode;

  @NonNull
  public String invitationMsgContent;

}
