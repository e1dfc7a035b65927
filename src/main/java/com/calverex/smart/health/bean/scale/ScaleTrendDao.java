package com.calverex.smart.health.bean.scale;

import androidx.room.Dao;

/**
 * The health database's scale trend access (HealthDataBase.getScaleTrendDao). No file calls a member
 * of it: the scale's values are kept through ScaleDayDao.
 */
@Dao
public interface ScaleTrendDao {
}
