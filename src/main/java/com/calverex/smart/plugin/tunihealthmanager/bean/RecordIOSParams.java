/*
 * Carries the whole request as one required string rather than typed fields.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class RecordIOSParams {

  @NonNull
  public String request;
}
