package com.calverex.security.vas.base.util

import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.common.ktx.serviceOf

/**
 * The home that home security works on: the app's current home, as the family service holds it.
 * Its id is the security cloud's group id (gid) and its name the location name.
 */
object ArmedHomeUtil {

    @JvmStatic
    fun getCurrentHomeId(): Long = serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: 0L

    @JvmStatic
    fun currentHomeId(): Long = getCurrentHomeId()

    @JvmStatic
    fun getHomeId(): Long = getCurrentHomeId()

    @JvmStatic
    fun getArmedHomeId(): Long = getCurrentHomeId()

    @JvmStatic
    fun getGroupId(): Long = getCurrentHomeId()

    @JvmStatic
    fun getLocationName(): String = serviceOf<AbsFamilyService>()?.getCurrentHomeName() ?: ""

    /** The current home id under its minified callers' names. */
    object a {
        @JvmStatic
        fun a(): Long = getCurrentHomeId()
    }
}
