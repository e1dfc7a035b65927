/*
 * Asks for records by code within a Long start-to-end range, capped by an Integer limit.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class QueryRecordsParams {

  @NonNull
  public String code;

  @NonNull
  public Long startTime;

  @NonNull
  public Long endTime;

  @NonNull
  public Integer limit;

}
