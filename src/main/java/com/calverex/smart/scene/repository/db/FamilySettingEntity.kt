package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A home's scene settings (`familyFts`, added in version 2): when they were last changed and
 * whether a new cycle has begun.
 */
@Entity(tableName = "familyFts")
data class FamilySettingEntity(
    @PrimaryKey @ColumnInfo(name = "home_id") val homeId: Long,
    @ColumnInfo(name = "last_time") val lastTime: Long = 0L,
    @ColumnInfo(name = "is_new_cycle") val isNewCycle: Boolean = false,
)
