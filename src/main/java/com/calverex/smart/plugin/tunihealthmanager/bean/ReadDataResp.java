/*
 * Wraps one required list of untyped Object values from a read.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class ReadDataResp {

  @NonNull
  public List<Object> value;

}
