package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The room found: its id and name. */
public class GetDeviceRoomInfoResponse {

  public long roomId;

  public String name;
}
