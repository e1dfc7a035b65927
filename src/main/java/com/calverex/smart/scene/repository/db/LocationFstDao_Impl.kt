package com.calverex.smart.scene.repository.db

import androidx.room.RoomDatabase

/**
 * Hand-written in place of the Room compiler's output: [LocationFstDao] on the `locationFts` table.
 */
class LocationFstDao_Impl(@Suppress("unused") private val db: RoomDatabase) : LocationFstDao
