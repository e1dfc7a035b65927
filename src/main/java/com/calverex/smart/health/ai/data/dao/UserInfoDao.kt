/*
 * Room inserts, updates by primary key, and reads one UserInfoData row.
 */
package com.calverex.smart.health.ai.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calverex.smart.health.ai.data.entity.UserInfoData

@Dao
interface UserInfoDao {
    /**
     * IGNORE drops an insert whose id already exists, which leaves changes to updateUserInfo.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserInfo(userInfo: UserInfoData)

    @Update
    fun updateUserInfo(userInfo: UserInfoData)

    @Query("SELECT * FROM UserInfoData LIMIT 1")
    fun getUserInfo(): UserInfoData?
}
