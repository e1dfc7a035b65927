/*
 * Reads the current family's validity, id and role, and sets the current family by id.
 */
package com.tuya.smart.homepage.device.list.usecase.api

interface ITuyaFamilyUseCase {
    fun isCurrentFamilyValid(): Boolean
    fun getCurrentFamilyId(): Long

    /**
     * 家庭的role
     */
    fun getCurrentFamilyRole(): Int
    fun setCurrentFamily(familyId: Long)
}
