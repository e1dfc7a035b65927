/*
 * Declares family setting storage: lookup by home id, and an insert that returns a Long.
 */
package com.calverex.smart.scene.repository.db

interface FamilyFstDao {

    fun queryByHomeId(homeId: Long): List<FamilySettingEntity>?

    fun insert(familySettingEntity: FamilySettingEntity): Long
}
