/*
 * Requires a home name and an Integer mode; the location strings, address and room name list are
 * optional.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CreateHomeParams {

  @Nullable
  public String latitude;

  @Nullable
  public String longitude;

  @NonNull
  public Integer mode;

  @NonNull
  public String homeName;

  @Nullable
  public String address;

  @Nullable
  public List<String> rooms;
}
