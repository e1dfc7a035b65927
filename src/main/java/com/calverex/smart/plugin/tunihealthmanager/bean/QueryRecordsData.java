/*
 * One record row with fields for times, blood pressure, sleep totals, a stage list, a typed value
 * and exercise figures; every field is nullable, so a reader must null-check each one it uses.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class QueryRecordsData {

  @Nullable
  public Long time;

  @Nullable
  public Long startTime;

  @Nullable
  public Long endTime;

  @Nullable
  public Double systolic;

  @Nullable
  public Double diastolic;

  @Nullable
  public Long sleepTotal;

  @Nullable
  public Long sleepDeep;

  @Nullable
  public Long sleepRem;

  @Nullable
  public Long sleepLight;

  @Nullable
  public Long sleepWake;

  /**
   * Nested SleepStage entries, each with required start, end and stage values.
   */
  @Nullable
  public List<SleepStage> stageList;

  @Nullable
  public String type;

  @Nullable
  public Float value;

  @Nullable
  public Long duration;

  @Nullable
  public Long calorie;

  @Nullable
  public Long mileage;

  @Nullable
  public String extInfo;

}
