/*
 * Room stores BpgTrendData rows through a batch upsert keyed by uuid and reads them back by day.
 */
package com.calverex.smart.health.ai.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calverex.smart.health.ai.data.entity.BpgTrendData

@Dao
interface BpgTrendDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBpgTrends(data: List<BpgTrendData>)

    /**
     * Sorts by day descending and keeps one row, so an empty table yields null.
     */
    @Query("SELECT * FROM BpgTrendData ORDER BY day DESC LIMIT 1")
    fun getLatestBpgTrend(): BpgTrendData?

    @Query("SELECT * FROM BpgTrendData WHERE day > :startTime AND day <= :endTime order by day")
    fun findBpgTrendsBetween(startTime: Long, endTime: Long): List<BpgTrendData>
}
