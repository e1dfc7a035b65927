/*
 * Suppresses family-shift handling for one chosen id: every shift to it is ignored until a
 * different id arrives and clears it.
 */
package com.calverex.smart.device.list.initializer

/**
 * 忽略一次家庭的切换
 *
 */
object IgnoreFamilyShift {
    @Volatile
    private var ignoredFamilyId: Long = 0

    /**
     * 是否应该处理家庭切换
     */
    fun shouldHandleFamilyShift(currentId: Long): Boolean {
        return if (ignoredFamilyId == currentId) {
            false
        } else {
            ignoredFamilyId = 0L

            true
        }
    }

    fun setIgnoredFamilyId(ignoreId: Long) {
        ignoredFamilyId = ignoreId
    }

}
