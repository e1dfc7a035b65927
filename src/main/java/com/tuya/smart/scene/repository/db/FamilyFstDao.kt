package com.tuya.smart.scene.repository.db

import unnamed.FamilySettingEntity

interface FamilyFstDao {

    /**
     * The result may be null as well as empty; callers must handle both.
     */
    fun queryByHomeId(homeId: Long): List<FamilySettingEntity>?

    fun insert(familySettingEntity: FamilySettingEntity): Long
}
