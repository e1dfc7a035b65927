/*
 * Same single required request string as RecordIOSParams, kept in its own type.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class RecordParams {

  @NonNull
  public String request;

}
