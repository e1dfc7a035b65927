package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

/** The mini app's ask for a room: the device whose room is asked. */
public class GetDeviceRoomInfoParams {

  @NonNull
  public String deviceId;
}
