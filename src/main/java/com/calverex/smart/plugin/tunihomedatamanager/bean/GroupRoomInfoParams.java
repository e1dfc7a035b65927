package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

/** The mini app's ask for a room: the group whose room is asked (a positive number). */
public class GroupRoomInfoParams {

  @NonNull
  public String groupId;
}
