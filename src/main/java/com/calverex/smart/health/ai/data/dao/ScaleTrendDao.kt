/*
 * Room stores ScaleTrendData rows, singly or in batches, and reads back the latest row by day.
 */
package com.calverex.smart.health.ai.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calverex.smart.health.ai.data.entity.ScaleTrendData

@Dao
interface ScaleTrendDao {
    /**
     * REPLACE keys on uuid, so a row with an existing uuid overwrites the stored one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScaleTrends(data: List<ScaleTrendData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScaleTrend(scaleTrendData: ScaleTrendData)

    @Query("SELECT * FROM ScaleTrendData ORDER BY day DESC LIMIT 1")
    fun getLatestScaleTrend(): ScaleTrendData?

    @Query("SELECT * FROM ScaleTrendData WHERE day > :startTime AND day <= :endTime order by day")
    fun findScaleTrendsBetween(startTime: Long, endTime: Long): List<ScaleTrendData>
}
