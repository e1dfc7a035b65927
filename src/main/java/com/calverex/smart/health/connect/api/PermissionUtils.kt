/*
 * Builds a new list holding all seventeen PermissionEnum constants in declaration order. Each call
 * returns a fresh list, so callers can change it without affecting one another.
 */
package com.calverex.smart.health.connect.api

object PermissionUtils {
    fun getAllPermissions(): ArrayList<PermissionEnum?> {
        // The list is written out by hand rather than taken from values(), so a constant added to
        // PermissionEnum is left out unless it is also added here.
        val result = ArrayList<PermissionEnum?>()
        result.add(PermissionEnum.BASE_METABOLIC_RATE)
        result.add(PermissionEnum.BLOOD_PRESSURE)
        result.add(PermissionEnum.BODY_FAT)
        result.add(PermissionEnum.BODY_TEMPERATURE)

        result.add(PermissionEnum.BODY_WATER_MASS)
        result.add(PermissionEnum.BONE_MASS)
        result.add(PermissionEnum.HEART_RATE)
        result.add(PermissionEnum.HEIGHT)
        result.add(PermissionEnum.LEAN_BODY_MASS)

        result.add(PermissionEnum.OXYGEN_SATURATION)
        result.add(PermissionEnum.TOTAL_CALORIES_BURNED)

        result.add(PermissionEnum.WEIGHT)
        result.add(PermissionEnum.STEPS)
        result.add(PermissionEnum.DISTANCE)
        result.add(PermissionEnum.SLEEP_SESSION)
        result.add(PermissionEnum.SEXUAL_ACTIVITY)
        result.add(PermissionEnum.EXERCISE_SESSION)
        return result
    }
}
