/*
 * Declares the DAO used by TYRCTSensorsDBManager: two Flowable reads, a bulk insert returning a
 * Single of row ids, and a delete-all returning a Single count.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import unnamed.SensorsDataRecord;

public abstract interface SensorsDataDao
{
  public abstract Flowable<List<SensorsDataRecord>> getAll();
  
  public abstract Flowable<List<SensorsDataRecord>> getByTimeRange(long startTime, long endTime);
  
  public abstract Single<List<Long>> insertAll(List<SensorsDataRecord> records);
  
  public abstract Single<Integer> deleteAll();
}
