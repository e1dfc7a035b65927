/*
 * One sleep interval: Long start and end times with a stage label string.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class SleepStage {

  @NonNull
  public Long startTime;

  @NonNull
  public Long endTime;

  @NonNull
  public String stage;

}
