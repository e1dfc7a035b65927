/*
 * Describes a home with id, name, coordinates and address as Strings, Integer role and mode, and
 * an admin flag.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class HomeInfoData {

  @NonNull
  public String homeId;

  @NonNull
  public String homeName;

  @NonNull
  public String latitude;

  @NonNull
  public String longitude;

  @NonNull
  public Integer role;

  @NonNull
  public String address;

  @NonNull
  public boolean admin;

  @NonNull
  public Integer mode;

}
