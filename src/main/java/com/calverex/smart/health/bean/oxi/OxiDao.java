package com.calverex.smart.health.bean.oxi;

import androidx.room.Dao;

/**
 * The health database's blood oxygen access (HealthDataBase.getOxiDao). No file calls a member of it:
 * the oxygen values are kept through OxiAvgDao.
 */
@Dao
public interface OxiDao {
}
